/*
 * Every touch goes first to a ScaleGestureDetector and then to a GestureDetector. Both detectors
 * end in zoomTo or in a change of translation, so scale and pan live only in the view's own
 * scaleX/scaleY and translationX/translationY properties. zoomTo is the one place that clamps the
 * scale, and a return to 1x also clears the pan. Because onTouchEvent always returns true, the
 * view keeps getting the rest of each gesture.
 */
package com.lorvotra.pictures.view.zoomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Picture view that zooms with a pinch (1x to 4x) or a double tap (1x/2x), pans while zoomed,
 * and reports single taps to its ZoomListener.
 */
public class ZoomImageView extends ImageView {
	/**
	 * The upper bound zoomTo clamps to; the lower bound is 1x.
	 */
	private static final float MAX_SCALE = 4f;
	/**
	 * May be null, in which case a confirmed single tap is consumed and nothing is told.
	 */
	private ZoomListener zoomListener;
	private final GestureDetector gestures;
	private final ScaleGestureDetector scales;

	public ZoomImageView(Context context) {
		this(context, null);
	}

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (zoomListener != null) {
					zoomListener.onTap();
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Any zoom above 1x, even 1.1x, returns to 1x; at 1x it goes to 2x.
				zoomTo(getScaleX() > 1f ? 1f : 2f);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// Pan limit is half the size the zoom adds: width 1000 at scale 2 gives
				// 1000*(2-1)/2 = 500, so translationX stays within -500..500. At 1x the limits are
				// 0 and the picture cannot move.
				float limitX = getWidth() * (getScaleX() - 1) / 2, limitY = getHeight() * (getScaleY() - 1) / 2;
				setTranslationX(Math.max(-limitX, Math.min(limitX, getTranslationX() - dx)));
				setTranslationY(Math.max(-limitY, Math.min(limitY, getTranslationY() - dy)));
				return true;
			}
		});
		scales = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// The pinch factor multiplies the current scale; for example 3x times 1.5 asks for
				// 4.5 and zoomTo clamps it to 4.
				zoomTo(getScaleX() * detector.getScaleFactor());
				return true;
			}
		});
	}

	public void setZoomListener(ZoomListener listener) {
		zoomListener = listener;
	}

	public void zoomTo(float scale) {
		// For example 0.5 becomes 1 and 5 becomes 4.
		scale = Math.max(1f, Math.min(MAX_SCALE, scale));
		setScaleX(scale);
		setScaleY(scale);
		// Reset the pan at 1x; otherwise a leftover translation would keep the picture off-center
		// with no limit to drag it back.
		if (scale == 1f) {
			setTranslationX(0);
			setTranslationY(0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scales.onTouchEvent(event);
		gestures.onTouchEvent(event);
		// While zoomed the view keeps the drag; at 1x the pager may take horizontal swipes.
		getParent().requestDisallowInterceptTouchEvent(getScaleX() > 1f);
		return true;
	}
}
