/*
 * Refresh callback for the feed. It parses with the fragment's parseJson. In onResult it first
 * updates the fragment's request parameters, then hands the result to WallpaperFeedRefreshRunnable
 * on the UI thread.
 */
package com.lorvotra.pictures.fragment;

import com.lorvotra.pictures.http.ResponseCallback;
import com.lorvotra.pictures.util.SettingPrefs;
import com.lorvotra.pictures.util.SharedPrefsUtil;
import com.lorvotra.pictures.util.SelectedSite;

final class WallpaperFeedRefreshCallback implements ResponseCallback {
    final WallpaperFeedFragment owner;

    WallpaperFeedRefreshCallback(WallpaperFeedFragment fragment) {
        owner = fragment;
    }

    @Override
    public Object parseResponse(String response) {
        return owner.parseJson(response);
    }

    @Override
    public void onResult(int code, Object object) {
        // The resource language and the sex-show preference are re-read on each result, before the UI
        // runnable is posted.
        owner.resourceLanguage = SelectedSite.getResourceLanguage(owner.context);
        // If no value is saved, the settingSexShow default from SettingPrefs is used.
        owner.sexShowSetting = SharedPrefsUtil.getInt(owner.activity, "SETTING_PRE",
                SettingPrefs.settingSexShow.key,
                SettingPrefs.settingSexShow.defaultValue.intValue());
        owner.activity.runOnUiThread(new WallpaperFeedRefreshRunnable(this, code, object));
    }
}
