/*
 * Abstract base that reads AppUtils.isIntegrationEnabled once in onCreate and stores the result in
 * initialized. Both lifecycle overrides return early when it is false.
 */
package com.lorvotra.pictures.activity;

import android.os.Bundle;

import com.lorvotra.pictures.util.AppUtils;

public abstract class IntegrationActivity extends BaseActivity {

	private boolean initialized;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialized = AppUtils.isIntegrationEnabled(this);
		if (!initialized) {
			return;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!initialized) {
			return;
		}
	}
}
