package com.lorvotra.statsdk.e;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

import com.lorvotra.statsdk.b.StorageDirs;
import com.lorvotra.statsdk.f.DebugLog;

/**
 * Class to copy a saved log file into the log directory and zip the copy.
 * 
 */
public final class LogArchiver {

	/**
	 * Copies the given log file into the log directory and zips the copy; only
	 * done in debug mode.
	 */
	public static void archiveLog(File sourceFile) {
		// Nothing is copied while debug is disabled.
		if (DebugLog.enabled) {
			String destDir = StorageDirs.getLogDir();
			String name = sourceFile.getName();
			
			File dirFile = new File(destDir); 
			if (!dirFile.exists()) { 
				dirFile.mkdirs(); 
			} 

			// The copy keeps the source file's name inside the log directory.
			String filePath = destDir+File.separator+name;
			File destFile = null;
			try {
				destFile = new File(filePath);
				  if (!destFile.exists()) { 
					  destFile.createNewFile();
					} 

				// false truncates, so an earlier copy with the same name is replaced.
				try (FileOutputStream fos = new FileOutputStream(destFile, false);
						FileInputStream fis = new FileInputStream(sourceFile);
						BufferedReader br = new BufferedReader(new InputStreamReader(fis), 4*1024)) {
	             String line = null;
	             
	             while ((line = br.readLine()) != null) {
	            	fos.write(line.getBytes());
	             }
	            
	             fos.flush();
				}
	            
	             // The zip sits beside the copy, with ".log" replaced by ".zip". For example,
	             // D_common_42_3.log becomes D_common_42_3.zip.
	             File zipFile = new File(filePath.replace(".log", ".zip"));
				 ZipUtil.zipFile(destFile, zipFile);
				
			} catch(Exception e) {
		   		}
			}
	}
}
