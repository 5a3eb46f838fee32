/*
 * Loading callback that shows or hides the page holders beside the current page according to the
 * loaded flag, once a fragment exists at the current index.
 */
package com.lorvotra.pictures.activity;

import com.lorvotra.pictures.fragment.LoadingCallback;
import com.lorvotra.pictures.fragment.PageHolder;

final class WallpaperNewDetailVisibilityListener implements LoadingCallback {
	
	final WallpaperNewDetailActivity activity;

	WallpaperNewDetailVisibilityListener(WallpaperNewDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onLoaded(boolean loaded) {
		if (activity.fragments != null) {  
			if (activity.fragments.get(activity.currentIndex) != null) {
				int index = -1;  
				PageHolder holder = null;  
				// The pages before and after the current one
				for (int i = 0; i < 2; i++) { 
					if (i == 0) {  
						index = activity.currentIndex - 1;  
					} else if (i == 1) {  
						index = activity.currentIndex + 1;  
					}  
					// The loop visits currentIndex - 1 and currentIndex + 1. At currentIndex 0 the
					// first pass gives -1 and is skipped, so only page 1 changes.
					if (index >= 0) {  
						holder = (PageHolder) activity.fragments.get(index);  
						if (holder != null) {
							if (loaded) {
								holder.show();
							} else {
								holder.hide();
							}
						}
					}  
				}
			}  
		}  
		
	}
	
}
