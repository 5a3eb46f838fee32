/*
 * Shows the category name as the title, closes through WallpaperCategoryDetailCloseListener, and
 * hosts a CategoryWallpapersFragment built from the "position" extra, which is 0 when absent.
 */
package com.lorvotra.pictures.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.fragment.CategoryWallpapersFragment;

/**
 * A category's wallpapers: opened from a category tile with its number ("position") and "name".
 */
public class WallpaperCategoryDetailActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category_detail);
		((TextView) findViewById(R.id.category_name)).setText(getIntent().getStringExtra("name"));
		findViewById(R.id.category_close).setOnClickListener(new WallpaperCategoryDetailCloseListener(this));
		// Adds the fragment only on first creation. After a recreation the fragment manager
		// restores it, and adding it again would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.category_wallpapers,
					CategoryWallpapersFragment.newInstance(getIntent().getIntExtra("position", 0))).commit();
		}
	}
}
