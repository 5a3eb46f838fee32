/*
 * Four-method callback for scroll position, progress, range changes and completion.
 */
package com.lorvotra.pictures.view;

public interface ProgressCallback {

	public void onScroll(int topY, int bottomY);

	public void onProgress(int scrollY);

	public void onRangeChanged(int max, int min);

	public void onComplete();
}
