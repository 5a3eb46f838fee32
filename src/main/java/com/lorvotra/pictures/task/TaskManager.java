/*
 * Eagerly created singleton exposing a fixed two-thread pool and two public maps, keyed by string,
 * of task state codes and download beans.
 */
package com.lorvotra.pictures.task;

import com.lorvotra.pictures.download.MulitDownloadBean;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskManager {
	private static final TaskManager instance = new TaskManager();
	public ExecutorService executor;

	public HashMap<String, Integer> taskStates = new HashMap<String, Integer>();
	public HashMap<String, MulitDownloadBean> downloadBeans = new HashMap<String, MulitDownloadBean>();
	
	public static TaskManager getInstance() {
		return instance;
	}

	/**
	 * Builds the pool on first call only; executor stays null until this runs.
	 */
	public final void ensureExecutor() {
		if (executor == null) {
			executor = Executors.newFixedThreadPool(2);
		}
	}
	
}
