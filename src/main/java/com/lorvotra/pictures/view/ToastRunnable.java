/*
 * Shows a toast with the current text and duration. The Toast is created on the first run and
 * reused afterwards, so later runs replace its text and duration instead of creating another
 * toast.
 */
package com.lorvotra.pictures.view;

import android.content.Context;
import android.widget.Toast;

public final class ToastRunnable implements Runnable{
	private Toast toast;
	private Context context;
	/**
	 * Public and read on each run, so callers can change text or duration between posts.
	 */
	public String text;
	public int duration;
	
	public ToastRunnable(Context context, String text){
		this.context = context;
		this.text = text;
		this.duration = Toast.LENGTH_SHORT;
	}

	public void run() {
		if(toast == null){
			toast = Toast.makeText(context, text, duration);
		}
		else{
			toast.setText(text);
			toast.setDuration(duration);
		}
		toast.show();
	}
}
