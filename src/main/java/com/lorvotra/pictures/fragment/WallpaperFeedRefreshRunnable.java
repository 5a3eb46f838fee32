/*
 * Runs on the UI thread with the refresh code and parsed page from WallpaperFeedRefreshCallback.
 */
package com.lorvotra.pictures.fragment;

import android.view.View;

import com.lorvotra.pictures.entity.WallpaperEntity;

import java.util.List;

/**
 * Applies a feed refresh. Code 0 updates the list; other codes run the failure path.
 */
final class WallpaperFeedRefreshRunnable implements Runnable {
    final WallpaperFeedRefreshCallback callback;
    final int code;
    final Object result;

    WallpaperFeedRefreshRunnable(WallpaperFeedRefreshCallback resultCallback, int resultCode, Object data) {
        callback = resultCallback;
        code = resultCode;
        result = data;
    }

    @Override
    public void run() {
        if (code == 0) {
            // The full-screen loading view is hidden on any success, even with a null result, but
            // the list is made visible only when there is a result.
            callback.owner.loadingView.setVisibility(View.GONE);
            if (result != null) {
                callback.owner.listView.setVisibility(View.VISIBLE);
                // The cast relies on parseJson returning WallpaperEntity items.
                List<WallpaperEntity> entities = (List<WallpaperEntity>) result;
                // A non-empty page replaces the list and resyncs download state. An empty page
                // keeps the old items and shows the end of the list.
                if (entities.size() > 0) {
                    callback.owner.wallpapers.clear();
                    callback.owner.wallpapers.addAll(entities);
                    // Synced over the new list so downloadBeans covers the rows now shown; entries
                    // for old URLs stay in the map.
                    callback.owner.syncDownloadState(callback.owner.wallpapers);
                } else {
                    callback.owner.listView.showNoMore();
                }
                // The adapter is notified even when the items did not change.
                callback.owner.adapter.notifyDataSetChanged();
            }
            // Unlike the more path, no destroyed check is made before the list changes.
            if (callback.owner.isLoading) {
                callback.owner.isLoading = false;
            }
            // The footer stops last, after the list and the flag are settled.
            callback.owner.listView.stopLoading();
        } else {
            // On failure, loading stops and isLoading is cleared before the code is reported.
            callback.owner.handleRefreshFailure();
            callback.owner.listView.stopLoading();
            callback.owner.isLoading = false;
            callback.owner.onLoadFailed(code);
        }
    }
}
