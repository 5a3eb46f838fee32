/*
 * Reuses NetworkListFragment's loading and error handling but puts the funny-picture response into
 * a StateListView adapter instead of category tiles. It also registers itself as a download
 * listener. Tapping a GIF that is not on disk starts its download and stores its URL in
 * waitingUrl; accept narrows notifications to that download, and onListChanged opens the viewer
 * once it finishes. super.onCreateView inflates getLayout(), sets contentView and already calls
 * the reloadData override below before this class attaches the adapter.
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
import android.widget.TextView;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.activity.GifBrowseActivity;
import com.lorvotra.pictures.download.DownloadCallback;
import com.lorvotra.pictures.download.DownloadHelper;
import com.lorvotra.pictures.download.DownloadState;
import com.lorvotra.pictures.download.MulitDownloadBean;
import com.lorvotra.pictures.entity.FunnypicBean;
import com.lorvotra.pictures.entity.FunnypicList;
import com.lorvotra.pictures.imagecache.BitmapResources;
import com.lorvotra.pictures.util.AppUtils;
import com.lorvotra.pictures.view.FunnypicImageView;
import com.lorvotra.pictures.view.StateListView;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The funny-picture list: each picture at the list's width, in its own aspect ratio. A failed load
 * shows the error view (a tap loads again) and a dialog. A tapped GIF opens in the GIF viewer, once
 * downloaded.
 */
public class ListPageFragment extends NetworkListFragment implements AdapterView.OnItemClickListener, DownloadCallback {

	/**
	 * The same object as contentView, kept under its own type for the state listener.
	 */
	StateListView listView;

	final List<FunnypicBean> items = new ArrayList<FunnypicBean>();

	/** The GIF tapped while not yet downloaded; it opens when its download finishes. */
	private String waitingUrl;

	private final BaseAdapter adapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			if (view == null) {
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.funnypic_item, parent, false);
			}
			FunnypicBean bean = items.get(position);
			((TextView) view.findViewById(R.id.funnypic_name)).setText(bean.getName());
			FunnypicImageView image = (FunnypicImageView) view.findViewById(R.id.funnypic_image);
			// Each image gets the screen width as its target width.
			image.setTargetWidth(parent.getResources().getDisplayMetrics().widthPixels);
			BitmapResources.getInstance().loadImage(bean.getPictureUrl(), image, 0, 0, android.R.color.darker_gray, false);
			return view;
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		listView = (StateListView) contentView;
		listView.setStateListener(new ListPageStateListener(this));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		DownloadHelper.addListener(this);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FunnypicBean bean = items.get(position);
		// Only GIFs react to a tap; other pictures do nothing.
		if (!bean.getFileName().endsWith(".gif")) {
			return;
		}
		// getPath() is joined to the file name with no separator added in between.
		if (new File(bean.getPath() + bean.getFileName()).exists()) {
			openGif(bean);
		} else {
			// Only one GIF waits at a time; a second tap before the first download finishes
			// replaces it.
			waitingUrl = bean.getDownloadUrl();
			AppUtils.startDownload(hostActivity, bean, true, null);
		}
	}

	private void openGif(MulitDownloadBean bean) {
		hostActivity.startActivity(new Intent(hostActivity, GifBrowseActivity.class).putExtra("entity", bean));
	}

	@Override
	public boolean accept(MulitDownloadBean bean) {
		// Only downloads of file type 112 whose URL matches the waiting GIF are accepted here,
		// while DownloadTabListener accepts every other type, so the two listeners split the
		// notifications.
		return 112 == bean.getFileType() && bean.getDownloadUrl().equals(waitingUrl);
	}

	/** Opens the tapped GIF, on the UI thread, when its download has finished. */
	@Override
	public void onListChanged(List<MulitDownloadBean> beans) {
		for (final MulitDownloadBean bean : beans) {
			// waitingUrl is cleared before posting, so one tap opens the viewer once even if later
			// batches repeat the finished state.
			if (bean.getDownloadStatus() == DownloadState.STATE_FINISH && waitingUrl != null) {
				waitingUrl = null;
				// The notification may arrive off the UI thread, so the activity start is posted
				// to it.
				hostActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						openGif(bean);
					}
				});
			}
		}
	}

	@Override
	protected int getLayout() {
		return R.layout.fragment_list_page;
	}

	@Override
	protected String getPath() {
		return "/android/funnyPicList.htm";
	}

	@Override
	void reloadData() {
		((StateListView) contentView).setState(false);
		super.reloadData();
	}

	/**
	 * A failure is also told in a dialog, closed with OK.
	 */
	@Override
	void showErrorView(boolean show) {
		// The base toggles the error text; the dialog is added only when showing, not when hiding
		// before a retry.
		super.showErrorView(show);
		if (show) {
			new AlertDialog.Builder(hostActivity).setMessage(R.string.error_manager_msg)
					.setPositiveButton(R.string.done, new ListPageDismissListener(this)).show();
		}
	}

	@Override
	public Object parseResponse(String response) {
		try {
			// Any parse error gives null instead of a partial list.
			return new FunnypicList(new JSONObject(response)).items;
		} catch (Exception e) {
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onLoadFinished(Object data) {
		listView.stopLoading();
		// The new response replaces the current items.
		items.clear();
		items.addAll((List<FunnypicBean>) data);
		adapter.notifyDataSetChanged();
	}
}
