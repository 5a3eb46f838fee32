package com.lorvotra.pictures.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorvotra.pictures.R;

/**
 * The main screen.
 */
public class WallpapersFragmentActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallpapers);
		findViewById(R.id.feedback_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(WallpapersFragmentActivity.this, FeedBackActivity.class));
			}
		});
		findViewById(R.id.settings_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(WallpapersFragmentActivity.this, SettingActivity.class));
			}
		});
	}
}
