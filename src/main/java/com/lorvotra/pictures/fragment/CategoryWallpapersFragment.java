/*
 * Builds a wallpaper grid limited to one category. The category number is stored in the fragment
 * arguments and added to each page request.
 */
package com.lorvotra.pictures.fragment;

import android.os.Bundle;

import org.apache.http.message.BasicNameValuePair;

import java.util.List;

/**
 * The grid of one category's wallpapers (argument "category", the category's number), for the
 * category detail screen.
 */
public class CategoryWallpapersFragment extends WallpaperGridFragment {

	public static CategoryWallpapersFragment newInstance(int category) {
		CategoryWallpapersFragment fragment = new CategoryWallpapersFragment();
		Bundle args = new Bundle();
		args.putInt("category", category);
		// Kept in the arguments, so the category survives when the system re-creates the fragment.
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	List<BasicNameValuePair> params(int page) {
		List<BasicNameValuePair> params = super.params(page);
		// getInt falls back to 0 when the argument is missing. The category is appended to the
		// base parameters for every page.
		params.add(new BasicNameValuePair("category", String.valueOf(getArguments().getInt("category"))));
		return params;
	}
}
