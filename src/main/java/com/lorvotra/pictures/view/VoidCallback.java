/*
 * One-method callback interface; implementers receive a no-argument onTrigger call.
 */
package com.lorvotra.pictures.view;

public interface VoidCallback{
	public void onTrigger();
}
