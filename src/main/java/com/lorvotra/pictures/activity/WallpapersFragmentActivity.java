/*
 * onCreate wires each entry button to start its screen and builds the three tabs through the base
 * class's setPages. It also registers a download listener and starts a repeating timer. Each timer
 * tick hops to the UI thread to reload the pages, unless the activity is finishing, and onDestroy
 * cancels the timer. Back does not leave directly; it opens a confirm dialog whose listeners
 * decide what happens, and finish then posts a toast.
 */
package com.lorvotra.pictures.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.download.DownloadHelper;
import com.lorvotra.pictures.fragment.ListPageFragment;
import com.lorvotra.pictures.fragment.NetworkListFragment;
import com.lorvotra.pictures.fragment.WallpaperFeedFragment;
import com.lorvotra.pictures.fragment.WallpaperGridFragment;
import com.lorvotra.pictures.fragment.WallpaperListFragment;
import com.lorvotra.pictures.helper.ToastRunnable;
import com.lorvotra.pictures.view.ConfirmDialogBuilder;

import java.util.Timer;

/**
 * The main screen: the wallpaper tabs (list, grid, feed), a row of entry buttons, a timer
 * that reloads the pages, the exit question on back, and the installer for a finished app update.
 */
public class WallpapersFragmentActivity extends BaseNetFragmentActivity {

	/** How often the timer reloads the pages. */
	static final long REFRESH_PERIOD = 30 * 60 * 1000L;

	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallpapers);
		findViewById(R.id.feedback_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(WallpapersFragmentActivity.this, FeedBackActivity.class));
			}
		});
		findViewById(R.id.local_gallery_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(WallpapersFragmentActivity.this, FileManagerActivity.class));
			}
		});
		findViewById(R.id.download_manager_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(WallpapersFragmentActivity.this, DownloadManagerActivity.class));
			}
		});
		findViewById(R.id.search_open_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(WallpapersFragmentActivity.this, SearchActivity.class));
			}
		});
		findViewById(R.id.categories_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Categories and the funny page share FragmentHostActivity; the extra names the
				// fragment class it shows.
				startActivity(new Intent(WallpapersFragmentActivity.this, FragmentHostActivity.class)
						.putExtra("fragment", NetworkListFragment.class.getName()));
			}
		});
		findViewById(R.id.subjects_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(WallpapersFragmentActivity.this, WallpaperSubjectFragmentsActivity.class));
			}
		});
		findViewById(R.id.funny_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(WallpapersFragmentActivity.this, FragmentHostActivity.class)
						.putExtra("fragment", ListPageFragment.class.getName()));
			}
		});
		findViewById(R.id.settings_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(WallpapersFragmentActivity.this, SettingActivity.class));
			}
		});
		// Titles pair with fragments by index: tab 0 list, 1 grid, 2 feed.
		setPages(new Fragment[] { new WallpaperListFragment(), new WallpaperGridFragment(), new WallpaperFeedFragment() },
				new int[] { R.string.tab_list, R.string.tab_grid, R.string.tab_feed });
		DownloadHelper.addListener(new WallpapersFragmentDownloadListener(this));
		// A daemon timer, so its thread never keeps the process alive on its own.
		timer = new Timer(true);
		// The first run comes one period after start, then every period: 30 × 60 × 1000 =
		// 1,800,000 ms, thirty minutes.
		timer.schedule(new WallpaperRefreshTask(this, (byte) 0), REFRESH_PERIOD, REFRESH_PERIOD);
	}

	/** Runs on the timer's thread: the pages load again, the current one at once. */
	static void onTimerTick(final WallpapersFragmentActivity activity) {
		// Views may only be touched on the UI thread, so the work is posted there from the timer's
		// thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A tick can arrive while the activity closes; skipping it then avoids reloading
				// pages that are going away.
				if (!activity.isFinishing()) {
					refreshPages(activity);
					activity.pagerAdapter.getItem(activity.currentPage).setUserVisibleHint(true);
				}
			}
		});
	}

	/** Asks before leaving; downloads go on only with the box checked. */
	@Override
	public void onBackPressed() {
		// super is never called, so back alone never closes the screen; only the dialog's
		// listeners act.
		new ConfirmDialogBuilder(this).setTitle(getString(R.string.exit_title)).setMessage(getString(R.string.exit_confirm))
				.setCheckBoxText(getString(R.string.exit_keep_downloading))
				.setConfirmListener(new WallpapersFragmentDialogListener(this))
				.setNegativeListener(new WallpapersFragmentDismissListener(this)).create().show();
	}

	@Override
	public void finish() {
		super.finish();
		// The toast is handed the application context, which outlives this finishing activity.
		runOnUiThread(new ToastRunnable(getApplicationContext()));
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops further ticks from posting work for a destroyed activity.
		timer.cancel();
		super.onDestroy();
	}
}
