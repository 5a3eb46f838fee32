/*
 * Tests the main wallpapers screen. It checks the exit dialog's effect on running downloads, the
 * network bar and list reloads, and the installer shown when an update apk finishes downloading.
 * Downloads are real, running against files the test writes into the StubServer's temp directory.
 * That is why setUp points the app at the server and reports wifi, and why tearDown stops the
 * download service before the server. Progress is awaited with EventStatsTest.waitUntil.
 */
package com.lorvotra.pictures.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.download.DownloadHelper;
import com.lorvotra.pictures.download.DownloadState;
import com.lorvotra.pictures.download.MulitDownloadBean;
import com.lorvotra.pictures.fragment.WallpaperListFragmentTest;
import com.lorvotra.pictures.helper.PrefChangeNotifier;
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

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

import static com.lorvotra.pictures.stats.EventStatsTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpapersFragmentActivityTest {
	private StubServer server;
	private File data;
	private Context app;

	@Before
	public void setUp() throws Exception {
		data = Files.createTempDirectory("main").toFile();
		server = new StubServer(0, data);
		app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("SETTING_DOMAIN", Context.MODE_PRIVATE).edit().putString("server_domain", server.domain()).commit();
		WallpaperListFragmentTest.wifi(app);
	}

	@After
	public void tearDown() {
		DownloadHelper.stopService();
		server.stop();
	}

	/** Starts the download of a file of size bytes on the stand-in. */
	private MulitDownloadBean download(String name, int size, int type) throws Exception {
		new File(data, "files").mkdirs();
		// The file holds size zero bytes and is served at /files/name. The app saves it under its
		// files directory in dl/.
		Files.write(new File(data, "files/" + name).toPath(), new byte[size]);
		MulitDownloadBean bean = new MulitDownloadBean();
		bean.setFileType(type);
		bean.setFileUid(name);
		bean.setName(name);
		bean.setDownloadUrl("http://" + server.domain() + "/files/" + name);
		bean.setPath(app.getFilesDir() + "/dl/");
		bean.setFileName(name);
		DownloadHelper.startDownload(app, bean, true);
		return bean;
	}

	/** Back; starts the download of name as the dialog shows; confirms with the box as given. */
	private MulitDownloadBean exit(boolean keepDownloading, String name, int size) throws Exception {
		WallpapersFragmentActivity activity = Robolectric.buildActivity(WallpapersFragmentActivity.class).setup().get();
		activity.onBackPressed();
		// The check box starts checked: when keepDownloading is true it is not clicked and its tag
		// must already be true, while one click makes it false.
		View box = ShadowDialog.getLatestDialog().findViewById(R.id.checkbox_tv);
		if (!keepDownloading) {
			box.performClick();
		}
		assertEquals(keepDownloading, box.getTag());
		WallpaperListFragmentTest.screenshot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "WallpapersFragmentActivity-exit");
		// The download is started while the dialog shows, so confirming acts on a running
		// transfer.
		MulitDownloadBean bean = download(name, size, 2);
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
		assertTrue(activity.isFinishing());
		return bean;
	}

	@Test
	public void exitPausesTheDownloadsUnlessTheBoxIsChecked() throws Exception {
		final MulitDownloadBean kept = exit(true, "kept.bin", 200000);
		// The small file of 200,000 bytes is left to finish after the screen has closed.
		waitUntil(() -> kept.getDownloadStatus() == DownloadState.STATE_FINISH);
		assertEquals(DownloadState.STATE_FINISH, kept.getDownloadStatus());

		MulitDownloadBean paused = exit(false, "paused.bin", 5000000);
		WallpaperListFragmentTest.idle();
		assertEquals(DownloadState.STATE_PAUSE, paused.getDownloadStatus());
		// The 5,000,000-byte file must stop short of its full size once paused.
		assertTrue(new File(paused.getPath() + "paused.bin").length() < 5000000);
	}

	private int listRequests() {
		// This counts the copies of the list path in a snapshot of the request log.
		return java.util.Collections.frequency(new java.util.ArrayList<String>(server.requests), "/android/wallpaperList.htm");
	}

	@Test
	public void networkBarShowsOfflineAndTheCurrentPageReloadsOnReturnModeChangeAndTimer() throws Exception {
		final WallpapersFragmentActivity activity = Robolectric.buildActivity(WallpapersFragmentActivity.class).setup().get();
		// The first load gives exactly one list request. Each later step waits for the count to
		// reach the next value.
		waitUntil(() -> listRequests() == 1 && !WallpaperListFragmentTest.listLoading(activity));
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		WallpaperListFragmentTest.idle();
		// Losing the network and broadcasting the change shows the bar.
		assertEquals(View.VISIBLE, activity.networkBar.getVisibility());
		WallpaperListFragmentTest.screenshot(activity, "WallpapersFragmentActivity-offline");

		WallpaperListFragmentTest.wifi(app);
		// Restoring wifi hides the bar at once, and the current page reloads, giving 2 requests.
		assertEquals(View.GONE, activity.networkBar.getVisibility());
		waitUntil(() -> listRequests() == 2 && !WallpaperListFragmentTest.listLoading(activity));
		assertEquals(2, listRequests());

		// A preference change that is set and notified reloads again, giving 3. Running the
		// refresh task directly gives 4.
		PrefChangeNotifier.setAndNotify(1, app);
		waitUntil(() -> listRequests() == 3 && !WallpaperListFragmentTest.listLoading(activity));
		new WallpaperRefreshTask(activity, (byte) 0).run();
		waitUntil(() -> listRequests() == 4 && !WallpaperListFragmentTest.listLoading(activity));
		assertEquals(4, listRequests());
	}

	@Test
	public void aFinishedUpdateApkOpensTheInstaller() throws Exception {
		WallpapersFragmentActivity activity = Robolectric.buildActivity(WallpapersFragmentActivity.class).setup().get();
		final MulitDownloadBean apk = download(StoragePaths.appName, 3000, 111);
		// The download must finish and the activity must have started something.
		// peekNextStartedActivity leaves the intent for the next line to take.
		waitUntil(() -> apk.getDownloadStatus() == DownloadState.STATE_FINISH && shadowOf(activity).peekNextStartedActivity() != null);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("application/vnd.android.package-archive", intent.getType());
		assertEquals("file://" + apk.getPath() + StoragePaths.appName, intent.getData().toString());
	}
}
