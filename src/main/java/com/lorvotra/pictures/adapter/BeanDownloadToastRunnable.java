/*
 * Runnable that shows the storage-unavailable toast, reaching a context through the listener's
 * adapter and using its application context.
 */
package com.lorvotra.pictures.adapter;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.util.ToastUtil;

final class BeanDownloadToastRunnable implements Runnable {

	final BeanDownloadClickListener parent;

	BeanDownloadToastRunnable(BeanDownloadClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		ToastUtil.showToast(parent.owner.context.getApplicationContext(), R.string.storage_not_avaliable);
	}
}
