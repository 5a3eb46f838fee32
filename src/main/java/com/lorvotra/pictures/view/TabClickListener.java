/*
 * Each tab gets one of these holding its index; a click moves the strip's ViewPager to that page.
 */
package com.lorvotra.pictures.view;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
    final PagerSlidingTabStrip strip;
    final int index;
    
    TabClickListener(PagerSlidingTabStrip aStrip, int aIndex) {
        strip = aStrip;
        index = aIndex;
    }

    @Override
    public final void onClick(View view) {
        strip.pager.setCurrentItem(index);
    }
}
