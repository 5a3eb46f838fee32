package com.lorvotra.pictures.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.fragment.ListPageFragment;
import com.lorvotra.pictures.fragment.NetworkListFragment;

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
		findViewById(R.id.categories_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(WallpapersFragmentActivity.this, FragmentHostActivity.class)
						.putExtra("fragment", NetworkListFragment.class.getName()));
			}
		});
		findViewById(R.id.subjects_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(WallpapersFragmentActivity.this, WallpaperSubjectFragmentsActivity.class));
			}
		});
		findViewById(R.id.funny_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(WallpapersFragmentActivity.this, FragmentHostActivity.class)
						.putExtra("fragment", ListPageFragment.class.getName()));
			}
		});
	}
}
