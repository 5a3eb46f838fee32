/*
 * One-method callback interface; implementers receive a no-argument onFinish call.
 */
package com.lorvotra.pictures.view;

public interface FinishListener {
	public void onFinish();
}
