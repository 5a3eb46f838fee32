package com.lorvotra.pictures.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.fragment.WallpaperFeedFragment;
import com.lorvotra.pictures.fragment.WallpaperGridFragment;
import com.lorvotra.pictures.fragment.WallpaperListFragment;
import com.lorvotra.pictures.view.PagerSlidingTabStrip;

/**
 * The main screen: the wallpaper tabs (list, grid, feed) under their tab strip, and a row of entry
 * buttons (Feedback).
 */
public class WallpapersFragmentActivity extends FragmentActivity {

	ViewPager pager;
	FragmentPagerAdapter pagerAdapter;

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
		final Fragment[] pages = { new WallpaperListFragment(), new WallpaperGridFragment(), new WallpaperFeedFragment() };
		final int[] titles = { R.string.tab_list, R.string.tab_grid, R.string.tab_feed };
		pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return pages[position];
			}

			@Override
			public int getCount() {
				return pages.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return getString(titles[position]);
			}
		};
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(pagerAdapter);
		((PagerSlidingTabStrip) findViewById(R.id.tabs)).setViewPager(pager);
	}
}
