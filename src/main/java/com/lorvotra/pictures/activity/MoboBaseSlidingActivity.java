/*
 * Base of a two-tab pager screen. Subclasses call setPages, which sets the layout, binds the
 * running and finished tabs to the pager and selects page 0. The activity is its own click and
 * page listener, keeping currentPage and the tabs' selected state in step with the pager. The
 * preference and connectivity listeners stay registered from onCreate to onDestroy.
 * notifyFragments refreshes each attached ContentFragment page.
 */
package com.lorvotra.pictures.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.download.MulitDownloadBean;
import com.lorvotra.pictures.fragment.ContentFragment;
import com.lorvotra.pictures.helper.PrefChangeNotifier;
import com.lorvotra.pictures.reciver.ConnectChangeReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages with a tab each: the downloads in progress (running and waiting) and the finished ones,
 * each tab with its count.
 */
public class MoboBaseSlidingActivity extends FragmentActivity implements View.OnClickListener,
		ViewPager.OnPageChangeListener {

	View networkErrorView;
	FragmentPagerAdapter pagerAdapter;
	int currentPage;
	/**
	 * Start empty; DownloadManagerActivity replaces them whole under its lock rather than editing
	 * them.
	 */
	List<MulitDownloadBean> runningTasks = new ArrayList<MulitDownloadBean>();
	List<MulitDownloadBean> waitingTasks = new ArrayList<MulitDownloadBean>();
	List<MulitDownloadBean> finishedTasks = new ArrayList<MulitDownloadBean>();
	private TextView[] tabs;
	private ViewPager pager;
	/**
	 * Built with the activity at construction, so the same instances are added in onCreate and
	 * removed in onDestroy.
	 */
	private final MoboBaseSlidingPrefListener prefListener = new MoboBaseSlidingPrefListener(this);
	private final ConnectivityVisibilityListener networkListener = new ConnectivityVisibilityListener(this);

	/**
	 * Shows the pages, one under each tab.
	 */
	protected void setPages(final Fragment... pages) {
		// setPages sets the content view itself, so subclasses call it instead of setContentView,
		// and before any findViewById on this layout.
		setContentView(R.layout.activity_sliding);
		networkErrorView = findViewById(R.id.network_error_view);
		// Tab 0 is running and tab 1 finished; onClick and onPageSelected rely on this order
		// matching the pages.
		tabs = new TextView[] { (TextView) findViewById(R.id.tab_running), (TextView) findViewById(R.id.tab_finished) };
		for (TextView tab : tabs) {
			tab.setOnClickListener(this);
		}
		pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return pages[position];
			}

			@Override
			public int getCount() {
				return pages.length;
			}
		};
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);
		// Counts show 0 until real numbers come, and page 0 is marked selected directly so the
		// first tab is highlighted from the start.
		updateTabCounts(0, 0);
		onPageSelected(0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The same two listener instances are removed in onDestroy.
		PrefChangeNotifier.addListener(prefListener);
		ConnectChangeReceiver.addListener(networkListener);
	}

	@Override
	protected void onDestroy() {
		PrefChangeNotifier.removeListener(prefListener);
		ConnectChangeReceiver.removeListener(networkListener);
		super.onDestroy();
	}

	void updateTabCounts(int inProgress, int finished) {
		// Both strings are formats that take the count as their argument.
		tabs[0].setText(getString(R.string.download_tab_running, inProgress));
		tabs[1].setText(getString(R.string.download_tab_finished, finished));
	}

	/**
	 * Has every page show its data again.
	 */
	void notifyFragments() {
		for (int i = 0; i < pagerAdapter.getCount(); i++) {
			Fragment f = pagerAdapter.getItem(i);
			// Pages not attached to an activity, not yet or no longer, are skipped.
			if (f instanceof ContentFragment && f.getActivity() != null) {
				((ContentFragment) f).refresh();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Any view other than tab 0 goes to page 1; false makes the pager jump without the scroll
		// animation.
		pager.setCurrentItem(v == tabs[0] ? 0 : 1, false);
	}

	@Override
	public void onPageSelected(int position) {
		// Kept for the preference listener, which marks this page visible again.
		currentPage = position;
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setSelected(i == position);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
