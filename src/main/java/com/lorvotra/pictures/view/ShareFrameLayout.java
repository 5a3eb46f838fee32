/*
 * Animates the panel up into place the first time it gets a height, by moving its scroll offset
 * rather than its position.
 */
package com.lorvotra.pictures.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.lorvotra.pictures.util.AppUtils;

/**
 * The share panel. When first laid out it slides up from below its bottom edge, driven frame by
 * frame by FrameScroller.
 */
public class ShareFrameLayout extends FrameLayout {

	public ShareFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (oldh == 0 && h > 0) {
			// Jumping to -h first keeps the panel out of sight before the first animation frame.
			// With h 300 it starts 300 px down, and FrameScroller brings it back to 0. Later size
			// changes do not replay this.
			reviseScrollChange(-h);
			AppUtils.postOnAnimation(this, new FrameScroller(this, -h, 0, new DecelerateInterpolator()));
		}
	}

	/** Shows the panel scrolled to the given position; 0 is fully shown, -height hidden below. */
	final void reviseScrollChange(int position) {
		scrollTo(0, position);
	}
}
