/*
 * Callback that receives the image's on-screen rectangle after each matrix change.
 */
package com.lorvotra.pictures.view;

import android.graphics.RectF;

/**
 * Told where the image lies in the view after its matrix changed.
 */
public interface MatrixChangeListener {
	public void onMatrixChanged(RectF rect);
}
