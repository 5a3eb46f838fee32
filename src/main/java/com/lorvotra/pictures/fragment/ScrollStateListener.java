package com.lorvotra.pictures.fragment;

import android.widget.AbsListView;

import com.lorvotra.pictures.util.ImageLoader;

/**
 * Pauses image loading while the list scrolls and resumes it when scrolling stops.
 */
final class ScrollStateListener implements android.widget.AbsListView.OnScrollListener {

    @Override
    public final void onScroll(AbsListView abslistview, int i, int j, int k) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView abslistview, int i) {
        // AbsListView states: 1 is touch scroll, 2 is fling. Idle, and any other value, resumes
        // loading.
        if (i == 2 || i == 1) {
            // getInstance may return null here, so each branch checks before use.
            ImageLoader imageloader1 = ImageLoader.getInstance();
            if (imageloader1 != null)
                imageloader1.setPaused(true);
        } else {
            ImageLoader imageloader = ImageLoader.getInstance();
            if (imageloader != null)
                imageloader.setPaused(false);
        }
    }

    ScrollStateListener(LocalMediaFragment fragment) {
        owner = fragment;
    }

    final LocalMediaFragment owner;
}
