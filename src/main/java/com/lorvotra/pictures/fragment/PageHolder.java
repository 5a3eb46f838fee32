/*
 * One fragment class serves two kinds of page, told apart by their arguments. A "position" key
 * makes a detail pager page built by WallpaperNewDetailActivity; otherwise the page is a category
 * tile with a picture and a title. Both kinds keep their title view so show and hide can toggle
 * it; before onCreateView those calls do nothing. A tile becomes clickable only when category was
 * set after newInstance.
 */
package com.lorvotra.pictures.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.activity.WallpaperNewDetailActivity;
import com.lorvotra.pictures.entity.WallpaperCategory;
import com.lorvotra.pictures.imagecache.BitmapResources;

/**
 * A page with a picture and its title bar: a category tile (a tap opens the category) or a page of
 * the detail pager, whose neighbours show or hide their bar.
 */
public class PageHolder extends Fragment {

	/**
	 * The category of a tile; null on other pages.
	 */
	WallpaperCategory category;

	/**
	 * Null until onCreateView, hence the checks in show and hide.
	 */
	private TextView titleView;

	public static PageHolder newInstance(String picture, String title) {
		PageHolder holder = new PageHolder();
		Bundle args = new Bundle();
		args.putString("picture", picture);
		args.putString("title", title);
		holder.setArguments(args);
		return holder;
	}

	/**
	 * The page of the detail pager at that position; its title bar shows once shown.
	 */
	public static PageHolder newInstance(int position) {
		PageHolder holder = new PageHolder();
		Bundle args = new Bundle();
		args.putInt("position", position);
		holder.setArguments(args);
		return holder;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getArguments().containsKey("position")) {
			// The host must be WallpaperNewDetailActivity; the page view comes from its
			// createPage, and only its page_title is kept here.
			View page = ((WallpaperNewDetailActivity) getActivity()).createPage(container, getArguments().getInt("position"));
			titleView = (TextView) page.findViewById(R.id.page_title);
			return page;
		}
		View view = inflater.inflate(R.layout.page_holder, container, false);
		titleView = (TextView) view.findViewById(R.id.page_title);
		titleView.setText(getArguments().getString("title"));
		ImageView picture = (ImageView) view.findViewById(R.id.page_picture);
		BitmapResources.getInstance().loadImage(getArguments().getString("picture"), picture, 0, 0,
				android.R.color.darker_gray, false);
		// category is a field, not an argument, so it is lost if the fragment is recreated, and
		// the tile then stays unclickable.
		if (category != null) {
			view.setOnClickListener(new CategoryClickListener(this));
		}
		return view;
	}

	public final void show() {
		if (titleView != null) {
			titleView.setVisibility(View.VISIBLE);
		}
	}

	public final void hide() {
		if (titleView != null) {
			titleView.setVisibility(View.GONE);
		}
	}

	/**
	 * The page's fragment, which is the holder itself.
	 */
	public final PageHolder getFragment() {
		// Returns this, so callers that need a fragment can use the holder directly.
		return this;
	}
}
