/*
 * Splash screen that shows the loading layout and starts a LoadingTask, passing it a
 * LoadingHandler that wraps this activity.
 */
package com.lorvotra.pictures.activity;

import android.os.Bundle;
import android.os.Handler;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.helper.LoadingTask;

public class LoadingActivity extends BaseActivity {

	Handler handler = new LoadingHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);
		new LoadingTask(this).start(handler);
	}
}
