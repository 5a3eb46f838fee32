package com.lorvotra.pictures.fragment;

import android.text.TextUtils;

import com.lorvotra.pictures.http.ResponseCallback;
import com.lorvotra.pictures.util.CrashLogger;

import org.json.JSONObject;

/**
 * Parses responses for an ItemFragment and sends results to it on its host activity's UI thread.
 */
final class UiCallbackBridge implements ResponseCallback {

    @Override
    public final Object parseResponse(String s) {
        // Empty input, invalid JSON or any parse error all produce null; errors are only logged.
        try {
            if (!TextUtils.isEmpty(s)) {
                // The text is round-tripped through JSONObject, so the owner only receives text
                // that parses as a JSON object.
                JSONObject obj = new JSONObject(s);
                s = obj.toString();
                return owner.parseResponse(s);
            }
        } catch (Exception exception) {
            exception.getMessage();
            CrashLogger.log();
        }
        return null;
    }

    @Override
    public final void onResult(int i, Object obj) {
        // Hands the result to the UI thread so the owner's load callbacks run there.
        owner.hostActivity.runOnUiThread(new UiCallbackRunnable(this, i, obj));
    }

    UiCallbackBridge(ItemFragment fragment) {
        owner = fragment;
    }

    final ItemFragment owner;
}
