/*
 * Handler thread that, once started, builds a DownloadHandler on its own looper and stores it into
 * the owner's handler field, so the handler exists when start returns.
 */
package com.lorvotra.pictures.download;

import android.os.HandlerThread;

final class WorkerThread extends HandlerThread {
	final DownloadHandlerHolder owner;

	public WorkerThread(DownloadHandlerHolder owner, String name) {
		super(name);
		this.owner = owner;
	}
	
	@Override
	public final synchronized void start() {
		super.start();
		this.owner.handler = new DownloadHandler(this.getLooper(), this.owner.callback, this.owner);
	}
	
}
