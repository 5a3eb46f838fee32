/*
 * Handles the message that carries the feedback result: closes the progress dialog if it is up,
 * then shows a success or failure toast.
 */
package com.lorvotra.pictures.activity;

import android.os.Handler;
import android.os.Message;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.util.ToastUtil;

/**
 * Receives the feedback result: obj is the server's data.code ("100" when stored), or null when the
 * request failed.
 */
final class FeedbackHandler extends Handler {
	final FeedBackActivity activity;

	FeedbackHandler(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Checked for null and for showing, so a result with no dialog up only shows the toast.
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		// Only the exact string "100" counts as success; null or any other code shows the failure
		// toast.
		ToastUtil.showToast(activity, "100".equals(msg.obj) ? R.string.feedback_success
				: R.string.feedback_failed);
	}
}
