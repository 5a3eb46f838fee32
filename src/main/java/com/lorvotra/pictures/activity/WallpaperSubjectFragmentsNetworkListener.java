/*
 * On a connectivity change, shows the indicator when the type is -1. Otherwise it hides the
 * indicator and gives the fragment at currentPosition a visible hint again.
 */
package com.lorvotra.pictures.activity;

import android.view.View;

import com.lorvotra.pictures.fragment.ContentFragment;
import com.lorvotra.pictures.fragment.ItemFragment;
import com.lorvotra.pictures.reciver.NetworkChangeListener;

final class WallpaperSubjectFragmentsNetworkListener implements NetworkChangeListener {
	
	final WallpaperSubjectFragmentsActivity activity;

	WallpaperSubjectFragmentsNetworkListener(WallpaperSubjectFragmentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onNetworkChanged(int type) {
		if (-1 == type) {
			activity.indicator.setVisibility(View.VISIBLE);
		} else {
			activity.indicator.setVisibility(View.GONE);
			// No page refresh runs here; only the fragment at currentPosition is touched, and only
			// if it is a ContentFragment.
			ItemFragment fragment = activity.fragmentAdapter.getItem(activity.currentPosition);
			if (fragment instanceof ContentFragment) {
				((ContentFragment) fragment).setUserVisibleHint(true);
			}
		}
	}
	
}
