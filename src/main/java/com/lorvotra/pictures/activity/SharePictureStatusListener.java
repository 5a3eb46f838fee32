/*
 * Turns the platform's answer to a picture share into UI for ShareManagerActivity. Every outcome
 * calls dismissProgressDialog, which clears searchState.sharing and closes the dialog, so another
 * share can start. Only onComplete finishes the activity.
 */
package com.lorvotra.pictures.activity;

import android.widget.Toast;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.share.callback.ShareListener;

/**
 * Error and cancel both dismiss the progress dialog, show a failure toast and keep the activity
 * open.
 */
final class SharePictureStatusListener implements ShareListener {
    final ShareManagerActivity activity;

    SharePictureStatusListener(ShareManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError() {
        activity.dismissProgressDialog();
        Toast.makeText(activity, R.string.share_failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onComplete() {
        // Any exception here is swallowed, so a failure partway through skips the rest, including
        // the success toast.
        try {
            activity.dismissProgressDialog();
            // finish only requests closing, and the success toast below still uses the activity as
            // its context.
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
