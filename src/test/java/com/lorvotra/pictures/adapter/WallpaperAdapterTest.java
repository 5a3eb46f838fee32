/*
 * Drives the main wallpaper list under Robolectric against a local StubServer. setUp writes the
 * server's domain into the SETTING_DOMAIN preferences, marks external storage mounted, makes wifi
 * active and builds WallpapersFragmentActivity. It then takes the WallpaperAdapter out of the
 * list's header wrapper and waits for its rows. Each test taps a row's action icon and follows the
 * download through the entity's state, the row's progress bar and icon, and the file on disk.
 * tearDown stops the download service first and the server after it.
 */
package com.lorvotra.pictures.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.activity.WallpapersFragmentActivity;
import com.lorvotra.pictures.download.DownloadHelper;
import com.lorvotra.pictures.download.DownloadState;
import com.lorvotra.pictures.entity.WallpaperEntity;
import com.lorvotra.pictures.fragment.WallpaperListFragmentTest;
import com.lorvotra.pictures.util.StoragePaths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

import static com.lorvotra.pictures.stats.EventStatsTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperAdapterTest {
	private StubServer server;
	private Context app;
	private FragmentActivity activity;
	private WallpaperAdapter adapter;

	@Before
	public void setUp() throws Exception {
		server = new StubServer(0, Files.createTempDirectory("rows").toFile());
		app = RuntimeEnvironment.getApplication();
		// commit writes synchronously, so the activity built below already reads the server's
		// domain when it makes its first request.
		app.getSharedPreferences("SETTING_DOMAIN", Context.MODE_PRIVATE).edit().putString("server_domain", server.domain()).commit();
		// Sets the reported storage state to mounted, so code that checks it before writing
		// wallpapers finds storage usable.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// the storage folders are static: a file an earlier test fetched would be resumed
		new File(StoragePaths.imageDir, "1.png").delete();
		// Wifi is made the active network before the activity exists; the mobile-data test
		// switches the network itself afterwards.
		WallpaperListFragmentTest.wifi(app);
		activity = Robolectric.buildActivity(WallpapersFragmentActivity.class).setup().get();
		// A ListView with header or footer views hands out a HeaderViewListAdapter, and
		// getWrappedAdapter returns the WallpaperAdapter beneath it.
		adapter = (WallpaperAdapter) ((HeaderViewListAdapter) ((ListView) activity.findViewById(R.id.list)).getAdapter()).getWrappedAdapter();
		// Waits until the adapter holds ten entries loaded from the server, so the rows exist
		// before a test taps row 0.
		waitUntil(() -> adapter.getCount() == 10);
	}

	@After
	public void tearDown() {
		DownloadHelper.stopService();
		server.stop();
	}

	/**
	 * Each row view carries its ViewHolder as its tag; index counts the list's current child
	 * views, not adapter positions.
	 */
	private ViewHolder row(int index) {
		return (ViewHolder) adapter.listView.getChildAt(index).getTag();
	}

	/**
	 * Waits for both the entity's state and row 0's bar to reach the end, then checks that the
	 * file's length equals the reported content length and that the icon is the download_done
	 * picture; sameAs compares pixels, which relies on the class's native graphics mode.
	 */
	private void waitForFinish(final WallpaperEntity entity) throws Exception {
		waitUntil(() -> entity.getDownloadStatus() == DownloadState.STATE_FINISH
				&& row(0).progressBar.getProgress() == 100);
		assertEquals(DownloadState.STATE_FINISH, entity.getDownloadStatus());
		// getPath and getFileName are joined with no separator added between them.
		File file = new File(entity.getPath() + entity.getFileName());
		assertEquals(entity.getContentLength(), file.length());
		assertTrue(((BitmapDrawable) row(0).actionIcon.getDrawable()).getBitmap()
				.sameAs(BitmapFactory.decodeResource(app.getResources(), R.drawable.download_done)));
	}

	@Test
	public void aRowsDownloadFetchesItsWallpaperAndTheRowShowsItDone() throws Exception {
		WallpaperEntity first = adapter.entities.get(0);
		row(0).actionIcon.performClick();
		waitForFinish(first);
		WallpaperListFragmentTest.idle();
		WallpaperListFragmentTest.screenshot(activity, "WallpaperAdapter-download");
		// server.requests records request paths; the first wallpaper is fetched as /images/1.png,
		// the file setUp deletes so that the download starts from nothing.
		assertTrue(server.requests.contains("/images/1.png"));

		// a finished row asks before it downloads again
		row(0).actionIcon.performClick();
		// The confirmation text is the download_again string formatted with the wallpaper's name.
		assertEquals(app.getString(R.string.download_again, "Nature 1"),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message_tv)).getText().toString());
	}

	@Test
	public void onMobileDataADownloadOverTheLimitAsksFirstAndOneWithinItStarts() throws Exception {
		// Replaces the active network with a connected mobile one, and the broadcast below tells
		// receivers that connectivity changed.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		WallpaperListFragmentTest.idle();
		// the settings' limit at 0M: every wallpaper is over it
		app.getSharedPreferences("SETTING_PRE", 0).edit().putInt("setting_mobile_limit", 0).commit();
		WallpaperEntity first = adapter.entities.get(0);
		row(0).actionIcon.performClick();
		// Over the limit the tap only opens the mobile_download_tip dialog; after idling, the
		// entity is still STATE_INIT and findDownload has no row for uid 1 and type 110, so
		// nothing started.
		assertEquals(app.getString(R.string.mobile_download_tip),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message_tv)).getText().toString());
		WallpaperListFragmentTest.idle();
		assertEquals(DownloadState.STATE_INIT, first.getDownloadStatus());
		assertNull(com.lorvotra.pictures.database.AppInstalledChecker.findDownload(app, "1", 110));

		// "No limit" (121): the download starts without asking
		ShadowDialog.getLatestDialog().dismiss();
		app.getSharedPreferences("SETTING_PRE", 0).edit().putInt("setting_mobile_limit", 121).commit();
		row(0).actionIcon.performClick();
		// The latest dialog is still the dismissed one, so isShowing being false means the tap
		// opened no new dialog.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		waitForFinish(first);
		WallpaperListFragmentTest.screenshot(activity, "WallpaperAdapter-mobile-no-limit");
	}
}
