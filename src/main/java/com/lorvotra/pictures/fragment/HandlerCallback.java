/*
 * Response callback that delegates parsing to the network list fragment and forwards the outcome
 * to its handler as a message: what 1 with the parsed result on success, what 2 with the status
 * code boxed as an Integer otherwise.
 */
package com.lorvotra.pictures.fragment;

import android.os.Message;

import com.lorvotra.pictures.http.HttpRequest;
import com.lorvotra.pictures.http.ResponseCallback;

final class HandlerCallback implements ResponseCallback {

    @Override
    public final Object parseResponse(String response) {
        return owner.parseResponse(response);
    }

    @Override
    public final void onResult(int code, Object result) {
        // Success is decided from the code alone, so a null parsed result still goes out as what
        // 1.
        if (!HttpRequest.isSuccess(code)) {
            // obtainMessage reuses a pooled message already targeted at this handler, so the
            // message is handled on that handler's thread.
            Message message = owner.handler.obtainMessage();
            message.what = 2;
            message.obj = Integer.valueOf(code);
            owner.handler.sendMessage(message);
        } else {
            Message message = owner.handler.obtainMessage();
            message.what = 1;
            message.obj = result;
            owner.handler.sendMessage(message);
        }
    }

    HandlerCallback(NetworkListFragment fragment) {
        owner = fragment;
    }

    final NetworkListFragment owner;
}
