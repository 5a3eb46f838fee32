/*
 * Lazy singleton that runs wallpaper-set jobs on a one-thread executor and remembers only the
 * latest task. Starting a new task clears the previous task's running flag, so
 * WallpaperSetterHandler drops its result. Results reach callers through that handler.
 */
package com.lorvotra.pictures.helper;

import android.os.Handler;

import com.lorvotra.pictures.download.MulitDownloadBean;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 设置壁纸调度器
 */
public final class WallpaperSetter {

	/**
	 * Told on the main thread whether the task's wallpaper was set.
	 */
	public interface IWallpaperSetCallback {
		void onWallpaperSet(boolean success);
	}

	private static WallpaperSetter instance;
	/**
	 * A fixed pool of one thread runs submitted jobs one at a time, in order.
	 */
	private Executor executor = Executors.newFixedThreadPool(1);

	Handler handler = new WallpaperSetterHandler(this);
	WallpaperSetTask task;

	private WallpaperSetter() {

	}

	public static WallpaperSetter getInstance() {
		if (null == instance) {
			instance = new WallpaperSetter();
		}
		return instance;
	}

	public void startTask(MulitDownloadBean bean, String path) {
		startTask(bean, path, null);
	}

	public void startTask(MulitDownloadBean bean, String path, IWallpaperSetCallback callback) {

		// Requests are ignored when both inputs are null or they match the current task. A match
		// is the same bean unique key, or no bean and an equal path. Example: a second call with
		// the same bean while the first task exists returns here.
		if ((bean == null && path == null)
				|| ((task != null && task.bean != null && bean != null && task.bean
						.getUniqueKey().equals(bean.getUniqueKey())) || (bean == null
						&& task != null && task.path != null && task.path
						.equals(path)))) {
			return;
		}

		if (task != null) {
			task.running.set(false);
			task = null;
		}

		task = new WallpaperSetTask();
		task.bean = bean;
		// A bean wins; the path is kept only when no bean is given.
		task.path = bean != null ? null : path;
		task.running = new AtomicBoolean(true);
		// The callback is held weakly, so callers must keep their own reference for it to fire.
		task.callback = new WeakReference<IWallpaperSetCallback>(callback);
		Runnable runnable = new WallpaperSetRunnable(this, task);

		executor.execute(runnable);
	}

}
