package com.lorvotra.pictures.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;

public final class ImageCacheParams {
	/**
	 * Create a set of image cache parameters.
	 * @param context A context to use.
	 * @param uniqueName A unique name for the cache directory
	 */
	public ImageCacheParams(Context context, String uniqueName) {
		// The disk cache is capped at 60 MB. If usable space is below that, it is raised to at
		// least 30 MB. For example, 20 MB free gives 30 MB, and 100 MB free gives 60 MB.
		diskCacheDir = ImageCache.getDiskCacheDir(context, uniqueName);
        final long size = ImageCache.getUsableSpace(Environment.getExternalStorageDirectory());
        diskCacheSize = (int) Math.min(60 * 1024 * 1024, size);
        if(diskCacheSize == size){
        	diskCacheSize = Math.max(30 * 1024 * 1024, diskCacheSize);
        }
        
	}

	public int memCacheSize = ImageCache.DEFAULT_MEM_CACHE_SIZE;
	public int diskCacheSize = 30 * 1024 * 1024;
	public File diskCacheDir;
	
	public Bitmap.CompressFormat compressFormat = ImageCache.DEFAULT_COMPRESS_FORMAT;
	public int compressQuality = 30;
	public boolean memoryCacheEnabled = true;
	public boolean diskCacheEnabled = true;
	public boolean initDiskCacheOnCreate = false;
}
