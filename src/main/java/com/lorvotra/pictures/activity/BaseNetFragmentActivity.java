/*
 * Subclasses call setPages once their layout is set. It builds a pager adapter over a fixed array
 * of fragments, ties a tab strip to the pager that records the selected page in currentPage, and
 * shows the network bar when ConnectChangeReceiver reports no connection. It then registers a
 * network listener and a preference listener, each holding this activity; onDestroy removes both.
 * notifyFragments walks the adapter's pages and refreshes each ContentFragment, and the listener
 * classes call it and read pagerAdapter and currentPage.
 */
package com.lorvotra.pictures.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.fragment.ContentFragment;
import com.lorvotra.pictures.helper.PrefChangeNotifier;
import com.lorvotra.pictures.reciver.ConnectChangeReceiver;
import com.lorvotra.pictures.view.PagerSlidingTabStrip;

/**
 * Base of a screen of pages under a tab strip, with a bar that shows while the network is off. When
 * the network comes back or the traffic-saving mode changes, the pages load again, the current one
 * at once.
 */
public abstract class BaseNetFragmentActivity extends FragmentActivity {

	View networkBar;
	FragmentPagerAdapter pagerAdapter;
	int currentPage;
	private BaseNetNetworkListener networkListener;
	private BaseNetPrefListener prefListener;

	/** Puts the pages into the layout's pager (ids network_bar, tabs, pager), titled by titles. */
	protected final void setPages(final Fragment[] pages, final int[] titles) {
		networkBar = findViewById(R.id.network_bar);
		// The bar shows only when getNetworkType() returns -1; this sets its state at setup time.
		networkBar.setVisibility(ConnectChangeReceiver.getNetworkType() == -1 ? View.VISIBLE : View.GONE);
		networkBar.setOnLongClickListener(new BaseNetLongClickListener(this));
		pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// Returns the caller's own instances, so notifyFragments reaches the same fragment
				// objects by position.
				return pages[position];
			}

			@Override
			public int getCount() {
				return pages.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				// titles must have an entry for every page, each a string resource id.
				return getString(titles[position]);
			}
		};
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(pagerAdapter);
		PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		tabs.setViewPager(pager);
		tabs.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// currentPage starts at 0 and changes only here; the preference listener reads it
				// to find the page on screen.
				currentPage = position;
			}
		});
		// The listeners are registered in setPages rather than onCreate, so they exist only once
		// the pages do.
		networkListener = new BaseNetNetworkListener(this);
		ConnectChangeReceiver.addListener(networkListener);
		prefListener = new BaseNetPrefListener(this);
		PrefChangeNotifier.addListener(prefListener);
	}

	/** Every page loads again the next time it shows. */
	void notifyFragments() {
		for (int i = 0; i < pagerAdapter.getCount(); i++) {
			Fragment fragment = pagerAdapter.getItem(i);
			if (fragment instanceof ContentFragment) {
				((ContentFragment) fragment).refresh();
			}
		}
	}

	/**
	 * Static entry for code that holds only an activity reference; same as calling
	 * notifyFragments.
	 */
	static void refreshPages(BaseNetFragmentActivity activity) {
		activity.notifyFragments();
	}

	@Override
	protected void onDestroy() {
		// Removes both listeners so the static notifiers no longer reach this activity after it is
		// destroyed.
		ConnectChangeReceiver.removeListener(networkListener);
		PrefChangeNotifier.removeListener(prefListener);
		super.onDestroy();
	}
}
