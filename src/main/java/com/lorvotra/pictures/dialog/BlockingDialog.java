/*
 * Lets a background task pause to ask the user a yes/no question. The worker thread posts the
 * dialog to the main looper and blocks on its own monitor until a button listener wakes it, then
 * reads the answer from confirmed. The dialog cannot be cancelled, so one of the two buttons must
 * end the wait.
 */
package com.lorvotra.pictures.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;


/**
 * A background task that can stop to ask the user: confirm() shows a yes/no dialog on the UI thread
 * and waits until a button is pressed.
 */
public abstract class BlockingDialog<P, G, R> extends AsyncTask<P, G, R> {
	protected final Context context;
	/**
	 * The answer that confirm returns after the wait ends.
	 */
	boolean confirmed;

	public BlockingDialog(Context context) {
		this.context = context;
	}

	/** Call from doInBackground; returns whether the user confirmed. */
	protected final boolean confirm(CharSequence message) throws InterruptedException {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message).setCancelable(false)
				.setPositiveButton(com.lorvotra.pictures.R.string.done, new PositiveDialogListener(this))
				.setNegativeButton(com.lorvotra.pictures.R.string.cancel, new NegativeDialogListener(this));
		// The lock is held from the post until wait releases it, so a notify from the UI thread
		// cannot arrive before the worker waits. Calling confirm on the main thread would block
		// the thread that has to show the dialog.
		synchronized (this) {
			new Handler(Looper.getMainLooper()).post(new DialogShowRunnable(this, builder));
			wait();
		}
		return confirmed;
	}
}
