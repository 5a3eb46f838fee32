/*
 * Draws a circular progress ring: a full circle for the track and a clockwise arc that starts at
 * twelve o'clock and whose sweep follows a progress value from 0 to 100. setDiameter must be
 * called with a positive value before anything is drawn, because it sets the centre, stroke width
 * and arc bounds that onDraw uses. Until then onDraw skips drawing.
 */
package com.lorvotra.pictures.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 此类中对比例关系做了相应的处理，让其能够在显示gif的时候，控件大小能够按照比例显示。
 * */
public class GifCircleProgressBar extends View {

	// #################变量#################

	// 进度条宽度
	public float strokeWidth = 2f; // 默认出一个值

	// view直径
	public float diameter = 0; // 默认初始为0

	// view的尺寸
	public float viewSize = 0;

	// 中心的x坐标
	private float centerX = 0;
	// 中心的y坐标
	private float centerY = 0;

	// 当前占的百分比
	private float progress = 0;

	// 画笔
	private Paint trackPaint;

	// 进度画笔
	private Paint progressPaint;

	// 圆环的大小
	private RectF arcBounds;

	public GifCircleProgressBar(Context context) {
		super(context);
		initPaints();
	}

	public GifCircleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	/**
	 * 初始化画笔
	 * */
	private void initPaints() {
		trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		trackPaint.setStyle(Paint.Style.STROKE);
		trackPaint.setAntiAlias(true);
		trackPaint.setColor(0x00BEBEBE);

		progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setAntiAlias(true);
		progressPaint.setColor(0xFF0EA9D4);
	}

	/**
	 * 设置直径
	 * */
	public final void setDiameter(float diameter) {
		this.diameter = diameter;
		this.viewSize = diameter;
		this.centerX = viewSize / 2f;
		this.centerY = viewSize / 2f;

		// 这里对圆的比例进行一个二次处理
		this.strokeWidth = diameter / 23f;
		trackPaint.setStrokeWidth(strokeWidth);
		progressPaint.setStrokeWidth(strokeWidth);
		// Insetting by half the stroke keeps the whole stroke inside the square whose side is the
		// diameter.
		arcBounds = new RectF(strokeWidth / 2f, strokeWidth / 2f, centerX * 2f - strokeWidth / 2f, centerX * 2f - strokeWidth / 2f);
	}

	/**
	 * 设置进度
	 * */
	public final void setProgress(int prog) {
		// Turns the 0-100 value into a fraction: 25 becomes 0.25, which onDraw draws as a 90
		// degree sweep. Values outside 0-100 are not clamped.
		this.progress = (float) prog / 100f;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 当前圆的位置必须大于0
		if (centerX > 0 && centerY > 0) {
			// The radius is the centre minus half the stroke, 22 in the example above, so the
			// circle lines up with arcBounds.
			canvas.drawCircle(centerX, centerY, centerX - strokeWidth / 2f, trackPaint);
			canvas.drawArc(arcBounds, -90f, progress * 360f, false, progressPaint);
		}
	}
}
