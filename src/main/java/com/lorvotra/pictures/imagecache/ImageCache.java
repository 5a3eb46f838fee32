/*
 * Two caches behind one key. put and get hold drawables in a BitmapLruCache, and getDiskFile maps
 * a key to a file name by hashing, leaving the reading and writing of that file to callers.
 * ImageCacheParams can turn either cache off; then memoryCache stays null or getDiskFile gives
 * null. clearCache touches only memory.
 */
package com.lorvotra.pictures.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.lorvotra.pictures.util.StoragePaths;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Memory cache of drawables (a BitmapLruCache counted in kilobytes) and a disk cache of image files,
 * one file per key, named by the key's MD5, in params.diskCacheDir.
 */
public final class ImageCache {

	/** An eighth of the heap, in kilobytes. */
	public static final int DEFAULT_MEM_CACHE_SIZE = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
	public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;

	private final ImageCacheParams params;
	/**
	 * Null when the memory cache is off; every method checks it before use.
	 */
	private BitmapLruCache memoryCache;

	public ImageCache(ImageCacheParams params) {
		this.params = params;
		if (params.memoryCacheEnabled) {
			memoryCache = new BitmapLruCache(this, params.memCacheSize);
		}
		if (params.diskCacheEnabled) {
			// Made up front so files can be created in it directly; mkdirs does nothing when the
			// folder already exists.
			params.diskCacheDir.mkdirs();
		}
	}

	/**
	 * A RecyclingBitmapDrawable counts the cache as one of its displays, given back when it leaves.
	 */
	public void put(String key, BitmapDrawable drawable) {
		// Putting the same drawable that is already stored under key is skipped, so
		// setDisplayed(true) is not counted twice for one stay in the cache.
		if (memoryCache != null && key != null && drawable != null && get(key) != drawable) {
			if (drawable instanceof RecyclingBitmapDrawable) {
				((RecyclingBitmapDrawable) drawable).setDisplayed(true);
			}
			memoryCache.put(key, drawable);
		}
	}

	/**
	 * The cached drawable, or null when absent or its bitmap was recycled.
	 */
	public BitmapDrawable get(String key) {
		BitmapDrawable drawable = memoryCache == null || key == null ? null : (BitmapDrawable) memoryCache.get(key);
		// A recycled entry is not removed here; it stays in memoryCache, but callers never receive
		// it.
		return drawable != null && drawable.getBitmap() != null && !drawable.getBitmap().isRecycled() ? drawable : null;
	}

	/**
	 * The disk cache file of the key (it may not exist yet), or null with the disk cache off.
	 */
	public File getDiskFile(String key) {
		if (!params.diskCacheEnabled) {
			return null;
		}
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
			// Signum 1 makes the digest a non-negative number, and %032x pads it to 32 hex digits,
			// so a digest starting with zero bytes still gives a 32-character name.
			return new File(params.diskCacheDir, String.format("%032x", new BigInteger(1, md5)));
		} catch (NoSuchAlgorithmException e) {
			// The fallback name is the decimal hashCode, which may start with a minus sign.
			return new File(params.diskCacheDir, String.valueOf(key.hashCode()));
		} catch (java.io.UnsupportedEncodingException e) {
			return new File(params.diskCacheDir, String.valueOf(key.hashCode()));
		}
	}

	/**
	 * Bitmaps leaving the memory cache are released (see BitmapLruCache), so none is kept for reuse.
	 */
	public Bitmap getBitmapFromReusableSet(BitmapFactory.Options options) {
		return null;
	}

	/**
	 * Empties the memory cache; the disk files stay.
	 */
	public void clearCache() {
		if (memoryCache != null) {
			memoryCache.evictAll();
		}
	}

	public static int getBitmapSize(BitmapDrawable drawable) {
		Bitmap bitmap = drawable.getBitmap();
		// Counts the bytes of the pixel data; a drawable with no bitmap or with a recycled one
		// counts 0.
		return bitmap == null || bitmap.isRecycled() ? 0 : bitmap.getByteCount();
	}

	/**
	 * The folder uniqueName under StoragePaths.imageCacheDir.
	 */
	public static File getDiskCacheDir(Context context, String uniqueName) {
		return new File(StoragePaths.imageCacheDir, uniqueName);
	}

	public static long getUsableSpace(File path) {
		return path.getUsableSpace();
	}
}
