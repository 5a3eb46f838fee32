package com.lorvotra.pictures.dialog;

import android.app.Activity;

/**
 * Abstract BlockingDialog whose constructor requires an Activity as its context.
 */
public abstract class ActivityDialog<P, G, R> extends BlockingDialog<P, G, R> {
	public ActivityDialog(Activity context) {
		super(context);
	}
}
