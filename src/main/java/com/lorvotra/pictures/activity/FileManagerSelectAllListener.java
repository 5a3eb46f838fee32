/*
 * Click listener that calls setAllChecked(true) on the activity's selectionListener, and does
 * nothing while that listener is null.
 */
package com.lorvotra.pictures.activity;

import android.view.View;

final class FileManagerSelectAllListener implements View.OnClickListener {
    final FileManagerActivity activity;

    FileManagerSelectAllListener(FileManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.selectionListener != null) {
            activity.selectionListener.setAllChecked(true);
        }
    }
}
