/*
 * Added to PrefChangeNotifier in MoboBaseSlidingActivity.onCreate and removed in its onDestroy; it
 * reads the activity's pagerAdapter and currentPage, so setPages must have run.
 */
package com.lorvotra.pictures.activity;

import android.support.v4.app.Fragment;

import com.lorvotra.pictures.fragment.ContentFragment;
import com.lorvotra.pictures.helper.PrefChangeListener;

/**
 * Same steps as BaseNetPrefListener: refresh the fragments, then re-mark the current
 * ContentFragment as visible.
 */
final class MoboBaseSlidingPrefListener implements PrefChangeListener {
    
    final MoboBaseSlidingActivity activity;

    MoboBaseSlidingPrefListener(MoboBaseSlidingActivity activity){
        this.activity = activity;
    }

	@Override
	public final void onChanged() {
		activity.notifyFragments();
        // currentPage follows onPageSelected, so this is the tab on screen: after a tap on the
        // finished tab it is page 1.
        Fragment f = activity.pagerAdapter.getItem(activity.currentPage);
        if(f instanceof ContentFragment){
            ContentFragment cf = (ContentFragment) f;
            cf.setUserVisibleHint(true);
        }
	}

}
