/*
 * List variant of WallpaperPageFragment that also serves as its own ResponseCallback for retries.
 * onReload requests page 1 when nothing is shown, or nextPage otherwise. Replies to that request
 * pass through onResult to WallpaperListReloadHandler as a Message whose what is the state code.
 * parseList records every wallpaper it parses in downloadMap by URL, for DownloadProgressListener,
 * registered in onCreateView. The small helpers at the end each set one piece of view or paging
 * state.
 */
package com.lorvotra.pictures.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.download.DownloadHelper;
import com.lorvotra.pictures.download.MulitDownloadBean;
import com.lorvotra.pictures.entity.WallpaperEntity;
import com.lorvotra.pictures.entity.WallpaperList;
import com.lorvotra.pictures.http.ResponseCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The list tab: rows with a small thumbnail. Refresh and more go through
 * WallpaperListRefreshCallback and WallpaperListMoreCallback; the state view's retry goes through
 * WallpaperListReloadHandler, which refreshes an empty list and otherwise fetches the next page.
 */
public class WallpaperListFragment extends WallpaperPageFragment implements ResponseCallback {

	/**
	 * Keyed by download URL; entries are only ever added, so wallpapers from earlier pages stay in
	 * the map.
	 */
	final Map<String, MulitDownloadBean> downloadMap = new ConcurrentHashMap<String, MulitDownloadBean>();
	/**
	 * Created in onCreateView, so onResult needs the view to have been created first.
	 */
	WallpaperListReloadHandler handler;
	/**
	 * Set in onReload from whether wallpapers was empty, and reset by onRefreshed.
	 */
	boolean isRefresh;
	int totalCount;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// The no-argument Handler constructor binds it to the thread running onCreateView, the UI
		// thread, so its messages are handled there.
		handler = new WallpaperListReloadHandler(this);
		// The state view's retry reaches this fragment through WallpaperListStateListener.
		listContainer.setStateListener(new WallpaperListStateListener(this));
		DownloadHelper.addListener(new DownloadProgressListener(this));
		return view;
	}

	@Override
	int rowLayout() {
		return R.layout.wallpaper_list_item;
	}

	@Override
	ResponseCallback refreshCallback() {
		return new WallpaperListRefreshCallback(this);
	}

	@Override
	ResponseCallback moreCallback() {
		return new WallpaperListMoreCallback(this);
	}

	@Override
	WallpaperList parseList(String response) {
		WallpaperList list = super.parseList(response);
		if (list != null) {
			// list.wallpapers must be non-null whenever list is.
			for (WallpaperEntity entity : list.wallpapers) {
				downloadMap.put(entity.getDownloadUrl(), entity);
			}
		}
		return list;
	}

	@Override
	public void onReload() {
		loadingView.setVisibility(View.VISIBLE);
		isLoading = true;
		// Example: with no wallpapers shown the retry asks for page 1; with rows already shown it
		// asks for the base class's nextPage().
		isRefresh = wallpapers.isEmpty();
		// Passing this as the callback routes the reply to parseResponse and onResult below, not
		// to the refresh or more callbacks.
		request(isRefresh ? 1 : nextPage(), this);
	}

	@Override
	public Object parseResponse(String response) {
		return parseList(response);
	}

	@Override
	public void onResult(int state, Object data) {
		// obtainMessage puts state in what and data in obj; sendToTarget queues it on the
		// handler's thread, so onResult may be called from any thread.
		handler.obtainMessage(state, data).sendToTarget();
	}

	void hideLoadingView() {
		loadingView.setVisibility(View.GONE);
		isLoading = false;
	}

	void hideFooterView() {
		listView.stopLoading();
	}

	/** 2 the list, 3 network error, 4 failed, 5 no wallpapers. */
	void showState(int state) {
		// Example: showState(3) shows network_error and 4 shows load_failed; 5 and any other value
		// except 2 show no_wallpapers.
		if (state == 2) {
			listView.setVisibility(View.VISIBLE);
		} else {
			listContainer.showError(state == 3 ? R.string.network_error : state == 4 ? R.string.load_failed
					: R.string.no_wallpapers);
		}
	}

	void onRefreshed() {
		isRefresh = false;
	}

	void setTotalCount(int count) {
		totalCount = count;
	}
}
