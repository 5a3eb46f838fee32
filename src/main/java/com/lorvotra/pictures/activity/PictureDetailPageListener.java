/*
 * Keeps the viewer's current index and page counter in step with the pager; only page selection is
 * handled, and scroll events are ignored.
 */
package com.lorvotra.pictures.activity;

import android.support.v4.view.ViewPager;

final class PictureDetailPageListener implements ViewPager.OnPageChangeListener {
    final PictureDetailActivity activity;

    PictureDetailPageListener(PictureDetailActivity activity){
        this.activity = activity;
    }

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		// The index is stored first because updatePageCounter reads it.
		activity.currentIndex = position;
		activity.updatePageCounter();
	}
}
