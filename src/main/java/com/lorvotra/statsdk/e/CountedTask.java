package com.lorvotra.statsdk.e;

final class CountedTask implements Runnable {

	private final Runnable task;

	final ThreadLimitExecutor executor;

	/**
	 * Creates new instance of {@link CountedTask} for given
	 * {@link ThreadLimitExecutor} as given reference and {@link Runnable} as
	 * arguments for running simple task.
	 * 
	 * @param executor
	 *            the reference of {@link ThreadLimitExecutor} to execute tasks.
	 * @param runnable
	 *            the reference of simple task to execute.
	 */
	CountedTask(final ThreadLimitExecutor executor, final Runnable runnable) {
		this.executor = executor;
		this.task = runnable;
	}

	@Override
	public final void run() {
		// A task counts toward the limit only while running, not while it waits in a queue.
		this.executor.updateActiveCount(true);
		this.task.run();
		// The count drops as soon as the task returns normally.
		this.executor.updateActiveCount(false);
	}

}
