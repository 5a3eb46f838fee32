package com.lorvotra.pictures.imagecache;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.FileDescriptor;
import java.lang.reflect.Field;

public class ResourceImageWorker extends ImageWorker {

	/**
	 * Creates a new image worker instance.
	 * 
	 * @param context
	 */
	public ResourceImageWorker(Context context) {
		super(context);
	}

	/**
	 * Needs outWidth and outHeight from a bounds-only decode. A zero request dimension is derived
	 * from the aspect ratio, and if both are zero the result is 1. For example, 4000x3000
	 * requested at 400x0 gives a height of 300 and ratios 10/10, so 10. Then 12,000,000/100 stays
	 * within 2*400*300, so 10 is kept.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (reqWidth != 0 || reqHeight != 0) {
			int reWidth = reqWidth;
			int reHeight = reqHeight;
			if (reWidth == 0) {
				reWidth = options.outWidth * reqHeight / options.outHeight;
			} else if (reHeight == 0) {
				reHeight = options.outHeight * reWidth / options.outWidth;
			}

			if (height > reHeight || width > reWidth) {

				final int heightRatio = Math.round((float) height
						/ (float) reHeight);
				final int widthRatio = Math.round((float) width
						/ (float) reWidth);

				inSampleSize = heightRatio < widthRatio ? heightRatio
						: widthRatio;

				final float totalPixels = width * height;
				// Anything more than 2x the requested pixels we'll sample
				// down further
				final float totalReqPixelsCap = reWidth * reHeight * 2;
				while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
					inSampleSize++;
				}
			}
		}
		return inSampleSize;
	}

	/**
	 * Decode and sample down a bitmap from resources to the requested width and
	 * height.
	 * 
	 * @param res
	 *            The resources object containing the image data
	 * @param resId
	 *            The resource id of the image data
	 * @param reqWidth
	 *            The requested width of the resulting bitmap
	 * @param reqHeight
	 *            The requested height of the resulting bitmap
	 * @param cache
	 *            The cache to take a reusable bitmap from
	 * @return The decoded bitmap, or null if decoding failed
	 */
	private static Bitmap decodeSampledBitmapFromResource(Resources res, int resId,
			int reqWidth, int reqHeight, ImageCache cache) {

		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// This pass only fills in the dimensions and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);
		
		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

		// Runs after inSampleSize is set, so the options given to the reusable-set lookup already
		// carry the final sample size.
		if (BitmapCompat.hasInBitmapSupport()) {
			addInBitmapOptions(options, cache);
		}

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		// RGB_565 uses 2 bytes per pixel and drops alpha.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inDither = false;

		Bitmap bitmap = null;

		// A null result gets one retry at the next sample size. On OutOfMemoryError the shared
		// cache is cleared and one retry follows; a second OutOfMemoryError there propagates.
		// IllegalArgumentException returns null.
		try {
			bitmap = BitmapFactory.decodeResource(res, resId, options);
			if (bitmap == null) {
				System.gc();
				options.inSampleSize++;
				bitmap = BitmapFactory.decodeResource(res, resId, options);
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			if (cache != null) {
				cache.clearCache();
			}
			options.inSampleSize++;
			bitmap = BitmapFactory.decodeResource(res, resId, options);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	/**
	 * Returns null when the bounds decode was cancelled or reported -1 dimensions.
	 */
	public static Bitmap decodeSampledBitmapFromDescriptor(
			FileDescriptor fileDescriptor, int reqWidth, int reqHeight, ImageCache cache) {

		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);

		Bitmap bitmap = null;

		if (!options.mCancel && options.outWidth != -1 && options.outHeight != -1) {
			// Calculate inSampleSize
			options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

			// Decode bitmap with inSampleSize set
			options.inJustDecodeBounds = false;
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inPurgeable = true;
			options.inInputShareable = true;
			options.inDither = false;
			
			if (BitmapCompat.hasInBitmapSupport()) {
				addInBitmapOptions(options, cache);
			}
			try {
				bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
				// Keeps raising the sample size by one per pass until the decoder returns a
				// bitmap, or until a pass would sample the image below one pixel.
				while (bitmap == null && options.inSampleSize < Math.max(options.outWidth, options.outHeight)) {
					System.gc();
					options.inSampleSize++;
					bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				if (cache != null) {
					cache.clearCache();
					System.gc();
				}
				// Aims the decode at 20% of the max heap, assuming 4 bytes per pixel. For example,
				// 8000x6000 with a 64 MB heap gives 192,000,000/13,421,773 = 14, and sqrt gives 3.
				// The decoder treats results below 1 as 1.
				long maxMemory = Runtime.getRuntime().maxMemory();
				long memory = Math.round(0.2f * maxMemory);
				options.inSampleSize = (int) Math.sqrt(4 * options.outHeight * options.outWidth / memory);
				bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}

		return bitmap;
	}

	/**
	 * inBitmap reuse needs mutable results. Both fields are set by reflection, and any failure is
	 * only printed, so the decode goes ahead without that option.
	 */
	private static void addInBitmapOptions(BitmapFactory.Options options, ImageCache cache) {
		// Force the decoder to return mutable bitmaps.
		try {
			Field mutableField = options.getClass().getDeclaredField("inMutable");
			mutableField.setBoolean(options, true);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		if (cache != null) {
			// Try and find a bitmap to use for inBitmap
			Bitmap inBitmap = cache.getBitmapFromReusableSet(options);
			if (inBitmap != null) {
				try {
					Field inBitmapField = options.getClass().getDeclaredField("inBitmap");
					inBitmapField.set(options, inBitmap);
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected BitmapDrawable processBitmap(Object data, int reqWidth,
			int reqHeight, AsyncTaskBase<Object, Integer, BitmapDrawable> task, boolean cache, boolean memory, boolean insampleImg) {
		// data must be the decimal text of a resource id, or parseInt throws. If decoding fails,
		// the drawable wraps a null bitmap. The other flags are ignored here.
		final int resId = Integer.parseInt(String.valueOf(data));
		Bitmap bitmap = decodeSampledBitmapFromResource(mResources, resId, reqWidth, reqHeight, getImageCache());
		return new BitmapDrawable(bitmap);
	}
}
