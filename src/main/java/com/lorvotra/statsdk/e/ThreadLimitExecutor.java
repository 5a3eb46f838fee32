package com.lorvotra.statsdk.e;

import java.util.concurrent.Executor;

/**
 * Simple class which implements the {@link Executor} interface to use in
 * {@link AsyncRunner}.
 * <p>
 * While more than 16 counted tasks are active, each task runs on a new thread
 * of its own; otherwise it is dispatched through {@link TaskExecutor} wrapped
 * in a {@link CountedTask}.
 */
final class ThreadLimitExecutor implements Executor {

	/**
	 * Static, so the count is shared by all instances; it changes only in updateActiveCount.
	 */
	public static int activeCount = 0;

	ThreadLimitExecutor() {
	}

	/**
	 * Synchronously updates the active count of threads, incrementing or
	 * decrementing it depending upon the parameter given; it is used by
	 * {@link CountedTask} class.
	 * 
	 * @param opened
	 *            true to increment the active count, false to decrement it.
	 */
	synchronized void updateActiveCount(final boolean opened) {
		if (opened) {
			activeCount++;
		} else {
			activeCount--;
		}
	}

	/**
	 * Synchronously dispatches the task to {@link TaskExecutor}.
	 * 
	 * @param runnable
	 *            the runnable to be dispatched.
	 */
	private synchronized void dispatch(final Runnable runnable) {
		TaskExecutor.execute(runnable);
	}

	@Override
	public final synchronized void execute(final Runnable runnable) {
		// With 17 or more counted tasks running, a new task gets its own thread and bypasses
		// TaskExecutor. Those tasks are not counted.
		if (activeCount > 16) {
			final Thread thread = new Thread(new ThreadWrapperTask(this,
					runnable));
			thread.start();
		} else {
			this.dispatch(new CountedTask(this, runnable));
		}
	}
}
