/*
 * Memory LRU cache of BitmapDrawables with sizes counted in kilobytes. When an entry is removed or
 * replaced, the old bitmap is released unless the new value holds an equal bitmap.
 */
package com.lorvotra.pictures.imagecache;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.util.LruCache;

final class BitmapLruCache extends LruCache {
	final ImageCache cache;

	BitmapLruCache(ImageCache cache, int size) {
		super(size);
		this.cache = cache;
	}

	@Override
	protected final void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
		boolean sameBitmap = false;
		BitmapDrawable oldDrawable = (BitmapDrawable) oldValue;
		BitmapDrawable newDrawable = (BitmapDrawable) newValue;
		
		if (null != oldDrawable && null != newDrawable) {
			Bitmap oldBitmap = oldDrawable.getBitmap();
			Bitmap newBitmap = newDrawable.getBitmap();
			if (null != oldBitmap && !oldBitmap.isRecycled()) {
				if (null != newBitmap && !newBitmap.isRecycled()) {
					// sameAs compares bitmap content where the platform offers it; older releases
					// fall back to equals.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
						sameBitmap = oldBitmap.sameAs(newBitmap);
					} else {
						sameBitmap = newBitmap.equals(oldBitmap);
					}
				}
			}
		}
		
		if (!sameBitmap) {
			// Counted drawables only lose one display reference and recycle themselves once the
			// count reaches zero; plain drawables have their bitmap recycled at once.
			if (oldDrawable instanceof RecyclingBitmapDrawable) {
				((RecyclingBitmapDrawable) oldDrawable).setDisplayed(false);
			} else {
				Bitmap bitmap = oldDrawable.getBitmap();
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
		}
	}

	@Override
	protected final int sizeOf(Object key, Object value) {
		int bitmapSize = ImageCache.getBitmapSize((BitmapDrawable) value) / 1024;
		// Counted as at least 1 KB, so a 512-byte bitmap, which divides to 0, still uses cache
		// space.
		return bitmapSize == 0 ? 1 : bitmapSize;
	}
}
