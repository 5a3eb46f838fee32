/*
 * Runnable that shows the exit message as a short toast. Post it to a thread with a Looper, such
 * as the UI thread.
 */
package com.lorvotra.pictures.helper;

import android.content.Context;
import android.widget.Toast;

import com.lorvotra.pictures.R;

final class ShortToastRunnable implements Runnable {
    final Context context;
    
    ShortToastRunnable(Context ctx) {
        context = ctx;
    }

	@Override
	public void run() {
		Toast.makeText(context, context.getResources().getString(R.string.exit_msg),
				Toast.LENGTH_SHORT).show();
	}
}
