/*
 * A singleton that ties each ImageView to its pending load through the drawable the view shows.
 * loadImage sets a CallbackBitmapDrawable carrying the ImageLoadTask, and getBitmapTask reads it
 * back, so no map of views is kept. The memory cache is the one BitmapResources uses, so both
 * loaders see entries stored under their keys. processBitmap only reads that cache; it never
 * stores into it.
 */
package com.lorvotra.pictures.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.lorvotra.pictures.application.LorvotraApplication;
import com.lorvotra.pictures.entity.MediaFileInfo;
import com.lorvotra.pictures.imagecache.BitmapResources;
import com.lorvotra.pictures.imagecache.ImageCache;
import com.lorvotra.pictures.imagecache.RecyclingBitmapDrawable;
import com.lorvotra.pictures.imagecache.ResourceImageWorker;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Loads thumbnails of local media files (MediaFileInfo.path) into ImageViews through ImageLoadTask,
 * kept in the shared memory cache under MediaFileInfo.cacheKey. Loads wait while paused (e.g. while
 * a list flings). Images by URL load through BitmapResources.loadImage.
 */
public final class ImageLoader {

	private static ImageLoader instance;

	/** The memory cache shared with BitmapResources. */
	static final ImageCache cache = BitmapResources.getInstance().getImageCache();

	final Object lock = new Object();
	volatile boolean paused;
	volatile boolean exitTasksEarly;

	public static synchronized ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	/**
	 * Resuming wakes the loads waiting in ImageLoadTask.
	 */
	public void setPaused(boolean paused) {
		synchronized (lock) {
			this.paused = paused;
			if (!paused) {
				lock.notifyAll();
			}
		}
	}

	/**
	 * Shows the cached thumbnail, else starts a load; maskView (may be null) hides once it is shown.
	 */
	public void loadImage(MediaFileInfo info, ImageView imageView, View maskView, int reqWidth, int reqHeight) {
		BitmapDrawable cached = cache.get(info.cacheKey);
		// The old load is cancelled before the cache hit is used, so a hit also stops a load that
		// would otherwise replace the image.
		ImageLoadTask old = getBitmapTask(imageView);
		if (old != null) {
			old.cancel(true);
		}
		if (cached != null) {
			setImageDrawable(imageView, cached);
			if (maskView != null) {
				maskView.setVisibility(View.GONE);
			}
			return;
		}
		ImageLoadTask task = maskView == null ? new ImageLoadTask(this, imageView)
				: new ImageLoadTask(this, imageView, maskView);
		task.data = info;
		task.reqWidth = reqWidth;
		task.reqHeight = reqHeight;
		// The placeholder has no bitmap; it is how getBitmapTask later finds this task from the
		// view.
		imageView.setImageDrawable(new CallbackBitmapDrawable(LorvotraApplication.getInstance().getResources(),
				null, task));
		task.execute(info);
	}

	/**
	 * Decodes the file sampled down to about reqWidth x reqHeight; null when it can't be read.
	 */
	RecyclingBitmapDrawable processBitmap(MediaFileInfo info, boolean forceReload, int reqWidth, int reqHeight) {
		// forceReload skips the memory cache. A cached drawable of any other class is not
		// returned, and the file is decoded again.
		BitmapDrawable cached = forceReload ? null : cache.get(info.cacheKey);
		if (cached instanceof RecyclingBitmapDrawable) {
			return (RecyclingBitmapDrawable) cached;
		}
		try {
			FileInputStream in = new FileInputStream(info.path);
			try {
				Bitmap bitmap = ResourceImageWorker.decodeSampledBitmapFromDescriptor(in.getFD(), reqWidth, reqHeight,
						cache);
				// The descriptor is read before the finally closes in; a failed decode gives null.
				return bitmap == null ? null : new RecyclingBitmapDrawable(bitmap);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// A missing file raises FileNotFoundException, which lands here too and gives null.
			return null;
		}
	}

	/**
	 * The load the view waits for, found through its CallbackBitmapDrawable.
	 */
	static ImageLoadTask getBitmapTask(ImageView imageView) {
		Drawable drawable = imageView == null ? null : imageView.getDrawable();
		// A null view, any other drawable, or a view showing a loaded image means no load is
		// pending.
		return drawable instanceof CallbackBitmapDrawable ? ((CallbackBitmapDrawable) drawable).getTask() : null;
	}

	static void setImageDrawable(ImageView imageView, BitmapDrawable drawable) {
		imageView.setImageDrawable(drawable);
	}
}
