package com.lorvotra.statsdk.e;

import android.os.Build;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor {

	public static Executor executor;
	private static BlockingQueue<Runnable> workQueue;
	private static ThreadFactory threadFactory;

	/**
	 * Runs asynchronous tasks, on the AsyncTask thread pool from API level 11
	 * and on a lazily created {@link ThreadPoolExecutor} below it.
	 *
	 * @param runnable
	 *            the runnable task to be executed.
	 */
	public static void execute(final Runnable runnable) {
		// executeOnExecutor takes varargs of the AsyncTask parameter type, so the runnable is
		// wrapped in a one-element TaskHolder array.
		final TaskHolder[] argHolder = new TaskHolder[1];
		argHolder[0] = new TaskHolder();
		argHolder[0].task = runnable;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			new ExecuteTask().executeOnExecutor(
					ExecuteTask.THREAD_POOL_EXECUTOR, argHolder);
		} else {
			// The pool is built on first use below API 11 and reused afterwards.
			if (executor == null || workQueue == null
					|| threadFactory == null) {
				workQueue = new LinkedBlockingQueue<Runnable>(10);
				threadFactory = new TaskThreadFactory();
				// 16 core threads start first, then up to 10 tasks queue. Extra threads start only
				// when that queue is full, since the maximum is Integer.MAX_VALUE.
				executor = new ThreadPoolExecutor(16, Integer.MAX_VALUE, 5,
						TimeUnit.SECONDS, workQueue, threadFactory,
						new ThreadPoolExecutor.DiscardOldestPolicy());
			}
			executor.execute(argHolder[0].task);
		}
	}
}
