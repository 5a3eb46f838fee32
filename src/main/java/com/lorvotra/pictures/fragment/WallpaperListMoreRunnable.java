/*
 * UI-thread step of a list load-more, built by WallpaperListMoreCallback with the request code and
 * parsed page.
 */
package com.lorvotra.pictures.fragment;

import java.util.List;

/**
 * Applies a load-more page. Results are always appended and never replace the list.
 */
final class WallpaperListMoreRunnable implements Runnable {
    final WallpaperListMoreCallback callback;
    final int code;
    final Object result;

    WallpaperListMoreRunnable(WallpaperListMoreCallback resultCallback, int resultCode, Object data) {
        callback = resultCallback;
        code = resultCode;
        result = data;
    }

    @Override
    public void run() {
        // Cleared first, so another request can start after a failure or a destroyed fragment.
        callback.owner.isLoading = false;
        if (code == 0) {
            // After the fragment is destroyed, the page is dropped.
            if (!callback.owner.destroyed) {
                // Raw List casts: whatever parseJson returned is appended as is.
                if (result != null && ((List) result).size() > 0) {
                    callback.owner.wallpapers.addAll((List) result);
                    // setData gets the whole list; 20 old items and a 20-item page hand over 40.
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
            callback.owner.isLoading = false;
            callback.owner.listView.stopLoading();
            // The base class's onLoadMoreFailed gets the raw code after the footer has stopped.
            callback.owner.onLoadMoreFailed(code);
        }
    }
}
