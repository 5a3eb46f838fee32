/*
 * Retries a failed load of a NetworkListFragment when its error view is tapped, hiding that view
 * before calling reloadData.
 */
package com.lorvotra.pictures.fragment;

import android.view.View;

final class ErrorRetryClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        // Hides the error view before reloading so a new attempt starts from a clean view.
        owner.showErrorView(false);
        owner.reloadData();
    }

    ErrorRetryClickListener(NetworkListFragment fragment) {
        owner = fragment;
    }

    final NetworkListFragment owner;
}
