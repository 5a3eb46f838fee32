package com.lorvotra.pictures.activity;

import android.os.Bundle;

import com.lorvotra.pictures.R;

/**
 * The main screen.
 */
public class WallpapersFragmentActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallpapers);
	}
}
