/*
 * One callback, called on a confirmed single tap and not on a double tap.
 */
package com.lorvotra.pictures.view.zoomview;

/**
 * Told of a single tap on a ZoomImageView.
 */
public interface ZoomListener {
	void onTap();
}
