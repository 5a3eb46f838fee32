/*
 * Keeps a PagerSlidingTabStrip in step with its ViewPager. Each event writes the strip's position
 * fields and scrolls or restyles the strip, then goes to the strip's delegatePageListener if one
 * is set.
 */
package com.lorvotra.pictures.view;

import android.support.v4.view.ViewPager;

/** ViewPager切换页面时的监听器，该监听器在通知UI层的listener发生变化之前先通知PagerSlidingTabStrip对象 */
public final class PageChangeForwarder implements ViewPager.OnPageChangeListener {

    final PagerSlidingTabStrip strip;

    /**
     * 
     * @param aStrip Strip对象
     */
    public PageChangeForwarder(PagerSlidingTabStrip aStrip) {
        strip = aStrip;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // Once paging settles, the strip snaps to the current tab with no offset.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            strip.scrollToChild(strip.pager.getCurrentItem(), 0);
        }
        if (strip.delegatePageListener != null) {
            strip.delegatePageListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        strip.currentPosition = position;
        strip.currentPositionOffset = positionOffset;
        // The scroll offset is the current tab's width times the page fraction: a 120 px tab at
        // offset 0.25 scrolls 30 px past that tab. The tab at this position must exist in
        // tabsContainer.
        strip.scrollToChild(position, (int) (strip.tabsContainer.getChildAt(position).getWidth() * positionOffset));
        // Invalidated after the fields change, so the next draw uses the new values.
        strip.invalidate();

        if (strip.delegatePageListener != null) {
            strip.delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public final void onPageSelected(int position) {
        strip.selectedPosition = position;
        // selectedPosition is set first, so updateTabStyles runs with the new selection already in
        // place.
        strip.updateTabStyles();
        if (strip.delegatePageListener != null) {
            strip.delegatePageListener.onPageSelected(position);
        }
    }
}
