/*
 * Fetches one image for one ImageView through its owning ImageLoader and shows it only while the
 * view is still bound to this task. loadBitmap first blocks on owner.lock while the loader is
 * paused. It then asks owner.processBitmap for a drawable and stores that drawable in the shared
 * ImageLoader.cache. onPostExecute sets the drawable on the view and may hide a mask view. Each
 * stage checks cancellation, owner.exitTasksEarly and the view's current task, so a view rebound
 * to a newer task does not get this result. onProgressUpdate wakes loaders waiting on the same
 * lock.
 */
package com.lorvotra.pictures.util;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.lorvotra.pictures.entity.MediaFileInfo;
import com.lorvotra.pictures.imagecache.AsyncTaskBase;
import com.lorvotra.pictures.imagecache.RecyclingBitmapDrawable;

import java.lang.ref.WeakReference;

/**
 * Loads the bitmap for an ImageView in the background.
 */
final class ImageLoadTask extends AsyncTaskBase {
    private final WeakReference<ImageView> imageRef;
    /**
     * Null when the two-argument constructor is used; onPostExecute checks for that before reading
     * it.
     */
    public final WeakReference<View> maskViewRef;

    final ImageLoader owner;
    /**
     * Neither constructor sets data, reqWidth, reqHeight or forceReload, so they start as null, 0,
     * 0 and false; loadBitmap passes the last three to processBitmap.
     */
    Object data;
    int reqWidth;
    int reqHeight;
    boolean forceReload;

    /**
     * Constructor for the ImageLoadTask.
     * 
     * @param owner
     * @param imageView
     */
    public ImageLoadTask(ImageLoader owner, ImageView imageView) {
        this.owner = owner;
        // Use a WeakReference to ensure the ImageView can be garbage collected
        imageRef = new WeakReference<ImageView>(imageView);
        maskViewRef = null;
    }

    /**
     * Constructor for the ImageLoadTask.
     * 
     * @param owner
     * @param imageView
     * @param maskView 图片加载完成后隐藏的View
     */
    public ImageLoadTask(ImageLoader owner, ImageView imageView, View maskView) {
        this.owner = owner;
        // Use a WeakReference to ensure the ImageView can be garbage collected
        imageRef = new WeakReference<ImageView>(imageView);
        maskViewRef = new WeakReference<View>(maskView);
    }

    /**
     * Get the image view for this task.
     * 
     * @return the ImageView, or null if it is no longer bound to this task
     */
    private ImageView getCurrentImageView() {
        ImageView imageView = imageRef.get();
        // A view reused for another item is rebound to a newer task; this identity check then
        // yields null, so stale results are dropped.
        if (ImageLoader.getBitmapTask(imageView) != this) {
            imageView = null;
        }
        return imageView;
    }

    private BitmapDrawable loadBitmap(Object data[]) {
        RecyclingBitmapDrawable recyclingBitmapDrawable = null;
        synchronized (this.owner.lock) {
            do {
                // The wait ends once the loader is unpaused or this task is cancelled. Otherwise
                // the thread waits on the lock and rechecks after every wake-up.
                if (!this.owner.paused || isCancelled()) {
                    break;
                }
                try {
                    this.owner.lock.wait();
                } catch (InterruptedException e) {
                }
            } while (true);
        }
        MediaFileInfo mediaFileInfo = (MediaFileInfo) data[0];
        // Decoding is skipped when there is nothing to load, the task was cancelled, the view has
        // moved on, or the loader is exiting early; the result then stays null.
        if (mediaFileInfo != null && !isCancelled() && getCurrentImageView() != null
                && !this.owner.exitTasksEarly) {
            try {
                // Any Throwable from processBitmap leaves the result null, so onPostExecute shows
                // nothing.
                recyclingBitmapDrawable = this.owner.processBitmap(mediaFileInfo, forceReload,
                        reqWidth, reqHeight);

            } catch (Throwable throwable) {
            }
        }
        // A drawable is cached under the item's cacheKey only if the loader is not paused at this
        // moment.
        if (recyclingBitmapDrawable != null && !this.owner.paused) {
            ImageLoader.cache.put(mediaFileInfo.cacheKey, recyclingBitmapDrawable);
        }
        return recyclingBitmapDrawable;
    }

    @Override
    protected final Object doInBackground(Object[] data) {
        // params[0] must be a MediaFileInfo or null; any other type makes the cast in loadBitmap
        // throw ClassCastException.
        return loadBitmap(data);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected final void onPostExecute(Object result) {

        BitmapDrawable drawable = (BitmapDrawable) result;
        // A result that arrives after cancellation or an early-exit request is not shown, though
        // it may already be in the cache.
        if (isCancelled() || owner.exitTasksEarly) {
            drawable = null;
        }
        final ImageView imageView = getCurrentImageView();
        View maskView = null;
        if (maskViewRef != null) {
            maskView = maskViewRef.get();

            // The mask view is used only while the image view is still bound to this task, the
            // same check made for the image view itself.
            ImageView referencedView = imageRef.get();
            if (ImageLoader.getBitmapTask(referencedView) != this) {
                maskView = null;
            }
        }
        if (drawable != null && imageView != null) {
            ImageLoader.setImageDrawable(imageView, drawable);
            // The mask is hidden only after a drawable has actually been set.
            if (maskView != null) {
                maskView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected final void onProgressUpdate(Object value) {
        super.onProgressUpdate((BitmapDrawable) value);
        // Waking every thread waiting on owner.lock lets paused loadBitmap calls recheck the
        // paused flag.
        synchronized (owner.lock) {
            owner.lock.notifyAll();
        }
    }

}
