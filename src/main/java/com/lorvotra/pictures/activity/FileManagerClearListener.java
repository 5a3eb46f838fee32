/*
 * Click listener that calls setAllChecked(false) on the activity's selectionListener, and does
 * nothing while that listener is null.
 */
package com.lorvotra.pictures.activity;

import android.view.View;

final class FileManagerClearListener implements View.OnClickListener {
    final FileManagerActivity activity;

    FileManagerClearListener(FileManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.selectionListener != null) {
            activity.selectionListener.setAllChecked(false);
        }
    }
}
