/*
 * loadImage first cancels the view's older load. It then shows a memory-cache hit at once, or sets
 * the placeholder and starts a LoadTask. LoadTask calls the subclass's processBitmap on the worker
 * thread and stores the result in the ImageCache. On the main thread it shows the result only if
 * it is still the view's current load. tasks links each view to that load.
 */
package com.lorvotra.pictures.imagecache;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads images into ImageViews in the background: the memory cache first, else processBitmap on a
 * worker thread, with a placeholder shown meanwhile. A view loading new data drops its older load.
 */
public abstract class ImageWorker {

	protected Resources mResources;
	private ImageCache imageCache;
	/** The load each view waits for; touched on the main thread only. */
	private final Map<ImageView, LoadTask> tasks = new WeakHashMap<ImageView, LoadTask>();

	protected ImageWorker(Context context) {
		mResources = context.getResources();
	}

	public ImageCache getImageCache() {
		return imageCache;
	}

	public void setImageCache(ImageCache imageCache) {
		this.imageCache = imageCache;
	}

	/**
	 * @param data the image's key (e.g. its URL); null only shows the placeholder
	 * @param insampleImg true decodes it sampled down to about reqWidth x reqHeight
	 */
	public void loadImage(Object data, ImageView imageView, int reqWidth, int reqHeight, int placeholderRes,
			boolean insampleImg) {
		// Removing first means a cache hit or null data also drops the older load, so that load
		// can't replace what this call shows.
		LoadTask old = tasks.remove(imageView);
		if (old != null) {
			old.cancel(true);
		}
		// With no ImageCache set, every call with data goes to a load.
		BitmapDrawable cached = data == null || imageCache == null ? null : imageCache.get(String.valueOf(data));
		if (cached != null) {
			imageView.setImageDrawable(cached);
			return;
		}
		imageView.setImageResource(placeholderRes);
		if (data != null) {
			LoadTask task = new LoadTask(imageView, data, reqWidth, reqHeight, insampleImg);
			tasks.put(imageView, task);
			task.execute(data);
		}
	}

	protected abstract BitmapDrawable processBitmap(Object data, int reqWidth, int reqHeight,
			AsyncTaskBase<Object, Integer, BitmapDrawable> task, boolean cache, boolean memory, boolean insampleImg);

	private final class LoadTask extends AsyncTaskBase<Object, Integer, BitmapDrawable> {
		private final ImageView imageView;
		private final Object data;
		private final int reqWidth, reqHeight;
		private final boolean insampleImg;

		LoadTask(ImageView imageView, Object data, int reqWidth, int reqHeight, boolean insampleImg) {
			this.imageView = imageView;
			this.data = data;
			this.reqWidth = reqWidth;
			this.reqHeight = reqHeight;
			this.insampleImg = insampleImg;
		}

		@Override
		protected BitmapDrawable doInBackground(Object... params) {
			BitmapDrawable drawable = null;
			try {
				drawable = processBitmap(data, reqWidth, reqHeight, this, true, true, insampleImg);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Stored even when the view has moved on, so a later request for the same data hits
			// memory.
			if (drawable != null && drawable.getBitmap() != null && imageCache != null) {
				imageCache.put(String.valueOf(data), drawable);
			}
			return drawable;
		}

		@Override
		protected void onPostExecute(BitmapDrawable result) {
			// A superseded load finds another task, or none, under the view and leaves the view
			// alone. The check compares task identity, not data.
			if (tasks.get(imageView) == this) {
				tasks.remove(imageView);
				if (result != null && result.getBitmap() != null) {
					imageView.setImageDrawable(result);
				}
			}
		}
	}
}
