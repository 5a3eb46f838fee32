/*
 * Pre-draw listener that caches the anchor view's height and on-screen Y position in
 * anchorPosition, then detaches itself once it has them.
 */
package com.lorvotra.pictures.activity;

import android.view.ViewTreeObserver;

final class DownloadLayoutListener implements ViewTreeObserver.OnPreDrawListener {

    final DownloadManagerActivity activity;

    DownloadLayoutListener(DownloadManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        // A height of zero or less means nothing is cached yet; getLocationOnScreen fills [x, y],
        // and only y is kept.
        if (activity.anchorPosition.height <= 0) {
            activity.anchorPosition.height = activity.anchorView.getHeight();
            int[] location = new int[2];
            activity.anchorView.getLocationOnScreen(location);
            activity.anchorPosition.screenY = location[1];
        }

        // The listener stays attached, retrying on each draw pass, until a height is known or the
        // running adapter has no items.
        if (activity.anchorPosition.height > 0 || activity.runningAdapter.getItemCount() <= 0) {
            activity.anchorView.getViewTreeObserver().removeOnPreDrawListener(this);
        }

        // Returning true lets this drawing pass go ahead.
        return true;
    }

}
