/*
 * UI-thread step of a grid refresh, built by WallpaperGridRefreshCallback with the request code
 * and parsed page.
 */
package com.lorvotra.pictures.fragment;

import android.view.View;

import java.util.List;

/**
 * Grid refresh result. Code 0 replaces wallpapers only when the page is non-empty; other codes go
 * to onRefreshFailed.
 */
final class WallpaperGridRefreshRunnable implements Runnable {
    final WallpaperGridRefreshCallback callback;
    final int code;
    final Object result;

    WallpaperGridRefreshRunnable(WallpaperGridRefreshCallback resultCallback, int resultCode, Object data) {
        callback = resultCallback;
        code = resultCode;
        result = data;
    }

    @Override
    public void run() {
        if (code == 0) {
            callback.owner.loadingView.setVisibility(View.GONE);
            // The footer stops on any success, before the result is examined.
            callback.owner.listView.stopLoading();
            if (result != null) {
                List wallpapers = (List) result;
                // The clear happens only for a non-empty page, and an empty page adds nothing
                // below. Example: 30 old items and a 20-item page leave 20, while an empty page
                // leaves the 30.
                if (wallpapers.size() > 0) {
                    callback.owner.wallpapers.clear();
                }
                // The list is shown even when an empty page left the old items in place.
                if (callback.owner.listView.getVisibility() != View.VISIBLE) {
                    callback.owner.listView.setVisibility(View.VISIBLE);
                }
                callback.owner.wallpapers.addAll(wallpapers);
                callback.owner.adapter.setData(callback.owner.wallpapers);
            }
            // isLoading is reset only on success; the failure branch does not touch it here.
            callback.owner.isLoading = false;
        } else {
            // onRefreshFailed, from the base class, gets the raw code; the loading view and footer
            // are left as they are here.
            callback.owner.onRefreshFailed(code);
        }
    }
}
