/*
 * Called with no arguments after the traffic-saving setting has been written.
 */
package com.lorvotra.pictures.helper;

public interface PrefChangeListener {
	public void onChanged();
}
