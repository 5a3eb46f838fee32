/*
 * Pauses the shared image loader while a list is being dragged or flung and resumes it on any
 * other scroll state; scroll positions are ignored.
 */
package com.lorvotra.pictures.fragment;

import android.widget.AbsListView;

import com.lorvotra.pictures.util.ImageLoader;

final class ScrollStateListener implements android.widget.AbsListView.OnScrollListener {

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Of the three list scroll states, only idle reaches the else branch, so loading resumes
        // only when scrolling stops.
        if (scrollState == SCROLL_STATE_FLING || scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            ImageLoader loader = ImageLoader.getInstance();
            // When getInstance returns null the state change is ignored.
            if (loader != null)
                loader.setPaused(true);
        } else {
            ImageLoader loader = ImageLoader.getInstance();
            if (loader != null)
                loader.setPaused(false);
        }
    }

    ScrollStateListener(LocalMediaFragment fragment) {
        owner = fragment;
    }

    final LocalMediaFragment owner;
}
