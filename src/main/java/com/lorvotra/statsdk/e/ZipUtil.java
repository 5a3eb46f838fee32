/*
 * Builds a zip archive from a file or directory tree. zipFile opens one ZipOutputStream over a 1
 * MB buffered stream, and addToZip walks the tree recursively, adding one entry for each regular
 * file under its slash-joined path.
 */
package com.lorvotra.statsdk.e;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ZipUtil {

	public static void zipFile(File sourceFile, File zipFile) throws IOException {
		
			// The archive's central directory is written only when try-with-resources closes this
			// stream.
			try (ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile), 1024*1024*1))) {
				addToZip(sourceFile, zos,"");// 调用函数
			}
		
	}

	private static void addToZip(File folder, ZipOutputStream zos, String parentPath) throws IOException {
		// Top-level entries get no leading separator; nested ones are joined with "/", as in
		// "dir/sub/a.log".
		String fileName = parentPath + (parentPath.trim().length() == 0 ? "" : "/") + folder.getName();

			// Directories get no entry of their own and appear only through the paths of their
			// files.
			if (folder.isDirectory()) {
				File[] files = folder.listFiles();
				for (File file : files) {
					addToZip(file, zos, fileName); //递归
				}
			} else { // 如果是文件，则压缩该文件
    			int BUFFER_SIZE = 1024*1024*1;
    			byte buf[]=new byte[BUFFER_SIZE];
    			try (BufferedInputStream bis = new BufferedInputStream(new FileInputStream(folder),BUFFER_SIZE)) {
    				ZipEntry zipEntry = new ZipEntry(fileName);
    				// Each entry is opened before its bytes are written and closed afterwards, so
    				// only one entry is open at a time.
    				zos.putNextEntry(zipEntry);
    				int len;
    				while((len=bis.read(buf))!=-1){
    					zos.write(buf,0,len);
    				}
    			}
    			zos.flush();
    			zos.closeEntry();
			}
	}
}
