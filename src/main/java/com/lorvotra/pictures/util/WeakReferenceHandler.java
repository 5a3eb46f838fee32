/*
 * Passes each message to the subclass's onMessage together with the owner object. The handler
 * holds the owner only weakly and so does not keep it alive; once the owner is collected, messages
 * are dropped unhandled.
 */
package com.lorvotra.pictures.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler 防内存泄露.
 * 
 * @param <T>
 *            包含Handler的类.
 */
public abstract class WeakReferenceHandler<T> extends Handler {
	private WeakReference<T> ref;

	public WeakReferenceHandler(T t) {
		ref = new WeakReference<T>(t);
	}
	
	public abstract void onMessage(Message msg, T t);

	@Override
	public final void handleMessage(Message msg) {
		if (ref != null) {
			T t = ref.get();
			
			if (t != null) {
				onMessage(msg, t);
			}
		}
	}
}
