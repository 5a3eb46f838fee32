package com.lorvotra.pictures.activity;

final class FileManagerPopupRunnable implements Runnable {
    final FileManagerActivity activity;
    final int popupWidth;
    final int anchorWidth;

    FileManagerPopupRunnable(FileManagerActivity activity, int popupWidth, int anchorWidth) {
        this.activity = activity;
        this.popupWidth = popupWidth;
        this.anchorWidth = anchorWidth;
    }

    @Override
    public void run() {
        // The horizontal offset is anchorWidth - popupWidth: popupWidth 40 and anchorWidth 100 shift
        // the popup 60 px right.
        activity.popupWindow.showAsDropDown(activity.popupAnchor, -popupWidth + anchorWidth, 0);
    }

}
