/*
 * Click listener that finishes its BaseNoNetFragmentActivity on every click, whichever view was
 * clicked.
 */
package com.lorvotra.pictures.activity;

import android.view.View;

final class BaseNoNetFinishListener implements View.OnClickListener {
    final BaseNoNetFragmentActivity activity;

    BaseNoNetFinishListener(BaseNoNetFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
