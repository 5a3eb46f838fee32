/*
 * A singleton ImageWorker for URL images. processBitmap maps the URL to a disk cache file and
 * downloads it there with fetch when the file is absent. It then decodes the file, and ImageWorker
 * puts the result in the memory cache. The URL's String.valueOf form keys both caches. Fetches run
 * one at a time under the instance's lock, while decoding runs outside it.
 */
package com.lorvotra.pictures.imagecache;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.lorvotra.pictures.application.LorvotraApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The app's loader of images by URL: each image is fetched over HTTP once into the disk cache
 * (StoragePaths.imageCacheDir/http), then decoded from there and kept in the memory cache.
 */
public final class BitmapResources extends ImageWorker {

	private static BitmapResources instance;

	public final Resources resources;

	private BitmapResources(Context context) {
		super(context);
		resources = mResources;
		setImageCache(new ImageCache(new ImageCacheParams(context, "http")));
	}

	/**
	 * Built on the first call; synchronized so that concurrent first calls can't build two
	 * instances.
	 */
	public static synchronized BitmapResources getInstance() {
		if (instance == null) {
			instance = new BitmapResources(LorvotraApplication.getInstance());
		}
		return instance;
	}

	/**
	 * data is the URL. A failed fetch leaves no file and gives null.
	 */
	@Override
	protected BitmapDrawable processBitmap(Object data, int reqWidth, int reqHeight,
			AsyncTaskBase<Object, Integer, BitmapDrawable> task, boolean cache, boolean memory, boolean insampleImg) {
		File file = getImageCache().getDiskFile(String.valueOf(data));
		try {
			// The existence check and the fetch share one lock. A second load of the same URL
			// waits, then finds the file instead of writing the same part file again.
			synchronized (this) {
				if (!file.exists() && !fetch(String.valueOf(data), file)) {
					return null;
				}
			}
			FileInputStream in = new FileInputStream(file);
			try {
				// The descriptor is valid only while in is open, so decoding finishes before the
				// finally closes it. Without insampleImg, 0 x 0 is passed instead of the requested
				// size.
				Bitmap bitmap = ResourceImageWorker.decodeSampledBitmapFromDescriptor(in.getFD(),
						insampleImg ? reqWidth : 0, insampleImg ? reqHeight : 0, getImageCache());
				return bitmap == null ? null : new RecyclingBitmapDrawable(mResources, bitmap);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Writes the body of a 200 answer to a part file, then renames it to file.
	 */
	private static boolean fetch(String url, File file) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			// Any other status, e.g. 404, gives false and writes nothing.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			file.getParentFile().mkdirs();
			File part = new File(file.getPath() + ".part");
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(part);
			try {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) != -1;) {
					out.write(buf, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			// processBitmap takes an existing file as complete, so only a fully written body is
			// renamed to file's path. A failed rename gives false.
			return part.renameTo(file);
		} finally {
			conn.disconnect();
		}
	}
}
