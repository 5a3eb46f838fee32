/*
 * Answers at run time whether the device's API level is at least HONEYCOMB, the level from which
 * decoding can reuse an existing bitmap.
 */
package com.lorvotra.pictures.imagecache;

import android.os.Build;

/**
 * Bitmap features that depend on the platform version.
 */
public final class BitmapCompat {

	/**
	 * BitmapFactory.Options.inBitmap exists from API 11.
	 */
	public static boolean hasInBitmapSupport() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}
}
