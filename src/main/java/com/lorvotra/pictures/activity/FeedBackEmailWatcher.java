/*
 * Watches the feedback e-mail box and calls FeedBackActivity.updateSubmitButton with the activity
 * it was built with on each change that leaves text in the box; the before and after callbacks do
 * nothing.
 */
package com.lorvotra.pictures.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Text watcher that updates the resolve button once text is entered.
 */
final class FeedBackEmailWatcher implements TextWatcher {
	final FeedBackActivity activity;

	FeedBackEmailWatcher(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
		// Only non-empty text updates the button; clearing the text leaves it as it was.
		if (text.length() > 0) {
			FeedBackActivity.updateSubmitButton(activity);
		}
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}
}
