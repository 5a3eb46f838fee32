/*
 * Handler that holds its target only through a weak reference. Each message goes to onMessage with
 * the target while the target is still reachable; once it is collected, messages are silently
 * dropped.
 */
package com.lorvotra.pictures.base;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 弱引用handler，避免activity泄露
 */
public abstract class WeakHandler<T> extends Handler {
	private WeakReference<T> ref;

	public WeakHandler(T t) {
		ref = new WeakReference<T>(t);
	}

	public abstract void onMessage(Message msg, T ref);

	@Override
	public final void handleMessage(Message msg) {
		if (ref != null) {
			T ref = this.ref.get();
			if (ref != null) {
				onMessage(msg, ref);
			}
		}
	}

}
