/*
 * Base for wallpaper tabs that page through the server list at PATH, ten items per request.
 * Visibility changes call loadIfNeeded, which requests page 1 once per loaded cycle, and reaching
 * the end calls onLoadMore for nextPage(). Subclasses supply the row layout and the callbacks that
 * parse via parseJson and apply results. loadIfNeeded and onLoadMore skip while isLoading is set,
 * and failures route through showFailure.
 */
package com.lorvotra.pictures.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.activity.WallpaperNewDetailActivity;
import com.lorvotra.pictures.adapter.WallpaperAdapter;
import com.lorvotra.pictures.database.AppInstalledChecker;
import com.lorvotra.pictures.database.FavoriteManager;
import com.lorvotra.pictures.download.DownloadHelper;
import com.lorvotra.pictures.download.MulitDownloadBean;
import com.lorvotra.pictures.entity.WallpaperEntity;
import com.lorvotra.pictures.entity.WallpaperList;
import com.lorvotra.pictures.http.BackgroundTask;
import com.lorvotra.pictures.http.HttpRequest;
import com.lorvotra.pictures.http.ResponseCallback;
import com.lorvotra.pictures.util.ToastUtil;
import com.lorvotra.pictures.view.LoadMoreListView;
import com.lorvotra.pictures.view.StateListener;
import com.lorvotra.pictures.view.StateView;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab of online wallpapers from the server's list pages: the first page loads when the tab is
 * shown (or shown again after refresh()), the next one when the list's end shows. A failure with
 * nothing shown gives the state view with its retry.
 */
public abstract class WallpaperPageFragment extends ContentFragment implements LoadMoreListView.LoadListener, StateListener {

	static final String PATH = "/android/wallpaperList.htm";
	static final int PAGE_SIZE = 10;

	View loadingView;
	LoadMoreListView listView;
	StateView listContainer;
	final List<WallpaperEntity> wallpapers = new ArrayList<WallpaperEntity>();
	WallpaperAdapter adapter;
	/**
	 * isLoading blocks a second load from loadIfNeeded or onLoadMore while set. destroyed is set
	 * in onDestroyView so results arriving later can check it.
	 */
	boolean isLoading, destroyed;
	/**
	 * Set once the first page has been requested; onRefresh clears it so the next visible call
	 * reloads.
	 */
	private boolean loaded;

	abstract int rowLayout();

	abstract ResponseCallback refreshCallback();

	abstract ResponseCallback moreCallback();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_wallpapers, container, false);
		loadingView = view.findViewById(R.id.loading_view);
		listView = (LoadMoreListView) view.findViewById(R.id.list);
		listContainer = (StateView) view.findViewById(R.id.state_view);
		listContainer.setStateListener(this);
		adapter = new WallpaperAdapter(activity, listView, rowLayout());
		adapter.setData(wallpapers);
		listView.setAdapter(adapter);
		// The spinner shows only when no items are held. wallpapers outlives view re-creation, so
		// a rebuilt view shows the kept list at once.
		loadingView.setVisibility(wallpapers.isEmpty() ? View.VISIBLE : View.GONE);
		destroyed = false;
		listView.setLoadListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
				// Header rows come first in adapter positions, so they are subtracted to index
				// wallpapers; openDetail ignores results that fall out of range.
				openDetail(position - listView.getHeaderViewsCount());
			}
		});
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Covers a tab already visible before the views existed, since a visibility hint arriving
		// while listView is null is ignored.
		if (getUserVisibleHint()) {
			loadIfNeeded();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			loadIfNeeded();
		}
	}

	/** The pages are stale: they load again the next time the tab shows. */
	@Override
	protected void onRefresh() {
		loaded = false;
	}

	@Override
	public void onDestroyView() {
		destroyed = true;
		DownloadHelper.removeListener(adapter);
		FavoriteManager.removeListener(1, adapter);
		super.onDestroyView();
	}

	private void loadIfNeeded() {
		if (listView != null && !loaded && !isLoading) {
			loaded = true;
			isLoading = true;
			listView.reset();
			request(1, refreshCallback());
		}
	}

	void request(int page, ResponseCallback callback) {
		BackgroundTask.runTask(new HttpRequest(activity, PATH, params(page), callback, (byte) 0), true);
	}

	List<BasicNameValuePair> params(int page) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("page", String.valueOf(page)));
		params.add(new BasicNameValuePair("size", String.valueOf(PAGE_SIZE)));
		return params;
	}

	/** The detail pager at the tapped wallpaper; it goes on with the pages after those loaded. */
	void openDetail(int position) {
		if (position < 0 || position >= wallpapers.size()) {
			return;
		}
		// nextPage() - 1 is the last page requested so far: 25 items give nextPage 4, so page 3 is
		// passed.
		Intent intent = WallpaperNewDetailActivity.intent(activity, wallpapers, position, nextPage() - 1);
		// Only a category param that params(1) adds is forwarded; the base params hold just page
		// and size, so it comes from subclasses that override params.
		for (BasicNameValuePair param : params(1)) {
			if (param.getName().equals("category")) {
				intent.putExtra("category", param.getValue());
			}
		}
		startActivity(intent);
	}

	int nextPage() {
		// Ceiling of size over PAGE_SIZE, plus one: 0 items give page 1, 10 give 2, 11 give 3.
		return (wallpapers.size() + PAGE_SIZE - 1) / PAGE_SIZE + 1;
	}

	/** The page's wallpapers, or null when the body is no page. */
	Object parseJson(String response) {
		WallpaperList list = parseList(response);
		return list == null ? null : list.wallpapers;
	}

	/** The page, each wallpaper with the state the download table keeps for it; null if none. */
	WallpaperList parseList(String response) {
		try {
			// Any parse failure, including a missing data object, is caught below and yields null,
			// which HttpRequest reports as STATE_FAILED.
			WallpaperList list = new WallpaperList(activity, new JSONObject(response).getJSONObject("data"), "wallpaperList");
			for (WallpaperEntity entity : list.wallpapers) {
				// Entries already in the download table take their recorded state through
				// copyStateTo.
				MulitDownloadBean known = AppInstalledChecker.findDownload(activity, entity.getFileUid(), entity.getFileType());
				if (known != null) {
					known.copyStateTo(entity);
				}
			}
			return list;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public void onLoadMore() {
		// A request already in flight makes the end-of-list signal a no-op.
		if (!isLoading) {
			isLoading = true;
			request(nextPage(), moreCallback());
		}
	}

	/** Retry from the state view: the first page again. */
	@Override
	public void onReload() {
		loadingView.setVisibility(View.VISIBLE);
		isLoading = true;
		request(1, refreshCallback());
	}

	@Override
	public void onStateChanged(boolean failed) {
		listView.setState(failed);
	}

	void onRefreshFailed(int code) {
		isLoading = false;
		showFailure(code);
	}

	void onLoadMoreFailed(int code) {
		showFailure(code);
	}

	/** The error state when nothing is shown yet, else a toast. */
	void showFailure(int code) {
		loadingView.setVisibility(View.GONE);
		if (wallpapers.isEmpty()) {
			// Network errors pick network_error and every other failure load_failed, for both the
			// error view and the toast.
			listContainer.showError(code == HttpRequest.STATE_NETWORK_ERROR ? R.string.network_error : R.string.load_failed);
		} else {
			ToastUtil.showToast(activity, code == HttpRequest.STATE_NETWORK_ERROR ? R.string.network_error : R.string.load_failed);
		}
	}
}
