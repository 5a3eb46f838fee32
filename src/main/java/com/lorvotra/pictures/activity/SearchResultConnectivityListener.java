/*
 * Shows the search result screen's network error view when the state is -1 and hides it for any
 * other state; unlike the sliding-activity listener, it refreshes nothing else.
 */
package com.lorvotra.pictures.activity;

import android.view.View;

import com.lorvotra.pictures.reciver.NetworkChangeListener;

final class SearchResultConnectivityListener implements NetworkChangeListener{
    final SearchResultActivity activity;

    SearchResultConnectivityListener(SearchResultActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onNetworkChanged(int state) {
        if (-1 == state) {
            activity.networkErrorView.setVisibility(View.VISIBLE);
        } else {
            activity.networkErrorView.setVisibility(View.GONE);
        }
    }
}
