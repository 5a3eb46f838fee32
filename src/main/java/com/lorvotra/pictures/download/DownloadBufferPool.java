/*
 * Process-wide pool that keeps at most four reusable BufferHolder objects. acquire returns a
 * pooled holder or a new one, and release returns a holder with its length cleared. Both lock the
 * pool, and the pool is held only weakly.
 */
package com.lorvotra.pictures.download;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public final class DownloadBufferPool {
	
	private static final int MAX_POOL_SIZE = 4;
	
	private static WeakReference<DownloadBufferPool> instanceRef;
	private LinkedList<BufferHolder> freeBuffers;

	public static synchronized DownloadBufferPool getInstance() {
		if (instanceRef == null) {
			instanceRef = new WeakReference<DownloadBufferPool>(new DownloadBufferPool());
		}
		DownloadBufferPool instance = instanceRef.get();
		// The pool made above is referenced only weakly and may already be collected, so the
		// result is checked again.
		if (instance == null) {
			instance = new DownloadBufferPool();
			instanceRef = new WeakReference<DownloadBufferPool>(instance);
		}
		return instance;
	}
	
	private DownloadBufferPool() {
		freeBuffers = new LinkedList<BufferHolder>();
	}

	/**
	 * 线程同步，不同线程中操作同一个pool有可能同时
	 * @param holder
	 */
	public final void release(BufferHolder holder) {
		synchronized (this) {
			if (freeBuffers.size() < MAX_POOL_SIZE) {
				holder.length = 0;
				freeBuffers.add(holder);
			}
		}
	}
	
	public final BufferHolder acquire() {
		BufferHolder holder;
		synchronized (this) {
			holder = freeBuffers.poll(); 
		}
		return holder != null ? holder : new BufferHolder();
	}
}
