/*
 * One-method callback interface; implementers receive a no-argument onRefresh call.
 */
package com.lorvotra.pictures.view;

public interface UpdateListener{

	public void onRefresh();
}
