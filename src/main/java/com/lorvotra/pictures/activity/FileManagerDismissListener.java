package com.lorvotra.pictures.activity;

import android.widget.PopupWindow;

/**
 * Dismiss listener for a PopupWindow, held for a FileManagerActivity; its callback performs no
 * work.
 */
final class FileManagerDismissListener implements PopupWindow.OnDismissListener {
    final FileManagerActivity activity;

    FileManagerDismissListener(FileManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
    }

}
