/*
 * Runnable that shows the storage-unavailable toast through ToastUtil, using the context of the
 * holder's adapter.
 */
package com.lorvotra.pictures.adapter;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.util.ToastUtil;

final class ShowMessageRunnable implements Runnable {

	final DownloadHolder owner;

	ShowMessageRunnable(DownloadHolder owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		ToastUtil.showToast(owner.adapter.context, R.string.storage_not_avaliable);
	}
}
