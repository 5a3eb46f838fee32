/*
 * Toggles the picture viewer's top and bottom bars on each click, sharing the activity's
 * chromeHidden flag with hideChrome so both stay in step.
 */
package com.lorvotra.pictures.activity;

import android.view.View;

final class ChromeToggleClickListener implements View.OnClickListener {
    final PictureDetailActivity activity;

    ChromeToggleClickListener(PictureDetailActivity activity){
        this.activity = activity;
    }

	@Override
	public final void onClick(View v) {
		// Showing clears the flag and reveals both bars here; hiding is left to hideChrome, which
		// sets the flag back to true.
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
