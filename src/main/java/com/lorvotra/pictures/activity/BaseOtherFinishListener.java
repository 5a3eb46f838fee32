/*
 * Click listener that finishes its BaseOtherFragmentActivity on every click, regardless of the
 * view passed in.
 */
package com.lorvotra.pictures.activity;

import android.view.View;

final class BaseOtherFinishListener implements View.OnClickListener {
	final BaseOtherFragmentActivity activity;

	BaseOtherFinishListener(BaseOtherFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
