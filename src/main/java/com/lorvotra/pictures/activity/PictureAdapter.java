/*
 * A ViewPager adapter over the list it is given. instantiateItem builds a frame holding a
 * ZoomImageView, wires the activity's click and zoom listeners to them and decodes the file at the
 * entry's path. decode reads the image bounds first, picks a power-of-two sample size, then
 * decodes the pixels; decodeFile opens and closes the stream and turns read errors into null.
 */
package com.lorvotra.pictures.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorvotra.pictures.entity.MediaFileInfo;
import com.lorvotra.pictures.view.zoomview.ZoomImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Pages of the picture viewer: one zoom view a picture, decoded at about screen size. A tap on the
 * picture or on the page around it toggles the viewer's bars.
 */
final class PictureAdapter extends PagerAdapter {
	private final PictureDetailActivity activity;
	private final ArrayList<MediaFileInfo> pictures;

	PictureAdapter(PictureDetailActivity activity, ArrayList<MediaFileInfo> pictures) {
		this.activity = activity;
		this.pictures = pictures;
	}

	@Override
	public int getCount() {
		return pictures.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page view itself is the key object that instantiateItem returns.
		return view == object;
	}

	/** Pages are rebuilt after the list changes, so a dropped picture's page goes too. */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		FrameLayout page = new FrameLayout(activity);
		page.setOnClickListener(activity.chromeClickListener);
		ZoomImageView image = new ZoomImageView(activity);
		image.setZoomListener(activity.zoomTapListener);
		// Decodes on the calling thread each time the pager asks for a page.
		image.setImageBitmap(decode(pictures.get(position).path));
		page.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	private Bitmap decode(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, only outWidth and outHeight are filled in; no pixels are
		// kept.
		decodeFile(path, options);
		DisplayMetrics screen = activity.getResources().getDisplayMetrics();
		options.inSampleSize = 1;
		// Doubles the sample while the halved size still covers the screen both ways. On a
		// 1080x1920 screen, a 4320x7680 image passes at 2 (2160x3840) and at 4 (1080x1920), fails
		// at 8 (540 wide), so 4; a 4000x3000 image fails at once (1500 < 1920), so 1.
		while (options.outWidth / (options.inSampleSize * 2) >= screen.widthPixels
				&& options.outHeight / (options.inSampleSize * 2) >= screen.heightPixels) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		// inJustDecodeBounds must be cleared first, or this pass would also return no bitmap.
		return decodeFile(path, options);
	}

	private static Bitmap decodeFile(String path, BitmapFactory.Options options) {
		try {
			InputStream in = new FileInputStream(path);
			try {
				return BitmapFactory.decodeStream(in, null, options);
			} finally {
				// Closed in finally, so the stream is released whether decoding returns or throws.
				in.close();
			}
		} catch (IOException e) {
			// Failures to open or close give null instead of an exception.
			return null;
		}
	}
}
