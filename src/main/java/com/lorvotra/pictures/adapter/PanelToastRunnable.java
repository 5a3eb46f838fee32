/*
 * Runnable that shows the storage-unavailable toast with the application context of the activity
 * behind the panel's controller.
 */
package com.lorvotra.pictures.adapter;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.util.ToastUtil;

final class PanelToastRunnable implements Runnable {

	final DownloadPanel owner;

	PanelToastRunnable(DownloadPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		ToastUtil.showToast(owner.controller.activity.getApplicationContext(), R.string.storage_not_avaliable);

	}
}
