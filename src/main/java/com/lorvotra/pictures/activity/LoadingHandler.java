/*
 * Handler that finishes its LoadingActivity when any message arrives, whatever the message holds.
 */
package com.lorvotra.pictures.activity;

import android.os.Handler;
import android.os.Message;

final class LoadingHandler extends Handler {
    final LoadingActivity activity;

    LoadingHandler(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.finish();
    }
}
