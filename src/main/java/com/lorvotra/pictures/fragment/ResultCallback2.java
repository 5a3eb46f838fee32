package com.lorvotra.pictures.fragment;

import com.lorvotra.pictures.http.ResponseCallback;

final class ResultCallback2 implements ResponseCallback {
    final WallpaperListFragment owner;

    ResultCallback2(WallpaperListFragment fragment) {
        owner = fragment;
    }

    @Override
    public Object parseResponse(String response) {
        return owner.parseJson(response);
    }

    @Override
    public void onResult(int code, Object object) {
        // Same parsing as ResultCallback, but the result goes to ResultUiRunnable2, which appends
        // a page.
        owner.activity.runOnUiThread(new ResultUiRunnable2(this, code, object));
    }
}
