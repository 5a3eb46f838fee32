/*
 * On each tap of a zoomable picture, flips the viewer's bars between shown and hidden, using the
 * same toggle as the chrome click listener.
 */
package com.lorvotra.pictures.activity;

import android.view.View;

import com.lorvotra.pictures.view.zoomview.ZoomListener;

final class PictureZoomTapListener implements ZoomListener {
    final PictureDetailActivity activity;

    PictureZoomTapListener(PictureDetailActivity activity){
        this.activity = activity;
    }

	@Override
	public final void onTap() {
		// Showing updates the flag and both bars here; hiding goes through hideChrome.
		if (activity.chromeHidden) {
			activity.chromeHidden = false;
			activity.topBar.setVisibility(View.VISIBLE);
			activity.bottomBar.setVisibility(View.VISIBLE);
		}
    	else {
    		activity.hideChrome();
    	}
	}
}
