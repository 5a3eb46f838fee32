/*
 * Bridges an HTTP response to WallpaperListFragment. Parsing is handed to the fragment's parseJson
 * on the request's thread, and the result is wrapped in a WallpaperListRefreshRunnable that
 * applies it on the UI thread.
 */
package com.lorvotra.pictures.fragment;

import com.lorvotra.pictures.http.ResponseCallback;

/**
 * Parse the json data from the server and callback.
 */
final class WallpaperListRefreshCallback implements ResponseCallback {
    final WallpaperListFragment owner;

    WallpaperListRefreshCallback(WallpaperListFragment fragment) {
        owner = fragment;
    }

    @Override
    public Object parseResponse(String response) {
        return owner.parseJson(response);
    }

    @Override
    public void onResult(int code, Object object) {
        // The result touches views, so it is posted to the UI thread.
        owner.activity.runOnUiThread(new WallpaperListRefreshRunnable(this, code, object));
    }
}
