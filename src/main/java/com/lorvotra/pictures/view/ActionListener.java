/*
 * One-method callback interface; implementers receive a no-argument onDismiss call.
 */
package com.lorvotra.pictures.view;

public interface ActionListener{
	public void onDismiss();
}
