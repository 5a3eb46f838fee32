package com.lorvotra.pictures.fragment;

import com.lorvotra.pictures.http.ResponseCallback;

final class ResultCallback4 implements ResponseCallback {
    final WallpaperGridFragment owner;

    ResultCallback4(WallpaperGridFragment fragment) {
        super();
        owner = fragment;
    }

    @Override
    public Object parseResponse(String response) {
        return owner.parseJson(response);
    }

    @Override
    public void onResult(int code, Object object) {
        // Hands the next grid page to ResultUiRunnable4 on the UI thread.
        owner.activity.runOnUiThread(new ResultUiRunnable4(this, code, object));
    }
}
