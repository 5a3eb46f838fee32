/*
 * Shows a preview of one wallpaper before it is set. onCreate works on a copy of the passed bean
 * and decodes its image on a background thread: from the downloaded file when one exists,
 * otherwise from its URL. The bitmap is then posted to ParallaxView on the UI thread. While
 * resumed, an accelerometer listener is registered. ParallaxView keeps a sideways offset and
 * clamps it to the part of the scaled image that overflows the view. applyWallpaper downloads the
 * copy when needed, starts the setter and closes the screen.
 */
package com.lorvotra.pictures.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.download.DownloadHelper;
import com.lorvotra.pictures.download.DownloadState;
import com.lorvotra.pictures.download.MulitDownloadBean;
import com.lorvotra.pictures.helper.WallpaperSetter;
import com.lorvotra.pictures.util.CrashLogger;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

/**
 * 壁纸设置预览: the wallpaper (extra "entity") fills the screen's height, and tilting the phone
 * pans it sideways. Apply downloads it when needed and sets it.
 */
public class WallpaperNewSetActivity extends Activity {

	MulitDownloadBean bean;
	ParallaxView parallaxView;
	private SensorManager sensorManager;
	private final WallpaperNewSetSensorListener sensorListener = new WallpaperNewSetSensorListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallpaper_new_set);
		// Its own copy, apart from the pager's item that the pager's download listener updates.
		bean = ((MulitDownloadBean) getIntent().getParcelableExtra("entity")).copy();
		parallaxView = (ParallaxView) findViewById(R.id.parallax_view);
		findViewById(R.id.apply_button).setOnClickListener(new WallpaperNewSetClickListener(this));
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		// File and network reads stay off the UI thread; only setImageBitmap is posted back.
		new Thread() {
			@Override
			public void run() {
				final Bitmap bitmap = loadImage();
				// When decoding fails, the view stays empty.
				if (bitmap != null) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							parallaxView.setImageBitmap(bitmap);
						}
					});
				}
			}
		}.start();
	}

	/**
	 * The downloaded file, else the image from its URL.
	 */
	private Bitmap loadImage() {
		try {
			// The downloaded file's location is getPath followed directly by getFileName.
			File file = new File(bean.getPath() + bean.getFileName());
			if (file.isFile()) {
				return BitmapFactory.decodeFile(file.getPath());
			}
			// Not downloaded yet: the image is fetched from its URL and decoded at full size.
			InputStream in = new URL(bean.getDownloadUrl()).openStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				// Closes the stream even when decoding throws.
				in.close();
			}
		} catch (Exception e) {
			CrashLogger.logException(e);
			return null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// On a device without an accelerometer nothing is registered, and the image simply stays
		// centred.
		if (sensor != null) {
			sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_UI);
		}
	}

	@Override
	protected void onPause() {
		// Unregistering here stops the sensor whenever the screen is not in front; onResume
		// registers it again.
		sensorManager.unregisterListener(sensorListener);
		super.onPause();
	}

	final void applyWallpaper() {
		if (bean.getDownloadStatus() != DownloadState.STATE_FINISH) {
			// The download uses this activity's copy, not the pager's item.
			DownloadHelper.startDownload(this, bean, false);
		}
		WallpaperSetter.getInstance().startTask(bean, null);
		// Closes at once; the setter goes on without a callback to this screen.
		finish();
	}

	/**
	 * Shows the image at the view's height; setOffset moves it sideways by that many pixels, as
	 * far as its edges allow.
	 */
	public static class ParallaxView extends ImageView {
		private float offset;

		public ParallaxView(Context context, AttributeSet attrs) {
			super(context, attrs);
			// MATRIX is required for setImageMatrix in layoutImage to take effect.
			setScaleType(ScaleType.MATRIX);
		}

		public final void setOffset(float delta) {
			// The shift accumulates, and layoutImage clamps the total.
			offset += delta;
			layoutImage();
		}

		public final float getOffset() {
			return offset;
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
			layoutImage();
		}

		@Override
		public void setImageBitmap(Bitmap bm) {
			super.setImageBitmap(bm);
			layoutImage();
		}

		private void layoutImage() {
			// Nothing to place until both an image and a measured height exist. onSizeChanged and
			// setImageBitmap call this again once they do.
			if (getDrawable() == null || getHeight() == 0) {
				return;
			}
			// Scales the image to the view's height. For example, a 2000×2000 image in a 1080×1920
			// view gets scale 0.96, which makes it 1920 wide.
			float scale = (float) getHeight() / getDrawable().getIntrinsicHeight();
			// Half the width that sticks out: in that example, (1920 - 1080) / 2 = 420. An image
			// narrower than the view gives 0.
			float overflow = Math.max(0, getDrawable().getIntrinsicWidth() * scale - getWidth()) / 2;
			// The clamped value is written back, so tilting past an edge is not stored. In the
			// example the offset stays within -420 to 420.
			offset = Math.max(-overflow, Math.min(overflow, offset));
			Matrix matrix = new Matrix();
			matrix.setScale(scale, scale);
			// The translation runs from -840 to 0 in the example, and offset 0 centres the image.
			// With no overflow the image sits at the left edge.
			matrix.postTranslate(-overflow + offset, 0);
			setImageMatrix(matrix);
		}
	}
}
