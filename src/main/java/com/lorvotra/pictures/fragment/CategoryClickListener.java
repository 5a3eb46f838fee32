/*
 * Opens the category detail screen for the holder's category. It passes the category number as the
 * "position" extra and its name as "name", then reports the click with that number.
 */
package com.lorvotra.pictures.fragment;

import android.content.Intent;
import android.view.View;

import com.lorvotra.pictures.activity.WallpaperCategoryDetailActivity;
import com.lorvotra.pictures.stats.EventStats;

/**
 * When one of category be clicked.
 */
final class CategoryClickListener implements View.OnClickListener {

    final PageHolder owner;

    CategoryClickListener(PageHolder holder) {
        owner = holder;
    }

    @Override
    public void onClick(View view) {
        // The Intent is built against the holder's activity and started through the holder itself.
        Intent intent = new Intent(owner.getActivity(), WallpaperCategoryDetailActivity.class);
        intent.putExtra("position", owner.category.getPosition());
        intent.putExtra("name", owner.category.getName());
        owner.startActivity(intent);

        // APP统计
        EventStats.reportTargetAction("a30001", null, String.valueOf(owner.category.getPosition()), null, null);
    }
}
