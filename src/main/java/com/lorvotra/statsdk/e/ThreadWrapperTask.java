package com.lorvotra.statsdk.e;

/**
 * Simple Runnable used by {@link ThreadLimitExecutor} to run a task on a
 * thread of its own.
 * 
 */
final class ThreadWrapperTask implements Runnable {

	private final Runnable task;

	final ThreadLimitExecutor executor;

	ThreadWrapperTask(final ThreadLimitExecutor executor,
			final Runnable runnable) {
		this.executor = executor;
		this.task = runnable;
	}

	@Override
	public final void run() {
		// Runs the task directly and leaves the active count untouched.
		this.task.run();
	}
}
