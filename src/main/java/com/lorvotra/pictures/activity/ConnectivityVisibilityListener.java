/*
 * Reacts to connectivity changes by toggling the sliding activity's network error view. A state of
 * -1 shows the error view. Any other value hides it, calls notifyFragments and gives the fragment
 * at the current pager position a visible hint.
 */
package com.lorvotra.pictures.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.lorvotra.pictures.fragment.ContentFragment;
import com.lorvotra.pictures.reciver.NetworkChangeListener;

final class ConnectivityVisibilityListener implements NetworkChangeListener {
    
    final MoboBaseSlidingActivity activity;

    ConnectivityVisibilityListener(MoboBaseSlidingActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onNetworkChanged(int state) {
        if (-1 == state) {
            activity.networkErrorView.setVisibility(View.VISIBLE);
        } else {
            activity.networkErrorView.setVisibility(View.GONE);
            activity.notifyFragments();
            Fragment f = activity.pagerAdapter.getItem(activity.currentPage);
            // Only a ContentFragment gets the hint; other fragment types at that position are left
            // unchanged.
            if(f instanceof ContentFragment){
                ContentFragment cf = (ContentFragment) f;
                cf.setUserVisibleHint(true);
            }
        }
    }
}
