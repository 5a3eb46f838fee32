package com.lorvotra.pictures.imagecache;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

/**
 * Drawable that recycles its bitmap once its display count falls to zero or below.
 */
public class RecyclingBitmapDrawable extends BitmapDrawable {

    /**
     * Keeps track of the current number of uses for this bitmap. Used to
     * determine whether it is no longer being used and should be recycled.
     * When adding and removing counts from the bitmap, the value should be
     * synchronized using the object's monitor.
     */
    private int refCount = 0;

	private int cacheState = 0;
    
    
    public RecyclingBitmapDrawable(Resources resources, Bitmap bitmap) {
        super(resources, bitmap);
    }

    /**
     * Takes its Resources from the shared BitmapResources instance.
     */
    public RecyclingBitmapDrawable(Bitmap bitmap) {
    	super(BitmapResources.getInstance().resources, bitmap);
    }
    
    /**
     * A new drawable starts at 0 but is only checked when setDisplayed is called. Recycling
     * happens at most once, because a recycled bitmap fails isBitmapValid.
     */
    private synchronized void recycleIfUnreferenced() {
        if (refCount <= 0 && isBitmapValid()) {
        	Log.d("RecyclingBitmap", "checkState,recycle");
            getBitmap().recycle();
        }
    }
    
    private synchronized boolean isBitmapValid() {
        final Bitmap bitmap = getBitmap();
        return bitmap != null && !bitmap.isRecycled();
    }

    /**
     * Notify the drawable that the displayed state has changed. Internally a
     * count is kept so that the drawable can be recycled as soon as the number
     * of uses of this bitmap reaches zero.
     *
     * @param isDisplayed Whether or not the Bitmap is being displayed.
     */
    public final void setDisplayed(boolean isDisplayed) {
        // Every true call needs a matching false call. An extra false still recycles, because the
        // check is <= 0.
        synchronized (this) {
            if (isDisplayed)
                refCount++;
            else
                refCount--;
        }
        recycleIfUnreferenced();
    }
    
    @Override
    public void draw(Canvas canvas) {
    	// Drawing a recycled bitmap throws. The exception is logged and swallowed so the rest of
    	// the frame still draws.
    	try {
			super.draw(canvas);
		} catch (Exception e) {
			Log.d("CountingBitmapDrawable", "cannot draw recycled bitmaps");
		}
    }
}
