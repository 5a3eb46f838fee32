/*
 * Built by WallpaperFeedMoreCallback and run on the UI thread with the request code and parsed
 * page. Code 0 means success; any other code clears the loading flag and goes to onLoadFailed.
 */
package com.lorvotra.pictures.fragment;

import com.lorvotra.pictures.entity.WallpaperEntity;

import java.util.List;

/**
 * Appends one feed page to the existing wallpapers.
 */
final class WallpaperFeedMoreRunnable implements Runnable {
    final WallpaperFeedMoreCallback callback;
    final int code;
    final Object result;

    WallpaperFeedMoreRunnable(WallpaperFeedMoreCallback resultCallback, int resultCode, Object data) {
        callback = resultCallback;
        code = resultCode;
        result = data;
    }

    @Override
    public void run() {
        if (code == 0) {
            // The footer stops before the destroyed check, so it stops even when the page is
            // dropped.
            callback.owner.listView.stopLoading();
            // A page that arrives after destroy is dropped.
            if (!callback.owner.destroyed) {
                // The cast relies on parseJson returning a list of WallpaperEntity for a page.
                if (result != null && ((List<WallpaperEntity>) result).size() > 0) {
                    callback.owner.wallpapers.addAll((List<WallpaperEntity>) result);
                    // Download state is synced over the whole list, not only the new page.
                    callback.owner.syncDownloadState(callback.owner.wallpapers);
                } else {
                    callback.owner.listView.showNoMore();
                }
                // Runs for both a new page and the no-more case, so either change is drawn.
                callback.owner.adapter.notifyDataSetChanged();
            }
            // Cleared outside the destroyed check as well, so a dropped page does not block the
            // next load-more.
            callback.owner.isLoading = false;
        } else {
            callback.owner.listView.stopLoading();
            callback.owner.isLoading = false;
            callback.owner.onLoadFailed(code);
        }
    }
}
