package com.lorvotra.pictures.view;

import android.view.MotionEvent;
import android.view.View;

final class WallpaperTouchListener implements View.OnTouchListener{
	final WallpaperDetailItemImageView view;
	
	WallpaperTouchListener(WallpaperDetailItemImageView view){
		this.view = view;
	}
	
	public boolean onTouch(View v, MotionEvent event) {
		// Returns false when there is no gesture detector, so the touch is not consumed.
		return view.gestureDetector!=null && view.gestureDetector.onTouchEvent(event);
	}
}
