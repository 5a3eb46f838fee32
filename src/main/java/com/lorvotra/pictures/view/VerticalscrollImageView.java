/*
 * A LinearLayout that holds an inflated content layout followed by a loading panel. A negative
 * bottom margin on the panel hides it, and raising that margin pulls it into view. scrollPanel
 * moves the panel by damped drag deltas and swaps the hint text. hidePanel animates the margin
 * back with a Scroller that computeScroll steps frame by frame. If the panel had been pulled past
 * a zero margin, hidePanel also fires the VoidCallback.
 */
package com.lorvotra.pictures.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;
import com.lorvotra.pictures.R;
import com.lorvotra.pictures.util.AppUtils;

public class VerticalscrollImageView extends LinearLayout {

	/**
	 * 内容布局
	 **/
	private RelativeLayout contentView = null;

	private View panelView = null; // 底部面板
	private TextView hintView; // 提示语

	private final int defaultHeight = 100;
	private Scroller scroller;
	private int hideOffset;
	private LayoutParams panelParams;
	private VoidCallback listener;

	public VerticalscrollImageView(Context context) {
		super(context);
		initialize(context);
	}

	public VerticalscrollImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	public VerticalscrollImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	private void initialize(Context context) {
		scroller = new Scroller(context);
		contentView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.detail_panel_sub, null);
		addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		// Used both as the panel height and as the distance it hides by; it is the value
		// AppUtils.dipToPx returns for 100.
		hideOffset = AppUtils.dipToPx(context, defaultHeight);
		panelView = LayoutInflater.from(getContext()).inflate(R.layout.panel_loading_pic_detail, null);
		hintView = (TextView) panelView.findViewById(R.id.loading_pic_tv);
		if (panelView.getLayoutParams() == null) {
			panelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, hideOffset);
			// A bottom margin of minus the panel height starts the panel fully hidden. Later
			// margins range from this value up to hideOffset.
			panelParams.bottomMargin = -hideOffset;
			panelParams.gravity = Gravity.CENTER;
		}
		addView(panelView, panelParams);
	}

	public final void hidePanel() {
		// LayoutParams here is LinearLayout.LayoutParams, inherited from the superclass.
		int startMargin = ((LayoutParams) panelView.getLayoutParams()).bottomMargin;
		// The distance back to fully hidden: with hideOffset 300 and the margin at 120, the scroll
		// runs from 120 by -420 and ends at -300.
		int dy = -hideOffset - startMargin;
		// The Scroller only produces numbers here; computeScroll reads its y value as a bottom
		// margin.
		scroller.startScroll(0, startMargin, 0, dy);
		invalidate();
		// The callback fires only when the panel is released with a positive margin, and it fires
		// as the animation starts.
		if (startMargin > 0 && listener != null) {
			listener.onTrigger();
		}
	}

	public final void scrollPanel(int delta) {
		LayoutParams params = (LayoutParams) panelView.getLayoutParams();
		// Drag input is damped to 70%: a delta of 50 raises the margin by 35. A move that would go
		// past hideOffset is dropped entirely rather than clamped.
		int newMargin = (int) (params.bottomMargin + delta * 0.7f);
		if (newMargin <= hideOffset) {
			params.bottomMargin = newMargin;
			panelView.setLayoutParams(params);
			invalidate();
			// Above half the panel height the hint shows the release_to_show_less string; at or
			// below it, pull_up_view_more.
			if (params.bottomMargin > (hideOffset / 2)) {
				if (hintView != null) {
					hintView.setText(R.string.release_to_show_less);
				}
			} else {
				if (hintView != null) {
					hintView.setText(R.string.pull_up_view_more);
				}
			}
		}
	}

	public final void setListener(VoidCallback listener) {
		this.listener = listener;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int desiredMargin = scroller.getCurrY();
			LayoutParams params = (LayoutParams) panelView.getLayoutParams();
			// Clamped so the animated margin never goes below the hidden position.
			params.bottomMargin = Math.max(desiredMargin, -hideOffset);
			panelView.setLayoutParams(params);
			// Keeps frames coming until computeScrollOffset reports that the scroll has finished.
			postInvalidate();
		}
	}

}
