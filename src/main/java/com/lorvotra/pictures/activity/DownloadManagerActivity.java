/*
 * Extends MoboBaseSlidingActivity with two DownloadFragment pages and a DownloadController for
 * each. refresh hands a DownloadManagerRefresher built with this activity to a single-thread
 * executor. loadData sorts the rows of DownloadTable by state and swaps in the task lists and both
 * queues under the activity's lock; refreshViews, holding the same lock, gives the queues to the
 * controllers, updates the tab counts and refreshes the pages. A pre-draw listener on the tab bar
 * also receives this activity.
 */
package com.lorvotra.pictures.activity;

import android.os.Bundle;
import android.view.View;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.adapter.DownloadController;
import com.lorvotra.pictures.database.DownloadTable;
import com.lorvotra.pictures.download.DownloadState;
import com.lorvotra.pictures.download.MulitDownloadBean;
import com.lorvotra.pictures.entity.DownloadQueue;
import com.lorvotra.pictures.fragment.DownloadFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载管理: the downloads in progress under the first tab, the finished ones under the second. The
 * queue is read from the download table off the UI thread, then the views are refreshed.
 */
public class DownloadManagerActivity extends MoboBaseSlidingActivity {

	/**
	 * Height and on-screen Y of the anchor view.
	 */
	static final class AnchorPosition {
		int height;
		int screenY;
	}

	/**
	 * Starts with height and screenY both 0.
	 */
	final AnchorPosition anchorPosition = new AnchorPosition();
	View anchorView;
	DownloadController runningAdapter;
	DownloadController finishedAdapter;
	Runnable uiUpdater;
	/**
	 * One worker thread, so refreshes run one after another in call order, never at the same time.
	 */
	private final ExecutorService loader = Executors.newSingleThreadExecutor();
	private DownloadQueue loadedRunning;
	private DownloadQueue loadedFinished;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		runningAdapter = new DownloadController(this);
		finishedAdapter = new DownloadController(this);
		// The controllers exist before the pages are set, so getController returns a controller
		// from then on.
		setPages(DownloadFragment.newInstance(false), DownloadFragment.newInstance(true));
		anchorView = findViewById(R.id.tab_bar);
		// A pre-draw listener runs before each draw of the tab bar, after its layout and size are
		// known.
		anchorView.getViewTreeObserver().addOnPreDrawListener(new DownloadLayoutListener(this));
		// Starts the first load as soon as the pages exist.
		refresh();
	}

	@Override
	protected void onDestroy() {
		// After shutdown, refresh() queues nothing more; tasks already queued still run.
		loader.shutdown();
		super.onDestroy();
	}

	/**
	 * The list of the in-progress tab, or of the finished one.
	 */
	public DownloadController getController(boolean finished) {
		return finished ? finishedAdapter : runningAdapter;
	}

	/**
	 * Reads the queue again and shows it.
	 */
	public void refresh() {
		// execute after shutdown would throw RejectedExecutionException; this check skips a
		// refresh that comes after onDestroy.
		if (!loader.isShutdown()) {
			loader.execute(new DownloadManagerRefresher(this));
		}
	}

	void loadData() {
		List<MulitDownloadBean> running = new ArrayList<MulitDownloadBean>();
		List<MulitDownloadBean> waiting = new ArrayList<MulitDownloadBean>();
		List<MulitDownloadBean> finished = new ArrayList<MulitDownloadBean>();
		for (MulitDownloadBean bean : DownloadTable.loadAll(this)) {
			DownloadState state = bean.getDownloadStatus();
			// Prepare and downloading count as running; waiting, paused and failed as waiting; any
			// other state lands in finished.
			if (state == DownloadState.STATE_PREPARE || state == DownloadState.STATE_DOWNING) {
				running.add(bean);
			} else if (state == DownloadState.STATE_WAITING || state == DownloadState.STATE_PAUSE
					|| state == DownloadState.STATE_FAILED) {
				waiting.add(bean);
			} else {
				finished.add(bean);
			}
		}
		// The in-progress tab lists running tasks first, then waiting ones, each in table order:
		// rows A waiting, B downloading, C paused give B, A, C.
		List<MulitDownloadBean> inProgress = new ArrayList<MulitDownloadBean>(running);
		inProgress.addAll(waiting);
		// Lists and queues are replaced together under the activity's lock, which refreshViews
		// also holds, so it never sees a mix of old and new.
		synchronized (this) {
			runningTasks = running;
			waitingTasks = waiting;
			finishedTasks = finished;
			loadedRunning = DownloadQueue.create(inProgress);
			loadedFinished = DownloadQueue.create(finished);
		}
	}

	/**
	 * Touches views, so it must run on the UI thread.
	 */
	synchronized void refreshViews() {
		runningAdapter.setQueue(loadedRunning);
		finishedAdapter.setQueue(loadedFinished);
		new UpdateTabCountRunnable(this).run();
		notifyFragments();
	}
}
