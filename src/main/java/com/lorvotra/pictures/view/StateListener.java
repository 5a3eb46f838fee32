/*
 * One-method callback interface reporting a boolean state to implementers.
 */
package com.lorvotra.pictures.view;

public interface StateListener{
	public void onStateChanged(boolean state);
}
