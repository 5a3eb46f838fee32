/*
 * Runs a Runnable either on a newly started thread or on the shared
 * AsyncTaskBase.HIGH_CPU_SINGLE_THREAD executor, chosen by the flag.
 */
package com.lorvotra.pictures.http;

import java.util.concurrent.Executor;

import com.lorvotra.pictures.imagecache.AsyncTaskBase;

/**
 * 实现各功能后台执行
 */
public abstract class BackgroundTask implements Runnable {
	private static final Executor executor = AsyncTaskBase.HIGH_CPU_SINGLE_THREAD;

	public static void runTask(Runnable r, boolean needNewThread) {
		if (needNewThread) {
			new Thread(r).start();
		} else {
			executor.execute(r);
		}
	}
}
