/*
 * Relies on the inflated children state_text and retry_btn, which are found in onFinishInflate, so
 * showError works only once inflation is done. The listener may be null, and every call to it is
 * guarded.
 */
package com.lorvotra.pictures.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvotra.pictures.R;

/**
 * The error state of a list: a text and a retry button over the list's place. Showing an error
 * tells the StateListener true; retry hides it and tells it false.
 */
public class StateView extends LinearLayout implements View.OnClickListener {

	private StateListener stateListener;
	private TextView text;

	public StateView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		text = (TextView) findViewById(R.id.state_text);
		findViewById(R.id.retry_btn).setOnClickListener(this);
	}

	public void setStateListener(StateListener listener) {
		stateListener = listener;
	}

	public void showError(int textRes) {
		text.setText(textRes);
		setVisibility(View.VISIBLE);
		if (stateListener != null) {
			stateListener.onStateChanged(true);
		}
	}

	/** Hides the state, as when a load ends. */
	public void finishLoading() {
		// Unlike a retry click, this makes no onStateChanged call.
		setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// The panel is hidden before the listener runs, so the listener sees it already gone.
		setVisibility(View.GONE);
		if (stateListener != null) {
			stateListener.onStateChanged(false);
		}
	}
}
