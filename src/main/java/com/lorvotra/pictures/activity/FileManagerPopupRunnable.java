package com.lorvotra.pictures.activity;

final class FileManagerPopupRunnable implements Runnable {
    final FileManagerActivity activity;
    final int startX;
    final int endX;

    FileManagerPopupRunnable(FileManagerActivity activity, int startX, int endX) {
        this.activity = activity;
        this.startX = startX;
        this.endX = endX;
    }

    @Override
    public void run() {
        // The horizontal offset is endX - startX: startX 40 and endX 100 shift the popup 60 px
        // right.
        activity.popupWindow.showAsDropDown(activity.popupAnchor, -startX + endX, 0);
    }

}
