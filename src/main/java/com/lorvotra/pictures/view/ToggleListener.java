/*
 * One-method callback interface reporting a boolean status to implementers.
 */
package com.lorvotra.pictures.view;

public interface ToggleListener{
	public void onToggle(boolean status);
}
