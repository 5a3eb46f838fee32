package com.lorvotra.pictures.application;

import android.app.Application;

/**
 * The application. Its instance is set in onCreate, before any activity loads util/StoragePaths.
 */
public class LorvotraApplication extends Application {

	private static LorvotraApplication instance;

	public static LorvotraApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
