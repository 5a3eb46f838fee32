/*
 * Attached to the feedback text box; on each change it either shows the length out of 500 and
 * updates the submit button, or, for empty text, hands over to the activity's updateCounter.
 */
package com.lorvotra.pictures.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Updates the character counter as the text changes.
 */
final class FeedBackContentWatcher implements TextWatcher {
	final FeedBackActivity activity;

	FeedBackContentWatcher(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
		// The whole text is measured, not only the changed range, so the count stays right after
		// pastes and deletions.
		String content = text.toString();
		if (content.length() > 0) {
			// The length is shown against 500, e.g. "12/500".
			activity.counterText.setText(content.length() + "/" + 500);
			activity.counterText.setTextColor(activity.getResources().getColor(
					2131165191));
			FeedBackActivity.updateSubmitButton(activity);
		} else {
			// Empty text goes to updateCounter() only; updateSubmitButton is not called.
			activity.updateCounter();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}
}
