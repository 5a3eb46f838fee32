/*
 * Handler on a caller-chosen looper that applies download state to wallpaper entities. For a
 * message whose what is 1, it takes a list of MulitDownloadBean and finds each bean in the
 * adapter's entities with indexOf. It then copies the bean's state onto the matching entity and
 * rebinds that row only when it is on screen.
 */
package com.lorvotra.pictures.adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorvotra.pictures.download.MulitDownloadBean;
import com.lorvotra.pictures.entity.WallpaperEntity;

import java.util.List;

final class WallpaperHandler extends Handler {

	final WallpaperAdapter owner;

	WallpaperHandler(WallpaperAdapter owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Other message codes and a null or empty entity list are ignored, and for code 1 msg.obj
		// must be a List of beans.
		if (msg.what == 1 && owner.entities != null &&
			owner.entities.size() != 0) {
			final int headerViews = owner.listView.getHeaderViewsCount();
			final int first = owner.listView.getFirstVisiblePosition();
			final int last = owner.listView.getLastVisiblePosition();
			for (final MulitDownloadBean bean : (List<MulitDownloadBean>) msg.obj) {
				final int index = owner.entities.indexOf(bean);
				if (index != -1) {
					final WallpaperEntity entity = owner.entities.get(index);
					bean.copyStateTo(entity);
					// only rebind rows that are currently on screen
					if (index + headerViews >= first && index + headerViews <= last) {
						// The child index is the list position minus the first visible position.
						// With 1 header, first 3 and index 4, the row sits at position 5 and is
						// child 2.
						final int childPosition = index - first + headerViews;
						if (childPosition >= 0 && childPosition < owner.listView.getChildCount()) {
							final ViewHolder holder = (ViewHolder) owner.listView.getChildAt(childPosition).getTag();
							WallpaperAdapter.bindView(entity, holder);
						}
					}
				}
			}
		}
	}
}
