/*
 * Three outcomes of a share, each reported through its own callback.
 */
package com.lorvotra.pictures.share.callback;

/**
 * Told how a share to the platform ended.
 */
public interface ShareListener {
	void onError();

	void onComplete();

	void onCancel();
}
