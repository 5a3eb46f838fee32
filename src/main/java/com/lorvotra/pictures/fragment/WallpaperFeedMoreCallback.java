/*
 * Load-more callback for the feed. parseResponse runs the fragment's parseJson on the raw body,
 * and onResult passes the code and parsed object to WallpaperFeedMoreRunnable.
 */
package com.lorvotra.pictures.fragment;

import com.lorvotra.pictures.http.ResponseCallback;

final class WallpaperFeedMoreCallback implements ResponseCallback {
    final WallpaperFeedFragment owner;

    WallpaperFeedMoreCallback(WallpaperFeedFragment fragment) {
        owner = fragment;
    }

    @Override
    public Object parseResponse(String response) {
        return owner.parseJson(response);
    }

    @Override
    public void onResult(int code, Object object) {
        // The result touches views, so it is posted to the UI thread.
        owner.activity.runOnUiThread(new WallpaperFeedMoreRunnable(this, code, object));
    }
}
