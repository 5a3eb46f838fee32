package com.lorvotra.pictures.view;

/**
 * Receives the value that the seek bar save button just stored.
 */
public interface ValueListener{
	
	/**
	 * Called with the confirmed progress value
	 */
	public void onValueChanged(int value);
}
