/*
 * Gathers download state changes on the worker thread and hands them in batches to the notify
 * thread. notifyChanged stores copies in pending and posts one NotifyRunnable whenever pending
 * goes from empty to non-empty. flushNotifications later moves everything into notifyList in one
 * step. Copies are used so that listeners see the bean as it was when the change happened.
 */
package com.lorvotra.pictures.download;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Handler of the download worker thread; the holder's callback runs its messages. Changes of the
 * beans are gathered here and handed to the listeners on the notify thread.
 */
final class DownloadHandler extends Handler {
	final DownloadHandlerHolder holder;
	/**
	 * Not set by the constructor; notifyChanged posts to it, so it must be set before the first
	 * change.
	 */
	NotifyHandler notifyHandler;
	/**
	 * The changes being handed to the listeners, filled by flushNotifications.
	 */
	final List<MulitDownloadBean> notifyList = new ArrayList<MulitDownloadBean>();
	/**
	 * Copies of the changed beans, oldest first, not yet handed on.
	 */
	private final List<MulitDownloadBean> pending = new ArrayList<MulitDownloadBean>();

	DownloadHandler(Looper looper, Handler.Callback callback, DownloadHandlerHolder holder) {
		super(looper, callback);
		this.holder = holder;
		// Starts the notify thread as soon as the handler exists.
		new NotifyThread(this, "DownloadNotify").start();
	}

	/**
	 * Keeps a copy of the bean as it is now. A copy in the same state that waits still is replaced,
	 * so progress comes once per notify and no state is skipped.
	 */
	final void notifyChanged(MulitDownloadBean bean) {
		synchronized (pending) {
			// Matches by the bean's equals, so a new copy of the same download is found.
			final int last = pending.lastIndexOf(bean);
			// Example: pending holds A as downloading and A reports downloading again, so the copy
			// is overwritten. When A then reports finished, the copy is appended, giving
			// downloading followed by finished.
			if (last >= 0 && pending.get(last).getDownloadState() == bean.getDownloadState()) {
				pending.set(last, bean.copy());
			} else {
				pending.add(bean.copy());
				// Only the first entry of a batch posts a runnable; later changes join the same
				// batch until it is flushed.
				if (pending.size() == 1) {
					notifyHandler.post(new NotifyRunnable(this));
				}
			}
		}
	}

	/**
	 * Moves the waiting copies into notifyList; the caller holds the notifyList lock.
	 */
	static void flushNotifications(DownloadHandler downloadHandler) {
		// Cleared outside the pending lock because the caller already holds the notifyList lock.
		downloadHandler.notifyList.clear();
		synchronized (downloadHandler.pending) {
			downloadHandler.notifyList.addAll(downloadHandler.pending);
			downloadHandler.pending.clear();
		}
	}
}
