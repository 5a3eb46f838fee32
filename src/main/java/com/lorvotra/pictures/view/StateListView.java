/*
 * Shows load status in a non-selectable footer row. setState picks the loading or failed text and
 * shows the row, and stopLoading hides it. Only a click in the failed state reaches the
 * StateListener.
 */
package com.lorvotra.pictures.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvotra.pictures.R;

/**
 * The state view: a list whose last row tells its load state, "loading" (false) or "failed" (true).
 * A tap on the failed row asks the StateListener for state false, which loads again.
 */
public class StateListView extends ListView implements View.OnClickListener {

	public final TextView stateText;

	private StateListener listener;

	private boolean failed;

	public StateListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		stateText = new TextView(context);
		stateText.setGravity(Gravity.CENTER);
		stateText.setPadding(0, 40, 0, 40);
		stateText.setOnClickListener(this);
		addFooterView(stateText, null, false);
		// Starts in the loading state, so the row reads loading until told otherwise.
		setState(false);
	}

	public final void setStateListener(StateListener listener) {
		this.listener = listener;
	}

	public final void setState(boolean failed) {
		this.failed = failed;
		stateText.setText(failed ? R.string.load_failed_retry : R.string.loading);
		stateText.setVisibility(View.VISIBLE);
	}

	/**
	 * The load is done: the state row goes.
	 */
	public final void stopLoading() {
		stateText.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View view) {
		if (failed && listener != null) {
			// The text is not changed here; it stays on failed until the listener calls setState.
			listener.onStateChanged(false);
		}
	}
}
