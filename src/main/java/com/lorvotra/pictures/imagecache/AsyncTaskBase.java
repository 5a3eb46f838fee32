/*
 * Runs onPreExecute on the caller's thread and doInBackground on a shared cached pool, then posts
 * onPostExecute or onCancelled to the main looper. Cancellation is only a flag: doInBackground
 * still runs to the end unless it polls isCancelled. The flag is read once on the main thread to
 * pick the final callback.
 */
package com.lorvotra.pictures.imagecache;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * A small AsyncTask: doInBackground runs on an executor, the other callbacks on the main thread.
 */
public abstract class AsyncTaskBase<Params, Progress, Result> {

	/** One background thread, shared by the tasks that must not run side by side. */
	public static final Executor HIGH_CPU_SINGLE_THREAD = Executors.newSingleThreadExecutor();
	private static final Executor POOL = Executors.newCachedThreadPool();
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	/**
	 * volatile, so a cancel from any thread is seen by the pool and main threads.
	 */
	private volatile boolean cancelled;

	protected abstract Result doInBackground(Params... params);

	protected void onPreExecute() {
	}

	protected void onPostExecute(Result result) {
	}

	protected void onProgressUpdate(Progress value) {
	}

	protected void onCancelled() {
	}

	public final boolean isCancelled() {
		return cancelled;
	}

	public final boolean cancel(boolean mayInterruptIfRunning) {
		cancelled = true;
		return true;
	}

	public final AsyncTaskBase<Params, Progress, Result> execute(final Params... params) {
		onPreExecute();
		POOL.execute(new Runnable() {
			@Override
			public void run() {
				final Result result = doInBackground(params);
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						if (cancelled) {
							onCancelled();
						} else {
							onPostExecute(result);
						}
					}
				});
			}
		});
		return this;
	}
}
