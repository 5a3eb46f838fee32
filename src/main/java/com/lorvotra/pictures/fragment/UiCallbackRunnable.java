/*
 * Runs on the UI thread to hand a finished request to the item fragment: code 0 delivers the
 * payload as loaded data, any other code is reported as a load failure.
 */
package com.lorvotra.pictures.fragment;

final class UiCallbackRunnable implements Runnable {

    @Override
    public final void run() {
        if (code == 0) {
            bridge.owner.onLoadFinished(payload);
        } else
            bridge.owner.onLoadFailed(code);
    }

    UiCallbackRunnable(UiCallbackBridge bridge, int code, Object result) {
        this.bridge = bridge;
        this.code = code;
        payload = result;
    }

    final UiCallbackBridge bridge;
    final Object payload;
    final int code;
}
