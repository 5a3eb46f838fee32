/*
 * Shows one tab of the download manager and keeps the beans it lists in step with the shared
 * download listener. onCreateView takes this tab's adapter from the host activity, indexes its
 * items by URL through onRefresh and only then registers the listener, so the map is filled before
 * any update is matched against it. The listener copies new states into downloadBeans on the
 * notify thread and then calls onDownloadsChanged. That method either asks the activity to refresh
 * or posts redraw to the UI thread. downloadBeans is concurrent because the UI thread fills it
 * while the notify thread reads it.
 */
package com.lorvotra.pictures.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.activity.DownloadManagerActivity;
import com.lorvotra.pictures.adapter.DownloadController;
import com.lorvotra.pictures.adapter.DownloadPanel;
import com.lorvotra.pictures.download.DownloadHelper;
import com.lorvotra.pictures.download.DownloadState;
import com.lorvotra.pictures.download.MulitDownloadBean;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One tab of the download manager: the downloads in progress, or the finished ones. Progress and
 * state come live from the download listener.
 */
public final class DownloadFragment extends ContentFragment {

	/**
	 * Keyed by download URL, so a URL repeated in the list keeps only its last bean.
	 */
	final Map<String, MulitDownloadBean> downloadBeans = new ConcurrentHashMap<String, MulitDownloadBean>();
	/**
	 * Holds this fragment as its owner; this is the object handed to DownloadHelper.addListener.
	 */
	private final DownloadTabListener listener = new DownloadTabListener(this);
	/**
	 * Posted with runOnUiThread from onDownloadsChanged; the null check covers a redraw that runs
	 * before onCreateView has set the controller.
	 */
	private final Runnable redraw = new Runnable() {
		@Override
		public void run() {
			if (controller != null) {
				controller.notifyDataSetChanged();
			}
		}
	};
	private DownloadController controller;
	private boolean finished;

	/**
	 * The flag picks the tab: true lists finished downloads, false those in progress. It travels
	 * in the arguments, so a recreated fragment keeps it.
	 */
	public static DownloadFragment newInstance(boolean finished) {
		DownloadFragment fragment = new DownloadFragment();
		Bundle args = new Bundle();
		args.putBoolean("finished", finished);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Read from the arguments rather than kept from newInstance, because a recreated fragment
		// only keeps its arguments.
		finished = getArguments().getBoolean("finished");
		controller = ((DownloadManagerActivity) hostActivity).getController(finished);
		View view = inflater.inflate(R.layout.download_fragment, container, false);
		((ListView) view.findViewById(R.id.download_list)).setAdapter(controller);
		new DownloadPanel(controller, view.findViewById(R.id.download_panel_btn), finished);
		// Runs before addListener so that the first notification finds the held beans already
		// indexed.
		onRefresh();
		DownloadHelper.addListener(listener);
		return view;
	}

	/**
	 * Holds the beans the list shows, by download URL, for the listener to update. The list was read
	 * from the table, which may be behind; once held, each bean takes the current state.
	 */
	@Override
	protected void onRefresh() {
		downloadBeans.clear();
		for (int i = 0; i < controller.getCount(); i++) {
			Object item = controller.getItem(i);
			if (item instanceof MulitDownloadBean) {
				downloadBeans.put(((MulitDownloadBean) item).getDownloadUrl(), (MulitDownloadBean) item);
				DownloadHelper.copyCurrentState((MulitDownloadBean) item);
			}
		}
	}

	/**
	 * Called on the notify thread after the states were copied: a download that was added, deleted
	 * or moved to the other tab reloads the manager; otherwise the rows are drawn again.
	 */
	void onDownloadsChanged(List<MulitDownloadBean> beans) {
		// A callback for a fragment that is no longer added does nothing.
		if (!isAdded()) {
			return;
		}
		DownloadManagerActivity activity = (DownloadManagerActivity) hostActivity;
		for (MulitDownloadBean bean : beans) {
			// Worked cases. For a held URL, reload when its state no longer fits the tab: a bean
			// reaching STATE_FINISH on the in-progress tab gives inProgress false == finished
			// false, and STATE_PAUSE on the finished tab gives true == true. A held bean back at
			// STATE_INIT also reloads. For an unheld URL, only the in-progress tab reloads, and
			// only for a download in progress, such as a new one in STATE_WAITING.
			if (downloadBeans.containsKey(bean.getDownloadUrl())
					? inProgress(bean) == finished || bean.getDownloadStatus() == DownloadState.STATE_INIT
					: !finished && inProgress(bean)) {
				// One refresh covers the whole batch, so the loop stops at the first change.
				activity.refresh();
				return;
			}
		}
		// Only states of held beans changed, and the listener already copied them, so drawing the
		// rows again is enough.
		activity.runOnUiThread(redraw);
	}

	/**
	 * STATE_FINISH, STATE_INIT and any state not named here count as not in progress; paused and
	 * failed downloads stay on the in-progress tab.
	 */
	private static boolean inProgress(MulitDownloadBean bean) {
		DownloadState state = bean.getDownloadStatus();
		return state == DownloadState.STATE_WAITING || state == DownloadState.STATE_PREPARE
				|| state == DownloadState.STATE_DOWNING || state == DownloadState.STATE_PAUSE
				|| state == DownloadState.STATE_FAILED;
	}
}
