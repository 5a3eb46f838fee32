package com.lorvotra.statsdk.e;

/**
 * <p>
 * This is an internal class used as holder, as the task used in the package
 * API(s) needs a wrapper class; the object holder is used to achieve such
 * behavior.
 * </p>
 */
final class TaskHolder {

	/**
	 * The runnable task used as param for executing thread.
	 */
	Runnable task;
}
