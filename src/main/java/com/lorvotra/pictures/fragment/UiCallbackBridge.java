/*
 * Response callback for item fragments: it checks that a non-empty response parses as JSON before
 * handing it to the fragment's parser, and posts each result to the UI thread through a runnable
 * that picks success or failure.
 */
package com.lorvotra.pictures.fragment;

import android.text.TextUtils;

import com.lorvotra.pictures.http.ResponseCallback;
import com.lorvotra.pictures.util.CrashLogger;

import org.json.JSONObject;

final class UiCallbackBridge implements ResponseCallback {

    @Override
    public final Object parseResponse(String response) {
        try {
            // A null or empty response, or one that is not valid JSON, returns null without
            // calling the fragment; parse errors are logged.
            if (!TextUtils.isEmpty(response)) {
                JSONObject json = new JSONObject(response);
                // The fragment receives the JSONObject's re-serialised text, not the raw response.
                response = json.toString();
                return owner.parseResponse(response);
            }
        } catch (Exception exception) {
            exception.getMessage();
            CrashLogger.log();
        }
        return null;
    }

    @Override
    public final void onResult(int code, Object result) {
        // The code and result are packed into a runnable so the fragment handles them on the host
        // activity's UI thread.
        owner.hostActivity.runOnUiThread(new UiCallbackRunnable(this, code, result));
    }

    UiCallbackBridge(ItemFragment fragment) {
        owner = fragment;
    }

    final ItemFragment owner;
}
