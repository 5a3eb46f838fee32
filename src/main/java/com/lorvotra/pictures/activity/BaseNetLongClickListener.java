/*
 * Long-press handler for the activity's views. It consumes every long click and does nothing else.
 */
package com.lorvotra.pictures.activity;

import android.view.View;

final class BaseNetLongClickListener implements View.OnLongClickListener {
	
	final BaseNetFragmentActivity activity;

	BaseNetLongClickListener(BaseNetFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onLongClick(View view) {
		// Returning true marks the press as handled, so no further long-click handling runs.
		return true;
	}
	
}
