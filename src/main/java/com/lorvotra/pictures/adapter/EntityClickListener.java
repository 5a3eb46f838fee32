/*
 * Click listener for wallpaper rows. The clicked view's tag holds the entity's index in the
 * adapter's list, and that one entity is wrapped in a new list and passed to
 * FavoriteManager.processEntities.
 */
package com.lorvotra.pictures.adapter;

import android.view.View;

import com.lorvotra.pictures.entity.WallpaperEntity;
import com.lorvotra.pictures.database.FavoriteManager;

import java.util.ArrayList;
import java.util.List;

final class EntityClickListener implements View.OnClickListener {

	final WallpaperAdapter owner;

	EntityClickListener(WallpaperAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		final Object tag = v.getTag();
		// Views without a tag are ignored, and the tag is cast to Integer for the lookup.
		if (tag != null) {
			final Integer index = (Integer) tag;
			final WallpaperEntity entity = owner.entities.get(index);
			final List<WallpaperEntity> list = new ArrayList<WallpaperEntity>();
			list.add(entity);
			FavoriteManager.processEntities(list);
		}
	}
}
