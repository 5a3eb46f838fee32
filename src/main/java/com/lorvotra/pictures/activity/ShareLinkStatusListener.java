/*
 * Turns the platform's answer to a link share into UI for ShareManagerActivity. Every outcome goes
 * through dismissProgressDialog first, and only completion finishes the activity.
 */
package com.lorvotra.pictures.activity;

import android.widget.Toast;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.share.callback.ShareListener;

/**
 * Same behaviour as SharePictureStatusListener: failure keeps the activity open, and success finishes it.
 */
final class ShareLinkStatusListener implements ShareListener {
    final ShareManagerActivity activity;

    ShareLinkStatusListener(ShareManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError() {
        // dismissProgressDialog also clears searchState.sharing, so the share button works again
        // after a failure.
        activity.dismissProgressDialog();
        Toast.makeText(activity, R.string.share_failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onComplete() {
        // Exceptions are swallowed, so later steps such as the toast may be skipped.
        try {
            activity.dismissProgressDialog();
            // finish only asks the activity to close, so the toast after it can still use the
            // activity as its context.
            activity.finish();
            Toast.makeText(activity, R.string.share_success, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    @Override
    public final void onCancel() {
        activity.dismissProgressDialog();
        Toast.makeText(activity, R.string.share_failure, Toast.LENGTH_SHORT).show();
    }
}
