/*
 * Horizontal scrolling strip of equal-width text tabs that mirror a ViewPager's pages.
 * setViewPager must come first: it installs a PageChangeForwarder on the pager and builds the
 * tabs, and notifyDataSetChanged reads the pager on every call. currentPosition and
 * currentPositionOffset place the indicator in onDraw, and selectedPosition picks the highlighted
 * tab. These fields are package-private, and this view is handed to PageChangeForwarder and
 * TabClickListener.
 */
package com.lorvotra.pictures.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab row over a ViewPager: one text tab per page, an indicator under the current one. The pager's
 * page events come through PageChangeForwarder, which passes them on to delegatePageListener.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	ViewPager pager;
	ViewPager.OnPageChangeListener delegatePageListener;
	final LinearLayout tabsContainer;
	int currentPosition;
	float currentPositionOffset;
	int selectedPosition;
	/**
	 * Last value passed to scrollTo, so repeated calls with the same target skip the scroll.
	 */
	private int lastScrollX;
	private final Paint indicatorPaint = new Paint();
	private final int indicatorHeight;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Three density-independent pixels converted to pixels, for example 6 at density 2.
		indicatorHeight = (int) (3 * getResources().getDisplayMetrics().density);
		indicatorPaint.setColor(Color.WHITE);
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		delegatePageListener = listener;
	}

	public void setViewPager(ViewPager viewPager) {
		pager = viewPager;
		pager.setOnPageChangeListener(new PageChangeForwarder(this));
		notifyDataSetChanged();
	}

	/** Rebuilds the tabs from the pager adapter's page titles. */
	public void notifyDataSetChanged() {
		tabsContainer.removeAllViews();
		int count = pager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setTextSize(16);
			tab.setFocusable(true);
			tab.setOnClickListener(new TabClickListener(this, i));
			// Width 0 with weight 1 gives every tab an equal share of the row, and setFillViewport
			// stretches the row to at least the strip's width.
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
		}
		// Both positions start at the pager's current page, so the indicator and the highlight
		// match it before any page event arrives.
		currentPosition = selectedPosition = pager.getCurrentItem();
		updateTabStyles();
	}

	void updateTabStyles() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			((TextView) tabsContainer.getChildAt(i)).setTextColor(i == selectedPosition ? Color.WHITE : 0xFFAFC4DE);
		}
	}

	void scrollToChild(int position, int offset) {
		if (tabsContainer.getChildCount() == 0) {
			return;
		}
		// Scrolls so that the tab's left edge plus offset lands at the strip's left edge; position
		// must be a valid tab index.
		int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
		if (newScrollX != lastScrollX) {
			lastScrollX = newScrollX;
			scrollTo(newScrollX, 0);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (tabsContainer.getChildCount() == 0) {
			return;
		}
		// at rest the indicator sits under the selected tab
		int position = currentPositionOffset > 0f ? currentPosition : selectedPosition;
		View tab = tabsContainer.getChildAt(position);
		float left = tab.getLeft();
		float right = tab.getRight();
		// While a page is moving, the bar slides toward the next tab by the offset fraction. Tab
		// edges 0–100 and 100–200 at offset 0.25 give 25–125. The last tab has no neighbour, so
		// its bar stays put.
		if (currentPositionOffset > 0f && position < tabsContainer.getChildCount() - 1) {
			View next = tabsContainer.getChildAt(position + 1);
			left += (next.getLeft() - left) * currentPositionOffset;
			right += (next.getRight() - right) * currentPositionOffset;
		}
		canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
	}

	@Override
	public Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		// Only currentPosition is saved; selectedPosition and the offset are not.
		state.currentPosition = currentPosition;
		return state;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// The cast assumes the state came from onSaveInstanceState above.
		SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		currentPosition = saved.currentPosition;
		requestLayout();
	}

	static class SavedState extends BaseSavedState {
		public static final Parcelable.Creator CREATOR = new SavedStateCreator();
		int currentPosition;

		SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel in) {
			super(in);
			currentPosition = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// The int follows the superclass data, the same order in which the Parcel constructor
			// reads it back.
			super.writeToParcel(dest, flags);
			dest.writeInt(currentPosition);
		}
	}
}
