/*
 * Load-more callback for the list tab: the fragment's parseJson parses the raw body, and onResult
 * posts the code and page to the UI thread.
 */
package com.lorvotra.pictures.fragment;

import com.lorvotra.pictures.http.ResponseCallback;

final class WallpaperListMoreCallback implements ResponseCallback {
    final WallpaperListFragment owner;

    WallpaperListMoreCallback(WallpaperListFragment fragment) {
        owner = fragment;
    }

    @Override
    public Object parseResponse(String response) {
        return owner.parseJson(response);
    }

    @Override
    public void onResult(int code, Object object) {
        // Same parsing as WallpaperListRefreshCallback, but the result goes to
        // WallpaperListMoreRunnable, which appends a page.
        owner.activity.runOnUiThread(new WallpaperListMoreRunnable(this, code, object));
    }
}
