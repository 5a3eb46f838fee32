/*
 * Runs tasks one at a time: execute wraps each in a SerialTask and queues it, and each SerialTask
 * calls scheduleNext when it finishes.
 */
package com.lorvotra.statsdk.e;

import java.util.LinkedList;
import java.util.concurrent.Executor;

final class SerialExecutor implements Executor {

	public static final LinkedList<Runnable> tasks = new LinkedList<Runnable>();

	Runnable active;

	SerialExecutor() {
	}

	protected final synchronized void scheduleNext() {
		// On an empty queue poll yields null, which clears active so the next execute starts at
		// once.
		if ((active = tasks.poll()) != null) {
			TaskExecutor.execute(active);
		}
	}

	@Override
	public final synchronized void execute(final Runnable command) {
		tasks.add(new SerialTask(this, command));
		if (active == null) {
			scheduleNext();
		}
	}
}
