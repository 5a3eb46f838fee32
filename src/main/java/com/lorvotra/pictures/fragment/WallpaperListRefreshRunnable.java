/*
 * Applies one refresh outcome to the owning fragment's views and list. It holds the code and
 * parsed result captured by WallpaperListRefreshCallback until run() executes on the UI thread.
 */
package com.lorvotra.pictures.fragment;

import android.view.View;

import java.util.List;

/**
 * Applies a refresh result. Code 0 replaces the list; any other code goes to onRefreshFailed.
 */
final class WallpaperListRefreshRunnable implements Runnable {
    final WallpaperListRefreshCallback callback;
    final int code;
    /**
     * The parsed response, read as a List when non-null; a null result on code 0 hides loading but
     * leaves the items untouched.
     */
    final Object result;

    WallpaperListRefreshRunnable(WallpaperListRefreshCallback resultCallback, int resultCode, Object data) {
        callback = resultCallback;
        code = resultCode;
        result = data;
    }

    @Override
    public void run() {
        if (code == 0) {
            callback.owner.loadingView.setVisibility(View.GONE);
            callback.owner.listView.stopLoading();
            if (result != null) {
                List wallpapers = (List) result;
                // An empty result keeps the current items, but the list is still made visible.
                if (wallpapers.size() > 0) {
                    callback.owner.wallpapers.clear();
                }
                if (callback.owner.listView.getVisibility() != View.VISIBLE) {
                    callback.owner.listView.setVisibility(View.VISIBLE);
                }
                // With a non-empty page the list was cleared above, so these items replace it;
                // with an empty one nothing is added and the adapter gets the existing items
                // again.
                callback.owner.wallpapers.addAll(wallpapers);
                callback.owner.adapter.setData(callback.owner.wallpapers);
            }
            // isLoading is cleared here on success; onRefreshFailed clears it on failure.
            callback.owner.isLoading = false;
        } else {
            callback.owner.onRefreshFailed(code);
        }
    }
}
