/*
 * A Runnable that calls DeviceInfo.getInstance with the application context only, so the task
 * keeps no reference to StartActivity itself.
 */
package com.lorvotra.pictures.activity;

import android.content.Context;

import com.lorvotra.pictures.helper.DeviceInfo;

/**
 * Start-up work off the main thread: reads the device info once, which gives this install its uuid.
 */
final class StartupCallback implements Runnable {
	final Context context;

	StartupCallback(StartActivity activity) {
		this.context = activity.getApplicationContext();
	}

	@Override
	public void run() {
		DeviceInfo.getInstance(context);
	}
}
