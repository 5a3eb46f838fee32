/*
 * Robolectric tests of the download manager screen, run against a StubServer that serves files
 * from a temporary folder. Each test either writes files with serve and starts downloads through
 * DownloadHelper, or seeds DownloadTable directly. It then polls with waitUntil while the main
 * looper runs, reading the tab labels and the first list row. hold occupies the server, so a
 * download stays in progress until its socket is closed. tearDown expects every test to have set
 * manager.
 */
package com.lorvotra.pictures.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.database.AppInstalledChecker;
import com.lorvotra.pictures.database.DownloadTable;
import com.lorvotra.pictures.download.DownloadHelper;
import com.lorvotra.pictures.download.DownloadState;
import com.lorvotra.pictures.download.MulitDownloadBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Random;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static com.lorvotra.pictures.fragment.NetworkListFragmentTest.screen;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadManagerActivityTest {
	private StubServer server;
	private File data;
	private Context app;
	private ActivityController<DownloadManagerActivity> manager;

	@Before
	public void setUp() throws Exception {
		// A fresh folder per test, so served files never carry over between tests.
		data = Files.createTempDirectory("manager").toFile();
		// Port 0 here; the real address is read back through port() and domain().
		server = new StubServer(0, data);
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		// Needs manager set by the test; it also covers the second activity built after a restart.
		manager.pause().stop().destroy();
		// Stops the download service before the server goes away.
		DownloadHelper.stopService();
		server.stop();
	}

	private byte[] serve(String name, int size) throws Exception {
		byte[] bytes = new byte[size];
		// Seeding with the size means a given size always produces the same bytes; the caller
		// compares them with the downloaded file.
		new Random(size).nextBytes(bytes);
		// Files go under files/<name>, matching the URL that bean builds.
		File file = new File(data, "files/" + name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), bytes);
		return bytes;
	}

	/**
	 * The stand-in answers one request at a time: a client that reads nothing holds it, so a
	 * download stays on its way until the client goes.
	 */
	private Socket hold() throws Exception {
		// 16 << 20 is 16 MiB, far more than the socket buffers hold, so the server stays blocked
		// writing to a client that never reads.
		serve("hold.bin", 16 << 20);
		Socket hold = new Socket();
		// Set before connect, so the small buffer applies to this connection.
		hold.setReceiveBufferSize(4096);
		hold.connect(new java.net.InetSocketAddress("127.0.0.1", server.port()));
		OutputStream request = hold.getOutputStream();
		request.write("GET /files/hold.bin HTTP/1.1\r\nHost: x\r\n\r\n".getBytes("US-ASCII"));
		request.flush();
		// Returns only once the server has logged the request and is therefore busy with it.
		waitUntil(() -> server.requests.contains("/files/hold.bin"));
		return hold;
	}

	private MulitDownloadBean bean(String name) {
		MulitDownloadBean bean = new MulitDownloadBean();
		// File type 2 is the type the findDownload checks look up.
		bean.setFileType(2);
		bean.setFileUid(name);
		bean.setName(name);
		bean.setDownloadUrl("http://" + server.domain() + "/files/" + name);
		// Downloads land in files/image/<name>; the tests read that path afterwards.
		bean.setPath(new File(app.getFilesDir(), "image").getPath() + "/");
		bean.setFileName(name);
		return bean;
	}

	/** Lets the download and load threads and the main looper run until the condition holds. */
	private static void waitUntil(Callable<Boolean> condition) throws Exception {
		// At most 500 rounds of a 20 ms sleep plus 50 ms of looper time, about 10 s of real time;
		// the assertion then fails if the condition still does not hold.
		for (int i = 0; i < 500 && !condition.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		// A final check, so a condition that never held fails the test here.
		assertEquals(true, condition.call());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The texts of row 1 (row 0 is the label) of a tab's list. */
	private static View row(DownloadManagerActivity activity, int tab) {
		ListView list = (ListView) activity.pagerAdapter.getItem(tab).getView().findViewById(R.id.download_list);
		// Measure and layout at 480x700 make the ListView create its child rows, which the lookup
		// below needs.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 700);
		// Null when only the label row exists, meaning the tab has no downloads.
		return list.getChildCount() > 1 ? list.getChildAt(1) : null;
	}

	private static String rowText(DownloadManagerActivity activity, int tab, int id) {
		View row = row(activity, tab);
		// Passes the null through; callers wrap it in String.valueOf, which gives "null", so split
		// still works before the row appears.
		return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
	}


	@Test
	public void theManagerListsARunningThenFinishedDownloadWhoseRowPausesResumesAndDeletes() throws Exception {
		// Reaches the manager the way a user does, through the main screen's button, and reuses
		// that intent.
		WallpapersFragmentActivity main = Robolectric.buildActivity(WallpapersFragmentActivity.class).setup().get();
		main.findViewById(R.id.download_manager_button).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(DownloadManagerActivity.class.getName(), next.getComponent().getClassName());
		manager = Robolectric.buildActivity(DownloadManagerActivity.class, next).setup();
		final DownloadManagerActivity activity = manager.get();

		byte[] bytes = serve("sky.jpg", 300000);
		// The server is held before the download starts, so sky.jpg stays in the downloading
		// state.
		Socket hold = hold();

		DownloadHelper.startDownload(app, bean("sky.jpg"), false);
		waitUntil(() -> app.getString(R.string.download_state_downing).equals(
				String.valueOf(rowText(activity, 0, R.id.item_status)).split("  ")[0]));
		assertEquals("Downloading (1)", text(activity, R.id.tab_running));
		assertEquals("Finished (0)", text(activity, R.id.tab_finished));
		assertEquals("sky.jpg", rowText(activity, 0, R.id.item_title));

		// The row's action button pauses the running download.
		row(activity, 0).findViewById(R.id.item_action).performClick();
		waitUntil(() -> rowText(activity, 0, R.id.item_status).startsWith(app.getString(R.string.download_state_pause)));
		assertEquals(app.getString(R.string.download_resume), rowText(activity, 0, R.id.item_action));
		// The pause is stored in the download table as well, not only shown.
		assertEquals(DownloadState.STATE_PAUSE, AppInstalledChecker.findDownload(app, "sky.jpg", 2).getDownloadStatus());
		// Releasing the server lets the resumed download complete.
		hold.close();

		// The same button, now labelled resume, restarts the download.
		row(activity, 0).findViewById(R.id.item_action).performClick();
		waitUntil(() -> "Finished (1)".equals(text(activity, R.id.tab_finished)));
		assertEquals("Downloading (0)", text(activity, R.id.tab_running));
		// The running tab no longer has a row under its label.
		assertNull(row(activity, 0));
		activity.findViewById(R.id.tab_finished).performClick();
		waitUntil(() -> app.getString(R.string.download_open).equals(rowText(activity, 1, R.id.item_action)));
		assertEquals("sky.jpg", rowText(activity, 1, R.id.item_title));
		File file = new File(app.getFilesDir(), "image/sky.jpg");
		// The saved file matches the served bytes exactly.
		assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
		screen(activity, "DownloadManagerActivity");

		// after a restart the same row shows; deleting it takes the file and the table row
		manager.pause().stop().destroy();
		DownloadHelper.stopService();
		manager = Robolectric.buildActivity(DownloadManagerActivity.class, next).setup();
		final DownloadManagerActivity again = manager.get();
		waitUntil(() -> "sky.jpg".equals(rowText(again, 1, R.id.item_title)));
		row(again, 1).findViewById(R.id.item_delete).performClick();
		waitUntil(() -> "Finished (0)".equals(text(again, R.id.tab_finished)));
		// With storage saving left at its default, deleting a row also removes its file; the third
		// test shows the opposite.
		assertFalse(file.exists());
		assertNull(AppInstalledChecker.findDownload(app, "sky.jpg", 2));
		assertNull(row(again, 1));
	}

	@Test
	public void aRowPausedWhileAReloadIsPendingShowsPaused() throws Exception {
		// Large files, so neither can complete while the server is held.
		serve("harbor.jpg", 3400000);
		serve("quay.jpg", 3000000);
		manager = Robolectric.buildActivity(DownloadManagerActivity.class).setup();
		final DownloadManagerActivity activity = manager.get();
		Socket hold = hold();
		DownloadHelper.startDownload(app, bean("harbor.jpg"), false);
		waitUntil(() -> "harbor.jpg".equals(rowText(activity, 0, R.id.item_title)));

		// adding another download reloads the queue; harbor is paused after the read, before it shows
		activity.uiUpdater = null;
		DownloadHelper.startDownload(app, bean("quay.jpg"), false);
		for (int i = 0; i < 500 && activity.uiUpdater == null; i++) {
			Thread.sleep(20);
		}
		// Item 1, the row after the label, is the harbor bean the pending reload holds.
		final MulitDownloadBean shown = (MulitDownloadBean) activity.getController(false).getItem(1);
		// Pauses harbor after the reload has read the queue but before it is shown.
		row(activity, 0).findViewById(R.id.item_action).performClick();
		// Waits for the held bean itself to turn paused before the looper runs again.
		for (int i = 0; i < 500 && shown.getDownloadStatus() != DownloadState.STATE_PAUSE; i++) {
			Thread.sleep(20);
		}
		waitUntil(() -> "Downloading (2)".equals(text(activity, R.id.tab_running)));
		assertEquals("harbor.jpg", rowText(activity, 0, R.id.item_title));
		// After the reload is shown, harbor's row still reads paused, with resume on its button.
		assertEquals(app.getString(R.string.download_state_pause), rowText(activity, 0, R.id.item_status).split("  ")[0]);
		assertEquals(app.getString(R.string.download_resume), rowText(activity, 0, R.id.item_action));
		screen(activity, "DownloadManagerActivityPaused");
		hold.close();
	}

	@Test
	public void startAllStartsThePausedOnesAndWithStorageSavingOffADeletedRowKeepsItsFile() throws Exception {
		byte[] bytes = serve("sea.jpg", 1000);
		MulitDownloadBean sea = bean("sea.jpg");
		// sea is stored as paused and old as finished, with old's file written by hand, so both
		// show without a download.
		sea.setDownloadStateFrom(DownloadState.STATE_PAUSE);
		DownloadTable.save(app, sea);
		MulitDownloadBean old = bean("old.jpg");
		old.setDownloadStateFrom(DownloadState.STATE_FINISH);
		DownloadTable.save(app, old);
		File oldFile = new File(app.getFilesDir(), "image/old.jpg");
		oldFile.getParentFile().mkdirs();
		Files.write(oldFile.toPath(), bytes);
		// Storage saving is turned off, so deleting a finished row keeps its file.
		app.getSharedPreferences("SETTING_PRE", 0).edit().putBoolean("setting_storage_saving", false).commit();
		manager = Robolectric.buildActivity(DownloadManagerActivity.class).setup();
		final DownloadManagerActivity activity = manager.get();
		waitUntil(() -> "old.jpg".equals(rowText(activity, 1, R.id.item_title)));
		// The paused sea row counts as running.
		assertEquals("Downloading (1)", text(activity, R.id.tab_running));
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// Removing the active network and broadcasting the change shows the network error view;
		// restoring it hides the view again.
		shadowOf(cm).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, activity.networkErrorView.getVisibility());
		shadowOf(cm).setActiveNetworkInfo(network);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, activity.networkErrorView.getVisibility());

		// A finished row's action opens the file with an ACTION_VIEW intent pointing at its path.
		row(activity, 1).findViewById(R.id.item_action).performClick();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(oldFile.getPath(), view.getData().getPath());
		row(activity, 1).findViewById(R.id.item_delete).performClick();
		waitUntil(() -> "Finished (0)".equals(text(activity, R.id.tab_finished)));
		// The file survives the delete; only the table row is gone.
		assertArrayEquals(bytes, Files.readAllBytes(oldFile.toPath()));
		assertNull(AppInstalledChecker.findDownload(app, "old.jpg", 2));

		// The running tab's panel button asks for confirmation; confirming starts the paused sea,
		// which then finishes.
		activity.pagerAdapter.getItem(0).getView().findViewById(R.id.download_panel_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
		waitUntil(() -> "Finished (1)".equals(text(activity, R.id.tab_finished)));
		assertArrayEquals(bytes, Files.readAllBytes(new File(app.getFilesDir(), "image/sea.jpg").toPath()));

		// too little free space where it goes: resuming says so
		MulitDownloadBean moon = bean("moon.jpg");
		// A folder that does not exist leaves no free space to check, so resumeDownloads returns
		// false and shows the storage_not_avaliable toast.
		moon.setPath(new File(app.getFilesDir(), "no/such/dir").getPath() + "/");
		assertFalse(DownloadHelper.resumeDownloads(activity, new MulitDownloadBean[] { moon }));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.storage_not_avaliable), ShadowToast.getTextOfLatestToast());
	}
}
