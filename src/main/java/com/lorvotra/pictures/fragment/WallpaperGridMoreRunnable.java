/*
 * UI-thread step of a grid load-more, built by WallpaperGridMoreCallback with the request code and
 * parsed page.
 */
package com.lorvotra.pictures.fragment;

import java.util.List;

/**
 * Appends one grid page to the existing wallpapers.
 */
final class WallpaperGridMoreRunnable implements Runnable {
    final WallpaperGridMoreCallback callback;
    final int code;
    final Object result;

    WallpaperGridMoreRunnable(WallpaperGridMoreCallback resultCallback, int resultCode, Object data) {
        callback = resultCallback;
        code = resultCode;
        result = data;
    }

    @Override
    public void run() {
        // Cleared before branching, so a later load-more can start whatever the outcome.
        callback.owner.isLoading = false;
        if (code == 0) {
            // A page that arrives after destroy is dropped.
            if (!callback.owner.destroyed) {
                // Raw List casts: the items are appended and passed on without a type check.
                if (result != null && ((List) result).size() > 0) {
                    callback.owner.wallpapers.addAll((List) result);
                    // setData gets the whole accumulated list, not just the page; 20 old items
                    // plus a 20-item page hand over 40.
                    callback.owner.adapter.setData(callback.owner.wallpapers);
                    // The footer stops only for a non-empty page; an empty one switches to
                    // showNoMore instead.
                    callback.owner.listView.stopLoading();
                } else {
                    // A null or empty page marks the end of the list.
                    callback.owner.listView.showNoMore();
                }
            }
        } else {
            callback.owner.listView.stopLoading();
            // The base class's onLoadMoreFailed gets the raw code after the footer has stopped.
            callback.owner.onLoadMoreFailed(code);
        }
    }
}
