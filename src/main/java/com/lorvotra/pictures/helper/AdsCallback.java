/*
 * One-method callback that receives loaded ad data; here, a list.
 */
package com.lorvotra.pictures.helper;

public interface AdsCallback {
	public void accept(Object data);
}
