/*
 * Turns the gestures a GestureDetector reports for WallpaperDetailItemImageView into actions on
 * that view, writing view.touchState as it goes. onDown clears touchState to 0. The first onScroll
 * of a gesture then fixes it at 2 (panel drag) or 1 (pan) until the next down. The panel is looked
 * up again on every scroll by walking up the view's parents.
 */
package com.lorvotra.pictures.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewParent;

/**
 * Gestures on the detail image: a tap goes to its click listener, a double tap zooms in or out
 * (the scale listener is told whether it is zoomed in), a sideways drag pans the image and an
 * upward or downward drag moves the pull-up panel around it. touchState is 1 while panning and 2
 * while the panel is dragged.
 */
final class GestureHandler extends GestureDetector.SimpleOnGestureListener {
	final WallpaperDetailItemImageView view;

	GestureHandler(WallpaperDetailItemImageView view) {
		this.view = view;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning true claims the gesture; without it GestureDetector sends no later scroll or
		// tap events. The reset lets each touch choose its mode afresh.
		view.touchState = 0;
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		if (view.clickListener != null) {
			view.clickListener.onClick(view);
		}
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		// The direction is chosen before zooming, so the scale listener hears the choice that was
		// made, not the state after it.
		boolean zoomIn = !view.isAtMaxScale();
		if (zoomIn) {
			view.zoomIn();
		} else {
			view.zoomOut();
		}
		if (view.scaleListener != null) {
			view.scaleListener.onToggle(zoomIn);
		}
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		VerticalscrollImageView panel = findPanel();
		// Mode 2 sticks once chosen. From mode 0 the panel wins only when a panel ancestor exists
		// and the move is more vertical: distanceX 3 with distanceY 10 drags the panel, while 10
		// with 3 pans. Mode 1 never turns into 2 mid-gesture.
		if (view.touchState == 2 || view.touchState == 0 && panel != null
				&& Math.abs(distanceY) > Math.abs(distanceX)) {
			view.touchState = 2;
			if (panel != null) {
				panel.scrollPanel((int) distanceY);
			}
		} else {
			view.touchState = 1;
			// GestureDetector reports distance as the previous position minus the current one, so
			// it is negated to move the image with the finger.
			view.scrollHorizontal(-distanceX);
		}
		return true;
	}

	VerticalscrollImageView findPanel() {
		// Returns the nearest VerticalscrollImageView ancestor, or null when there is none above
		// the view.
		ViewParent parent = view.getParent();
		while (parent != null && !(parent instanceof VerticalscrollImageView)) {
			parent = parent.getParent();
		}
		return (VerticalscrollImageView) parent;
	}
}
