/*
 * Accelerometer listener that drives the parallax view's offset from the tilt on the x axis.
 */
package com.lorvotra.pictures.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class WallpaperNewSetSensorListener implements SensorEventListener {
	
	final WallpaperNewSetActivity activity;

	WallpaperNewSetSensorListener(WallpaperNewSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			float x = event.values[0];
			// Readings within 0.5 of zero are ignored. For example, x = 2 gives setOffset(-3),
			// which runs opposite to the tilt and scaled by 1.5.
			if (activity.parallaxView != null && Math.abs(x) > 0.5) {
				activity.parallaxView.setOffset(-x * 1.5f);
			}
		}
	}
	
}
