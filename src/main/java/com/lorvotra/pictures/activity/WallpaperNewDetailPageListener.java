/*
 * Reacts to the pager's toggle. It stores the flag as fullscreen, calls show() on the fragments of
 * the neighbouring pages, and reports a stats event for the current item when the toggle is true.
 */
package com.lorvotra.pictures.activity;

import com.lorvotra.pictures.download.MulitDownloadBean;
import com.lorvotra.pictures.fragment.PageHolder;
import com.lorvotra.pictures.stats.EventStats;
import com.lorvotra.pictures.view.ToggleListener;

final class WallpaperNewDetailPageListener implements ToggleListener {
	
	final WallpaperNewDetailActivity activity;

	WallpaperNewDetailPageListener(WallpaperNewDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onToggle(boolean toggle) {
		activity.fullscreen = toggle;
		// Beyond storing the flag, nothing happens unless a fragment is held for the current
		// index.
		if (activity.fragments != null) {  
			if (activity.fragments.get(activity.currentIndex) != null) {
				int index = -1;
				// The pages before and after the current one
				for (int i = 0; i < 2; i++) {
					if (i == 0) {
						index = activity.currentIndex - 1;
					} else if (i == 1) {
						index = activity.currentIndex + 1;
					}
					// Example: at currentIndex 3, pages 2 and 4 are visited; at currentIndex 0,
					// index -1 is skipped.
					if (index >= 0) {
						final PageHolder holder = (PageHolder) activity.fragments.get(index);
						if (holder != null) {
							holder.getFragment().show();
						}
					}
				}
				// The size check keeps get(currentIndex) in range; the event carries the bean's
				// getInt2 and getFileUid as strings.
				if (activity.items != null && activity.items.size() > activity.currentIndex && toggle) {
					final MulitDownloadBean bean = activity.items.get(activity.currentIndex);
					int subjectId = bean.getInt2();
					String tagId = bean.getFileUid();
					EventStats.reportTargetAction("a30011", String.valueOf(subjectId), String.valueOf(tagId) , null, null);
				}
			}
		}
	}

}
