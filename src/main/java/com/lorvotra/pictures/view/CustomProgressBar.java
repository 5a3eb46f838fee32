/*
 * setProgress clamps the value to 0..100 and invalidates; onDraw paints the full track, then the
 * filled part over it.
 */
package com.lorvotra.pictures.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Thin horizontal bar for a row's download: a grey track filled from the left up to progress/100.
 */
public class CustomProgressBar extends View {

	private final Paint paint = new Paint();
	private int progress;

	public CustomProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setProgress(int progress) {
		// For example, 150 becomes 100 and -5 becomes 0.
		this.progress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	public int getProgress() {
		return progress;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setColor(0xFFDDDDDD);
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
		paint.setColor(0xFF0EA9D4);
		// The float division keeps partial pixels, e.g. a width of 300 at progress 40 fills 120.
		canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
	}
}
