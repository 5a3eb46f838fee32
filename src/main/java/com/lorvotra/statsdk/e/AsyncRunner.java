package com.lorvotra.statsdk.e;

import java.util.concurrent.Executor;

public abstract class AsyncRunner implements Runnable {

	/**
	 * An {@link Executor} that executes tasks one at a time in serial order,
	 * using {@link SerialTask}.
	 * <p>
	 * Uses the internal simple class called {@link SerialExecutor}.
	 */
	private static final SerialExecutor serialExecutor = new SerialExecutor();

	/**
	 * An instance of {@link Executor} interface to execute tasks using
	 * {@link ThreadLimitExecutor}, which limits the number of counted threads.
	 */
	private static final ThreadLimitExecutor threadExecutor = new ThreadLimitExecutor();

	/**
	 * The default {@link Executor}; {@link #execute(Runnable)} does not use it.
	 */
	private static volatile Executor executor = serialExecutor;

	public static void execute(final Runnable runnable) {
		// Every task goes through the single serial executor whatever the executor field holds.
		// Tasks run one at a time, in submission order.
		serialExecutor.execute(runnable);
	}
}
