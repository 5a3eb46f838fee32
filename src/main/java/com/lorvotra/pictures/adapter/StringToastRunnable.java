/*
 * Runnable that shows the storage-unavailable message as a short toast. It builds the toast
 * directly with Toast and the application context of the controller's activity rather than going
 * through ToastUtil.
 */
package com.lorvotra.pictures.adapter;

import android.content.Context;
import android.widget.Toast;

import com.lorvotra.pictures.R;

final class StringToastRunnable implements Runnable {

	final DownloadController owner;

	StringToastRunnable(DownloadController owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Context context = owner.activity.getApplicationContext();
		Toast.makeText(context, context.getString(R.string.storage_not_avaliable), Toast.LENGTH_SHORT).show();
	}
}
