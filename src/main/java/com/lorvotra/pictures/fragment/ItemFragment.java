/*
 * Loads the subjects for one sort order from the server and shows them in a StateListView.
 * onCreateView wires up the list and calls requestData, and the request reports back through
 * UiCallbackBridge. The response text goes through parseResponse, then into onLoadFinished, or
 * into onLoadFailed on failure. The loading flag stops setUserVisibleHint from sending a second
 * request while one is pending. subjects is the adapter's only data and is followed by
 * notifyDataSetChanged after every change.
 */
package com.lorvotra.pictures.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.activity.WallpaperSubjectActivity;
import com.lorvotra.pictures.entity.WallpaperAlbum;
import com.lorvotra.pictures.http.BackgroundTask;
import com.lorvotra.pictures.imagecache.BitmapResources;
import com.lorvotra.pictures.http.HttpRequest;
import com.lorvotra.pictures.util.NetworkUtil;
import com.lorvotra.pictures.view.StateListView;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of subjects in one order (SortType). A tap on a subject opens its page. A failed load
 * shows in the list's state row (a tap retries) and, on the page shown, in a dialog: offline it
 * only tells so, else it offers to load everything again.
 */
public class ItemFragment extends ContentFragment implements AdapterView.OnItemClickListener {

	/**
	 * Null until onCreateView runs; every callback checks it before touching the view.
	 */
	StateListView listView;

	final List<WallpaperAlbum> subjects = new ArrayList<WallpaperAlbum>();

	/**
	 * Set when a request starts and cleared by either outcome.
	 */
	private boolean loading;

	private final BaseAdapter adapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return subjects.size();
		}

		@Override
		public Object getItem(int position) {
			return subjects.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			if (view == null) {
				// A recycled row is reused as it comes; only a missing one is inflated, with
				// attachToRoot false because the list attaches it.
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.subject_item, parent, false);
			}
			WallpaperAlbum subject = subjects.get(position);
			((TextView) view.findViewById(R.id.subject_title)).setText(subject.getTitle());
			((TextView) view.findViewById(R.id.subject_count)).setText(String.valueOf(subject.getCount()));
			BitmapResources.getInstance().loadImage(subject.getPicturePath(),
					(ImageView) view.findViewById(R.id.subject_picture), 0, 0, android.R.color.darker_gray, false);
			return view;
		}
	};

	public static ItemFragment newInstance(SortType sort) {
		ItemFragment fragment = new ItemFragment();
		Bundle args = new Bundle();
		// Stored by enum name, which requestData sends unchanged as the sort parameter.
		args.putString("sort", sort.name());
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_item, container, false);
		listView = (StateListView) view.findViewById(R.id.subject_list);
		listView.setStateListener(new SubjectListStateListener(this));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// The first load starts as soon as the view exists, whether or not the page is shown.
		requestData();
		return view;
	}

	/**
	 * Told when the page shows or the network comes back: loads a page still empty.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// A null listView means onCreateView has not run yet and will load by itself; a non-empty
		// list needs no load; loading prevents a duplicate request.
		if (isVisibleToUser && listView != null && subjects.isEmpty() && !loading) {
			// Clears the failed state of the list before trying again.
			listView.setState(false);
			requestData();
		}
	}

	void requestData() {
		loading = true;
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("sort", getArguments().getString("sort")));
		// The request runs in the background and reports to this fragment through
		// UiCallbackBridge.
		BackgroundTask.runTask(new HttpRequest(hostActivity, "/android/subjectList.htm", params,
				new UiCallbackBridge(this), (byte) 0), true);
	}

	/**
	 * Starts over from an empty list, so the state row and a later failure treat the page as
	 * empty.
	 */
	void reloadAll() {
		subjects.clear();
		adapter.notifyDataSetChanged();
		listView.setState(false);
		requestData();
	}

	@Override
	public Object parseResponse(String response) {
		try {
			// Any parse failure, including a missing data array or a bad item, gives null rather
			// than a partial list.
			JSONArray data = new JSONObject(response).getJSONArray("data");
			List<WallpaperAlbum> list = new ArrayList<WallpaperAlbum>();
			for (int i = 0; i < data.length(); i++) {
				list.add(new WallpaperAlbum(data.getJSONObject(i)));
			}
			return list;
		} catch (Exception e) {
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onLoadFinished(Object data) {
		loading = false;
		if (listView == null) {
			return;
		}
		listView.stopLoading();
		// The list is replaced, not appended to, so a reload shows only the latest response.
		subjects.clear();
		subjects.addAll((List<WallpaperAlbum>) data);
		adapter.notifyDataSetChanged();
	}

	void onLoadFailed(int state) {
		loading = false;
		if (listView == null) {
			return;
		}
		// The failed state row appears only when nothing is listed; a failed reload keeps the
		// subjects already shown.
		if (subjects.isEmpty()) {
			listView.setState(true);
		}
		// A page that is not shown only marks its state row; just the visible page shows a dialog.
		if (!getUserVisibleHint()) {
			return;
		}
		// A network error while offline gets a notice with a single button. Any other failure, or
		// a network error while connected, gets a retry offer.
		if (state == HttpRequest.STATE_NETWORK_ERROR && !NetworkUtil.isConnected(hostActivity)) {
			new AlertDialog.Builder(hostActivity).setMessage(R.string.network_error)
					.setPositiveButton(R.string.done, new ConfirmDismissListener(this)).show();
		} else {
			new AlertDialog.Builder(hostActivity).setMessage(R.string.error_manager_msg)
					.setPositiveButton(R.string.retry, new DismissAndRefreshListener(this))
					.setNegativeButton(R.string.cancel, new CancelDismissListener(this)).show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		WallpaperAlbum subject = subjects.get(position);
		// The subject page receives the subject's id and title as extras named id and title.
		Intent intent = new Intent(hostActivity, WallpaperSubjectActivity.class);
		intent.putExtra("id", subject.getId());
		intent.putExtra("title", subject.getTitle());
		startActivity(intent);
	}
}
