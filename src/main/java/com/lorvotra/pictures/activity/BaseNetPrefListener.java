/*
 * Registered by BaseNetFragmentActivity.setPages with PrefChangeNotifier and removed in its
 * onDestroy; it reads the activity's package-private pagerAdapter and currentPage.
 */
package com.lorvotra.pictures.activity;

import android.support.v4.app.Fragment;

import com.lorvotra.pictures.fragment.ContentFragment;
import com.lorvotra.pictures.helper.PrefChangeListener;

/**
 * Refreshes all fragments, then re-sends the visible hint to the current page when it is a
 * ContentFragment.
 */
final class BaseNetPrefListener implements PrefChangeListener {
    
	final BaseNetFragmentActivity activity;

    BaseNetPrefListener(BaseNetFragmentActivity activity){
        this.activity = activity;
    }

	@Override
	public final void onChanged() {
		activity.notifyFragments();
        // The refresh comes first, so the page on screen, marked visible again right after, loads
        // at once instead of waiting to be shown.
        Fragment f = activity.pagerAdapter.getItem(activity.currentPage);
        if(f instanceof ContentFragment){
            ContentFragment cf = (ContentFragment) f;
            cf.setUserVisibleHint(true);
        }
	}

}
