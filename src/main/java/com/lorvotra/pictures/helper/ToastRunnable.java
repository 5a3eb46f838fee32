package com.lorvotra.pictures.helper;

import android.content.Context;
import android.widget.Toast;

import com.lorvotra.pictures.R;

public final class ToastRunnable implements Runnable {
    final Context context;
    
    public ToastRunnable(Context ctx) {
        context = ctx;
    }

	/**
	 * Must run on a thread with a Looper, such as the UI thread, for the toast to show.
	 */
	@Override
	public void run() {
		Toast.makeText(context, context.getResources().getString(R.string.exit_msg),
				Toast.LENGTH_SHORT).show();
	}
}
