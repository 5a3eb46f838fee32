/*
 * Runs one task, then calls scheduleNext in a finally block, so a throwing task does not stall the
 * queue.
 */
package com.lorvotra.statsdk.e;

final class SerialTask implements Runnable {

	final SerialExecutor executor;
	private final Runnable task;

	SerialTask(final SerialExecutor executor, final Runnable command) {
		this.executor = executor;
		this.task = command;
	}

	@Override
	public final void run() {
		try {
			task.run();
		} finally {
			executor.scheduleNext();
		}
	}
}
