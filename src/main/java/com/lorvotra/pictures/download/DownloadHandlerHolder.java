/*
 * Owns the download queue: the in-memory list of beans mirrored in DownloadTable, the worker
 * thread whose messages HttpDownloader runs one by one, and the static list of DownloadCallback
 * listeners. Every state change goes through setState, which saves the bean to the table and
 * records a copy in DownloadHandler for the notify thread. Queue changes hold this object's
 * monitor, and the worker rechecks each step through advance, so a pause or removal from another
 * thread stops a running download at its next step.
 */
package com.lorvotra.pictures.download;

import android.content.Context;
import android.os.Handler;

import com.lorvotra.pictures.database.DownloadTable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 下载服务：下载队列（保存在下载表中）、工作线程和监听器。 Downloads run one at a time on the worker
 * thread; the others wait in STATE_WAITING.
 */
final class DownloadHandlerHolder {
	/**
	 * Cleared by stopService, so a later getInstance rebuilds the queue from the table.
	 */
	private static DownloadHandlerHolder instance;
	/**
	 * Copy-on-write, so notifyListeners can iterate while listeners are added or removed on other
	 * threads.
	 */
	private static final List<DownloadCallback> listeners = new CopyOnWriteArrayList<DownloadCallback>();

	final Context context;
	final Handler.Callback callback;
	/**
	 * Not set by the constructor; queue and notifyChanged use it, so it must be set before the
	 * first download is added.
	 */
	DownloadHandler handler;
	private final WorkerThread workerThread;
	private final SpeedCalculator speedMonitor = new SpeedCalculator();
	/**
	 * Guarded by this object's monitor; listeners only ever receive copies.
	 */
	private final List<MulitDownloadBean> beans;
	/**
	 * Volatile because the worker thread reads it while other threads set it.
	 */
	volatile boolean wifiOnly;

	private DownloadHandlerHolder(Context context) {
		this.context = context;
		beans = DownloadTable.loadAll(context);
		// 进程结束时未完成的下载算作暂停
		for (MulitDownloadBean bean : beans) {
			if (isActive(bean)) {
				bean.setDownloadStateFrom(DownloadState.STATE_PAUSE);
			}
		}
		// Must exist before the worker thread starts, since the handler it builds runs messages
		// through this callback.
		callback = new HttpDownloader(this);
		workerThread = new WorkerThread(this, "Download");
		workerThread.start();
	}

	static synchronized DownloadHandlerHolder getInstance(Context context) {
		if (instance == null) {
			// The application context is kept, so the singleton does not hold an activity.
			instance = new DownloadHandlerHolder(context.getApplicationContext());
		}
		return instance;
	}

	static synchronized DownloadHandlerHolder peekInstance() {
		return instance;
	}

	SpeedCalculator getSpeedMonitor() {
		return speedMonitor;
	}

	static void addListener(DownloadCallback callback) {
		listeners.add(callback);
	}

	static void removeListener(DownloadCallback callback) {
		listeners.remove(callback);
	}

	/**
	 * Adds the listener and hands it the whole queue, at once on this thread or later on the notify
	 * thread.
	 */
	static void addListenerAndNotify(final DownloadCallback callback, boolean isImmediately) {
		addListener(callback);
		// Does not create the service, so with no instance yet the listener is only added and gets
		// no snapshot.
		final DownloadHandlerHolder holder = peekInstance();
		if (holder != null) {
			final List<MulitDownloadBean> list = new ArrayList<MulitDownloadBean>();
			// Copies are taken under the lock, so the snapshot is consistent and never shares live
			// beans.
			synchronized (holder) {
				for (MulitDownloadBean bean : holder.beans) {
					list.add(bean.copy());
				}
			}
			if (isImmediately) {
				notifyListener(callback, list);
			} else {
				// Posting to the notify thread keeps this snapshot in order with the batches
				// already waiting there.
				holder.handler.notifyHandler.post(new Runnable() {
					@Override
					public void run() {
						notifyListener(callback, list);
					}
				});
			}
		}
	}

	/**
	 * Hands each listener the beans it accepts.
	 */
	static void notifyListeners(List<MulitDownloadBean> list) {
		for (DownloadCallback callback : listeners) {
			notifyListener(callback, list);
		}
	}

	private static void notifyListener(DownloadCallback callback, List<MulitDownloadBean> list) {
		final List<MulitDownloadBean> accepted = new ArrayList<MulitDownloadBean>();
		for (MulitDownloadBean bean : list) {
			if (callback.accept(bean)) {
				accepted.add(bean);
			}
		}
		// A listener that accepts none of the beans is not called at all.
		if (accepted.size() > 0) {
			callback.onListChanged(accepted);
		}
	}

	void setWifiOnly(boolean wifiOnly) {
		this.wifiOnly = wifiOnly;
	}

	/**
	 * Queues the bean, from the start when deleteFile is set.
	 */
	void start(MulitDownloadBean bean, boolean deleteFile) {
		// The flag tells add whether to drop the bytes already written.
		bean.setDownloadStateWithFlags(DownloadState.STATE_INIT, deleteFile ? ChildDownloadState.CHILD_INIT_DELETE_FILE.flagValue
				: ChildDownloadState.CHILD_EMPTY.flagValue);
		add(bean);
	}

	/**
	 * Queues a bean in STATE_INIT; CHILD_INIT_DELETE_FILE drops the bytes already written. A bean
	 * already on its way is left as it is.
	 */
	synchronized void add(MulitDownloadBean bean) {
		final int index = beans.indexOf(bean);
		// A download that is already waiting or running keeps its stored bean, and the passed bean
		// is ignored.
		if (index >= 0 && isActive(beans.get(index))) {
			return;
		}
		if (index >= 0) {
			// Replaces the stored bean with the caller's, so its fields, including the flags, take
			// effect.
			beans.set(index, bean);
		} else {
			beans.add(bean);
		}
		if (ChildDownloadState.hasFlag(bean.getDownloadStatusCode(), ChildDownloadState.CHILD_INIT_DELETE_FILE)) {
			new File(bean.getPath() + bean.getFileName()).delete();
			// Zeroed together with the file, so progress starts at 0.
			bean.setCurrentLength(0);
		}
		// Keeps the original creation time when a download is queued again.
		if (bean.getCreateTime() == 0) {
			bean.setCreateTime(System.currentTimeMillis());
		}
		queue(bean);
	}

	void addAll(MulitDownloadBean[] array) {
		for (MulitDownloadBean bean : array) {
			if (bean != null) {
				add(bean);
			}
		}
	}

	/**
	 * 断点下载: the beans go on from the bytes already written.
	 */
	synchronized void resumeAll(MulitDownloadBean[] array) {
		for (MulitDownloadBean bean : array) {
			if (bean == null) {
				continue;
			}
			final int index = beans.indexOf(bean);
			// Unlike add, an existing inactive bean is kept and the passed one is dropped, and
			// nothing is deleted, so the download goes on from the stored progress.
			if (index < 0) {
				beans.add(bean);
			} else if (isActive(beans.get(index))) {
				continue;
			} else {
				bean = beans.get(index);
			}
			queue(bean);
		}
	}

	/**
	 * Copies the state and progress of the queued download that equals bean onto it, if queued.
	 */
	synchronized void copyStateTo(MulitDownloadBean bean) {
		final int index = beans.indexOf(bean);
		if (index >= 0) {
			beans.get(index).copyStateTo(bean);
		}
	}

	synchronized void pause(MulitDownloadBean bean) {
		final int index = beans.indexOf(bean);
		if (index >= 0 && isActive(beans.get(index))) {
			setState(beans.get(index), DownloadState.STATE_PAUSE.code);
		}
	}

	synchronized void pauseAll() {
		for (MulitDownloadBean bean : beans) {
			if (isActive(bean)) {
				setState(bean, DownloadState.STATE_PAUSE.code);
			}
		}
	}

	/**
	 * Takes the bean out of the queue and the table; listeners see it in STATE_INIT. The file
	 * stays.
	 */
	synchronized boolean remove(MulitDownloadBean bean) {
		final int index = beans.indexOf(bean);
		if (index < 0) {
			return false;
		}
		final MulitDownloadBean queued = beans.remove(index);
		// Set to STATE_INIT before notifying, so listeners show the item as never downloaded.
		queued.setDownloadStateFrom(DownloadState.STATE_INIT);
		DownloadTable.delete(context, queued);
		handler.notifyChanged(queued);
		return true;
	}

	synchronized void removeByUrl(String url) {
		// Iterates over a copy because remove changes beans. A null url matches nothing.
		for (MulitDownloadBean bean : new ArrayList<MulitDownloadBean>(beans)) {
			if (url != null && url.equals(bean.getDownloadUrl())) {
				remove(bean);
			}
		}
	}

	/**
	 * Removes the download, and its file when deleteFile is set; false when it was not queued.
	 */
	synchronized boolean delete(MulitDownloadBean bean, boolean deleteFile) {
		if (deleteFile) {
			// The file is deleted even when the bean was not queued and the method returns false.
			new File(bean.getPath() + bean.getFileName()).delete();
		}
		return remove(bean);
	}

	/**
	 * 停止下载服务: running downloads are paused, the threads end, and the next getInstance reads
	 * the queue from the table again.
	 */
	void stopService() {
		// Paused first, so running downloads are saved as paused and stop at their next read.
		pauseAll();
		synchronized (DownloadHandlerHolder.class) {
			instance = null;
		}
		// Both loopers are quit; messages still queued are not run.
		workerThread.quit();
		handler.notifyHandler.getLooper().quit();
	}

	/**
	 * Moves a download that is still on its way to state; false when it was paused or removed
	 * meanwhile.
	 */
	synchronized boolean advance(MulitDownloadBean bean, int state) {
		// The worker calls this between steps; failing either check tells it the download was
		// paused, failed or removed meanwhile.
		if (!isActive(bean) || !beans.contains(bean)) {
			return false;
		}
		setState(bean, state);
		return true;
	}

	private void queue(MulitDownloadBean bean) {
		setState(bean, DownloadState.STATE_WAITING.code);
		// One message per queued bean, so the worker runs them in the order they were queued.
		handler.sendMessage(handler.obtainMessage(0, bean));
	}

	private void setState(MulitDownloadBean bean, int state) {
		bean.setDownloadState(state);
		// Saved before notifying, so a listener that reads the table sees the new state.
		DownloadTable.save(context, bean);
		handler.notifyChanged(bean);
	}

	private static boolean isActive(MulitDownloadBean bean) {
		final DownloadState state = bean.getDownloadStatus();
		return state == DownloadState.STATE_WAITING || state == DownloadState.STATE_PREPARE
				|| state == DownloadState.STATE_DOWNING;
	}
}
