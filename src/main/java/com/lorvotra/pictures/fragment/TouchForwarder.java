/*
 * Passes each touch on a view to the owner fragment's gesture detector.
 */
package com.lorvotra.pictures.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * The touch forwarder.
 */
final class TouchForwarder implements View.OnTouchListener {
    final GesturePageFragment owner;

    TouchForwarder(GesturePageFragment fragment) {
        owner = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // With a detector present the touch is consumed by returning true. Without one it returns
        // false, so the view handles the touch itself.
        if (owner.gestureDetector != null) {
            owner.gestureDetector.onTouchEvent(event);
            return true;
        }
        return false;
    }
}
