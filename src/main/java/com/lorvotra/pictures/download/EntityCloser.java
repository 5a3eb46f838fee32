/*
 * Runnable that consumes whatever content is left in an HTTP entity. It logs any exception from
 * that step instead of throwing it, so it can run on another thread.
 */
package com.lorvotra.pictures.download;

import com.lorvotra.pictures.util.CrashLogger;

import org.apache.http.HttpEntity;

final class EntityCloser implements Runnable {

	final HttpDownloader owner;
	final HttpEntity entity;

	EntityCloser(HttpDownloader owner, HttpEntity response) {
		this.owner = owner;
		entity = response;
	}

	public final void run() {
		try {
			entity.consumeContent();
		} catch (Exception e) {
			CrashLogger.logException(e);
		}
	}

}
