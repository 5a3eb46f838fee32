/*
 * Feed variant of WallpaperPageFragment. The base class runs the paging, and this subclass
 * supplies the row layout, the two response callbacks and extra request parameters. The refresh
 * callback stores resourceLanguage and sexShowSetting, and params adds them to every later request
 * once a language is known. downloadBeans links the shown wallpapers to
 * WallpaperFeedDownloadListener, registered in onCreateView.
 */
package com.lorvotra.pictures.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.download.DownloadHelper;
import com.lorvotra.pictures.download.MulitDownloadBean;
import com.lorvotra.pictures.entity.WallpaperEntity;
import com.lorvotra.pictures.http.ResponseCallback;

import org.apache.http.message.BasicNameValuePair;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The feed tab: full-width pictures. Refresh and more go through WallpaperFeedRefreshCallback and
 * WallpaperFeedMoreCallback; the site language and the sex-show setting they read go with the next
 * request.
 */
public class WallpaperFeedFragment extends WallpaperPageFragment {

	/**
	 * Application context set in onAttach; the refresh callback reads the site language through
	 * it.
	 */
	Context context;
	/**
	 * Null until the first refresh result arrives; while it is null, params sends neither language
	 * nor sex.
	 */
	String resourceLanguage;
	int sexShowSetting;
	/**
	 * Keyed by download URL; a later entity with the same URL replaces the earlier one.
	 */
	final Map<String, MulitDownloadBean> downloadBeans = new ConcurrentHashMap<String, MulitDownloadBean>();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity.getApplicationContext();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		DownloadHelper.addListener(new WallpaperFeedDownloadListener(this));
		return view;
	}

	@Override
	int rowLayout() {
		return R.layout.wallpaper_feed_item;
	}

	@Override
	ResponseCallback refreshCallback() {
		return new WallpaperFeedRefreshCallback(this);
	}

	@Override
	ResponseCallback moreCallback() {
		return new WallpaperFeedMoreCallback(this);
	}

	@Override
	List<BasicNameValuePair> params(int page) {
		// Language and sex are added together or not at all, depending on resourceLanguage alone;
		// sexShowSetting is sent as its decimal string.
		List<BasicNameValuePair> params = super.params(page);
		if (resourceLanguage != null) {
			params.add(new BasicNameValuePair("language", resourceLanguage));
			params.add(new BasicNameValuePair("sex", String.valueOf(sexShowSetting)));
		}
		return params;
	}

	/** Keeps each wallpaper by its download URL, where WallpaperFeedDownloadListener copies new states. */
	void syncDownloadState(List<WallpaperEntity> list) {
		for (WallpaperEntity entity : list) {
			// The entity itself is the map value, so a copied state shows on that row directly.
			downloadBeans.put(entity.getDownloadUrl(), entity);
		}
	}

	void handleRefreshFailure() {
		// Only the loading view is hidden; the list keeps what it already showed.
		loadingView.setVisibility(View.GONE);
	}

	void onLoadFailed(int code) {
		// The raw result code goes to the base class's showFailure.
		showFailure(code);
	}
}
