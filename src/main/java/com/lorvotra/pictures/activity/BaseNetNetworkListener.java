/*
 * Reacts to connectivity changes. When the type is -1 it shows the activity's network bar;
 * otherwise it hides the bar, refreshes the pages and gives the current pager page a visible hint
 * again.
 */
package com.lorvotra.pictures.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.lorvotra.pictures.fragment.ContentFragment;
import com.lorvotra.pictures.reciver.NetworkChangeListener;

final class BaseNetNetworkListener implements NetworkChangeListener {
	
	final BaseNetFragmentActivity activity;

	BaseNetNetworkListener(BaseNetFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onNetworkChanged(int type) {
		if (-1 == type) {
			activity.networkBar.setVisibility(View.VISIBLE);
		} else {
			activity.networkBar.setVisibility(View.GONE);
			BaseNetFragmentActivity.refreshPages(activity);
			// Only the fragment at currentPage gets the hint, and only when it is a
			// ContentFragment.
			Fragment fragment = activity.pagerAdapter.getItem(activity.currentPage);
			if (fragment instanceof ContentFragment) {
				((ContentFragment) fragment).setUserVisibleHint(true);
			}
		}
	}
	
}
