/*
 * A view pager holds one lazily built ItemFragment per SortType value. The activity records the
 * selected page in currentPosition. It registers one network listener with ConnectChangeReceiver
 * in onCreate and removes it in onDestroy. That listener and the pager's long-click handler are
 * both given the activity itself to work with.
 */
package com.lorvotra.pictures.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.fragment.ItemFragment;
import com.lorvotra.pictures.fragment.SortType;
import com.lorvotra.pictures.reciver.ConnectChangeReceiver;
import com.lorvotra.pictures.util.NetworkUtil;

/**
 * The subjects, a page for each order (hot, new). The indicator shows while offline; when the
 * network comes back the current page loads.
 */
public class WallpaperSubjectFragmentsActivity extends FragmentActivity {

	View indicator;

	SubjectPagerAdapter fragmentAdapter;

	/**
	 * Starts at 0, matching the page the pager opens on, because onPageSelected fires only when
	 * the page changes.
	 */
	int currentPosition;

	/**
	 * One instance kept for the activity's life, so onDestroy removes exactly the listener
	 * onCreate added.
	 */
	private final WallpaperSubjectFragmentsNetworkListener networkListener = new WallpaperSubjectFragmentsNetworkListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subject_fragments);
		indicator = findViewById(R.id.offline_indicator);
		indicator.setVisibility(NetworkUtil.isConnected(this) ? View.GONE : View.VISIBLE);
		ViewPager pager = (ViewPager) findViewById(R.id.subject_pager);
		fragmentAdapter = new SubjectPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(fragmentAdapter);
		pager.setOnLongClickListener(new WallpaperSubjectFragmentsLongClickListener(this));
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				currentPosition = position;
			}
		});
		ConnectChangeReceiver.addListener(networkListener);
	}

	@Override
	protected void onDestroy() {
		ConnectChangeReceiver.removeListener(networkListener);
		super.onDestroy();
	}

	final class SubjectPagerAdapter extends FragmentPagerAdapter {

		/**
		 * One slot per sort type; each fragment is cached by position, so repeated getItem calls
		 * return the same instance.
		 */
		private final ItemFragment[] pages = new ItemFragment[SortType.values().length];

		SubjectPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public ItemFragment getItem(int position) {
			if (pages[position] == null) {
				pages[position] = ItemFragment.newInstance(SortType.values()[position]);
			}
			return pages[position];
		}

		@Override
		public int getCount() {
			return pages.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Position 0 is titled hot; any other position, however many sort types there are, is
			// titled new.
			return getString(position == 0 ? R.string.subject_hot : R.string.subject_new);
		}
	}
}
