/*
 * Load-more callback for the grid. parseResponse runs the fragment's parseJson on the raw body,
 * and onResult posts the code and parsed page to the activity's UI thread.
 */
package com.lorvotra.pictures.fragment;

import com.lorvotra.pictures.http.ResponseCallback;

final class WallpaperGridMoreCallback implements ResponseCallback {
    final WallpaperGridFragment owner;

    WallpaperGridMoreCallback(WallpaperGridFragment fragment) {
        owner = fragment;
    }

    @Override
    public Object parseResponse(String response) {
        return owner.parseJson(response);
    }

    @Override
    public void onResult(int code, Object object) {
        // Hands the next grid page to WallpaperGridMoreRunnable on the UI thread.
        owner.activity.runOnUiThread(new WallpaperGridMoreRunnable(this, code, object));
    }
}
