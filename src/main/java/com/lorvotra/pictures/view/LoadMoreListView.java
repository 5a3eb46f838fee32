/*
 * Paging list. onScroll calls LoadListener.onLoadMore once the last row is on screen, and the
 * loading flag blocks further calls until the owner answers with stopLoading or showNoMore. noMore
 * stops paging until reset or setState(false) clears it. The footer row is the only status
 * display, and each of these calls shows or hides it.
 */
package com.lorvotra.pictures.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvotra.pictures.R;

/**
 * A list that asks its LoadListener for the next page when its last row shows, with a footer that
 * reads "Loading…" or, after showNoMore, that there is no more. setState(true) hides it for the
 * error state; setState(false) shows it again and asks for a reload.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

	public interface LoadListener {
		void onLoadMore();

		void onReload();
	}

	private final TextView footer;
	private LoadListener loadListener;
	private boolean loading, noMore;

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, 24, 0, 24);
		footer.setText(R.string.loading);
		// The footer is not selectable, and it counts toward the item total that onScroll
		// receives.
		addFooterView(footer, null, false);
		super.setOnScrollListener(this);
	}

	public void setLoadListener(LoadListener listener) {
		loadListener = listener;
	}

	public void stopLoading() {
		loading = false;
		// After the last page the no-more footer stays in view; otherwise the footer is hidden
		// until the next load starts.
		footer.setVisibility(noMore ? View.VISIBLE : View.GONE);
	}

	public void showNoMore() {
		loading = false;
		noMore = true;
		footer.setText(R.string.no_more_wallpapers);
		footer.setVisibility(View.VISIBLE);
	}

	public void setState(boolean failed) {
		setVisibility(failed ? View.GONE : View.VISIBLE);
		if (!failed) {
			reset();
			if (loadListener != null) {
				loadListener.onReload();
			}
		}
	}

	/** The pages load again from the first: the later ones may be asked for again. */
	public void reset() {
		noMore = false;
		footer.setText(R.string.loading);
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
		// total must exceed the footer count, so an empty list showing only the footer never asks
		// for a page. For example, 20 rows plus the footer give a total of 21, and first 15 with 6
		// visible reaches it.
		if (!loading && !noMore && loadListener != null && total > getFooterViewsCount() && first + visible >= total) {
			loading = true;
			footer.setText(R.string.loading);
			footer.setVisibility(View.VISIBLE);
			loadListener.onLoadMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
	}
}
