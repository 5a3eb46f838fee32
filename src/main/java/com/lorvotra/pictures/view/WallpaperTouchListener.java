/*
 * Touch handler for WallpaperDetailItemImageView. When the finger lifts in touch state 2, it
 * resets the state to 0 and hides the panel that the gesture handler finds, if any. Every event
 * then goes to the view's gesture detector.
 */
package com.lorvotra.pictures.view;

import android.view.MotionEvent;
import android.view.View;

final class WallpaperTouchListener implements View.OnTouchListener{
	final WallpaperDetailItemImageView view;
	
	WallpaperTouchListener(WallpaperDetailItemImageView view){
		this.view = view;
	}
	
	public boolean onTouch(View v, MotionEvent event) {
		// A panel dragged by the gesture handler goes back when the finger lifts.
		if (event.getAction() == MotionEvent.ACTION_UP && view.touchState == 2) {
			view.touchState = 0;
			VerticalscrollImageView panel = view.gestureHandler.findPanel();
			if (panel != null) {
				panel.hidePanel();
			}
		}
		// With no detector the result is false, so the event is not consumed.
		return view.gestureDetector!=null && view.gestureDetector.onTouchEvent(event);
	}
}
