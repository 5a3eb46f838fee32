/*
 * Hooks the back view as soon as a content view is set, so subclasses only call setContentView.
 */
package com.lorvotra.pictures.activity;

import android.support.v4.app.FragmentActivity;

import com.lorvotra.pictures.R;

/**
 * Base of the screens with no network bar: the layout's back view closes the screen.
 */
public abstract class BaseNoNetFragmentActivity extends FragmentActivity {

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		// onContentChanged runs after each setContentView, so every layout used must contain a
		// view with id back.
		findViewById(R.id.back).setOnClickListener(new BaseNoNetFinishListener(this));
	}
}
