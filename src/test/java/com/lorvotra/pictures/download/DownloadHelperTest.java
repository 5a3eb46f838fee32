/*
 * Exercises DownloadHelper end to end against a StubServer that serves files from a temp folder. A
 * listener added in setUp records every bean it is told about, and the tests use that record to
 * wait for a state and to check the sequence of states a download goes through. Beans use file
 * type 2 and a path under the app's files folder, and AppInstalledChecker.findDownload shows what
 * the download table holds. The listener can also pause every download the first time bytes
 * arrive, which the resume test uses to stop a download midway.
 */
package com.lorvotra.pictures.download;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.activity.WallpapersFragmentActivity;
import com.lorvotra.pictures.database.AppInstalledChecker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadHelperTest {
	private StubServer server;
	private File data;
	private Context app;
	/**
	 * Download threads append to this list while the test thread iterates it, so a copy-on-write
	 * list keeps iteration from failing as the list grows.
	 */
	private final List<MulitDownloadBean> seen = new CopyOnWriteArrayList<MulitDownloadBean>();
	/**
	 * volatile because the test thread sets it and a download thread reads and clears it.
	 */
	private volatile boolean pauseOnProgress;

	/** Records what the listeners are told; pauses all once it sees bytes arrive if asked to. */
	private final DownloadCallback listener = new DownloadCallback() {
		@Override
		public void onListChanged(List<MulitDownloadBean> beans) {
			for (MulitDownloadBean bean : beans) {
				seen.add(bean);
				// The flag is cleared before pauseAll so the pause happens once, even though later
				// callbacks still report DOWNING beans with bytes.
				if (pauseOnProgress && bean.getDownloadStatus() == DownloadState.STATE_DOWNING && bean.getCurrentLength() > 0) {
					pauseOnProgress = false;
					DownloadHelper.pauseAll();
				}
			}
		}

		@Override
		public boolean accept(MulitDownloadBean bean) {
			return true;
		}
	};

	@Before
	public void setUp() throws Exception {
		data = Files.createTempDirectory("download").toFile();
		server = new StubServer(0, data);
		app = RuntimeEnvironment.getApplication();
		// the main screen's lists ask the stand-in too
		app.getSharedPreferences("SETTING_DOMAIN", Context.MODE_PRIVATE).edit().putString("server_domain", server.domain()).commit();
		DownloadHelper.addListener(listener);
	}

	@After
	public void tearDown() {
		DownloadHelper.stopService();
		server.stop();
	}

	/** Puts size random bytes on the server as files/NAME. */
	private byte[] serve(String name, int size) throws Exception {
		byte[] bytes = new byte[size];
		// Seeding Random with the size makes the content the same every time for a given size.
		new Random(size).nextBytes(bytes);
		File file = new File(data, "files/" + name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), bytes);
		return bytes;
	}

	private MulitDownloadBean bean(String name, String dir) {
		MulitDownloadBean bean = new MulitDownloadBean();
		bean.setFileType(2);
		bean.setFileUid(name);
		bean.setDownloadUrl("http://" + server.domain() + "/files/" + name);
		// The path ends with a slash; the file lands at path plus name, for example
		// files/image/sky.jpg.
		bean.setPath(new File(app.getFilesDir(), dir).getPath() + "/");
		bean.setFileName(name);
		return bean;
	}

	/** The states the listeners saw for uid, in order, without repeats. */
	private List<DownloadState> states(String uid) {
		List<DownloadState> states = new ArrayList<DownloadState>();
		for (MulitDownloadBean bean : seen) {
			// Equal consecutive states collapse, so a run of DOWNING progress reports counts as
			// one entry, e.g. WAITING, PREPARE, DOWNING, DOWNING, FINISH gives four states.
			if (bean.getFileUid().equals(uid) && (states.isEmpty() || states.get(states.size() - 1) != bean.getDownloadStatus())) {
				states.add(bean.getDownloadStatus());
			}
		}
		return states;
	}

	/** Lets the download threads and the main looper run until the listeners saw uid reach state. */
	private MulitDownloadBean waitFor(String uid, DownloadState state) throws Exception {
		// Up to 1000 rounds of 20 ms, about 20 seconds, and each round also idles the main looper
		// so callbacks posted there run.
		for (int i = 0; i < 1000; i++) {
			for (MulitDownloadBean bean : seen) {
				if (bean.getFileUid().equals(uid) && bean.getDownloadStatus() == state) {
					return bean;
				}
			}
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		throw new AssertionError(uid + " never reached " + state + ": " + states(uid));
	}

	@Test
	public void aFileFromTheServerArrivesWholeThroughDownloadHelper() throws Exception {
		byte[] bytes = serve("sky.jpg", 300000);
		assertTrue(DownloadHelper.startDownload(app, bean("sky.jpg", "image"), false));

		MulitDownloadBean done = waitFor("sky.jpg", DownloadState.STATE_FINISH);
		assertEquals(Arrays.asList(DownloadState.STATE_WAITING, DownloadState.STATE_PREPARE, DownloadState.STATE_DOWNING,
				DownloadState.STATE_FINISH), states("sky.jpg"));
		assertEquals(300000, done.getContentLength());
		assertEquals(300000, done.getCurrentLength());
		File file = new File(app.getFilesDir(), "image/sky.jpg");
		assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
		// server.ranges holds each request's Range header, or an empty string when none was sent;
		// one empty entry means one request for the whole file.
		assertEquals(Arrays.asList(""), server.ranges);
		assertEquals(DownloadState.STATE_FINISH, AppInstalledChecker.findDownload(app, "sky.jpg", 2).getDownloadStatus());

		assertTrue(DownloadHelper.deleteDownload(app, done));
		assertTrue(!file.exists());
		assertNull(AppInstalledChecker.findDownload(app, "sky.jpg", 2));
	}

	@Test
	public void pausedMidwayItComesBackFromTheTableAfterARestartAndAsksForTheRest() throws Exception {
		// 16 << 20 is 16777216 bytes, so the download has room to be paused before it ends.
		byte[] bytes = serve("big.jpg", 16 << 20);
		pauseOnProgress = true;
		DownloadHelper.startDownload(app, bean("big.jpg", "image"), false);
		waitFor("big.jpg", DownloadState.STATE_PAUSE);
		// Stopping the service acts as the restart in the test's name; the bean resumed below is
		// the one read back from the table.
		DownloadHelper.stopService();

		MulitDownloadBean stored = AppInstalledChecker.findDownload(app, "big.jpg", 2);
		assertEquals(DownloadState.STATE_PAUSE, stored.getDownloadStatus());
		// Clearing the record keeps waitFor from matching states seen before the restart.
		seen.clear();
		assertTrue(DownloadHelper.resumeDownloads(app, new MulitDownloadBean[] { stored }));
		assertEquals(16 << 20, waitFor("big.jpg", DownloadState.STATE_FINISH).getCurrentLength());

		assertEquals(2, server.ranges.size());
		// The second request's header has the form bytes=N-; the regex keeps N, the offset the
		// resume asked from, which must lie strictly between 0 and the file's length.
		long from = Long.parseLong(server.ranges.get(1).replaceAll("bytes=(\\d+)-", "$1"));
		assertTrue("resumed from " + from, from > 0 && from < bytes.length);
		assertTrue(Arrays.equals(bytes, Files.readAllBytes(new File(app.getFilesDir(), "image/big.jpg").toPath())));
	}

	@Test
	public void aMissingFileFailsAndWifiOnlyWaitsForWifi() throws Exception {
		// gone.jpg is never put on the server, so the download fails and no file is left behind.
		DownloadHelper.startDownload(app, bean("gone.jpg", "image"), false);
		waitFor("gone.jpg", DownloadState.STATE_FAILED);
		assertTrue(!new File(app.getFilesDir(), "image/gone.jpg").exists());

		byte[] bytes = serve("sea.jpg", 1000);
		// With wifi only set, the start parks the bean in PAUSE with the CHILD_PAUSE_WAIT_WIFI
		// code, and the server never sees a request for it.
		DownloadHelper.setWifiOnly(true);
		MulitDownloadBean sea = bean("sea.jpg", "image");
		DownloadHelper.startDownload(app, sea, false);
		MulitDownloadBean held = waitFor("sea.jpg", DownloadState.STATE_PAUSE);
		assertEquals(ChildDownloadState.CHILD_PAUSE_WAIT_WIFI.flagValue, held.getDownloadStatusCode());
		assertTrue(!server.requests.contains("/files/sea.jpg"));

		// Once wifi is the active network, resuming the same bean fetches and finishes it.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
						NetworkInfo.State.CONNECTED));
		DownloadHelper.resumeDownloads(app, new MulitDownloadBean[] { sea });
		waitFor("sea.jpg", DownloadState.STATE_FINISH);
		assertArrayEquals(bytes, Files.readAllBytes(new File(app.getFilesDir(), "image/sea.jpg").toPath()));
	}

	@Test
	public void withLittleFreeSpaceOnlyTheDialogsOkStartsIt() throws Exception {
		byte[] bytes = serve("moon.jpg", 1000);
		Activity activity = Robolectric.buildActivity(WallpapersFragmentActivity.class).setup().get();
		// the folder above the download folder does not exist, so it has no free space
		MulitDownloadBean moon = bean("moon.jpg", "no/such/dir");

		// startDownload returns false when it asks first; after Cancel, the sleep gives background
		// work time to run before checking that no table row was written.
		assertTrue(!DownloadHelper.startDownload(activity, moon, false));
		assertEquals(app.getString(R.string.download_space_not_enough),
				((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message_tv)).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick();
		Thread.sleep(200);
		assertNull(AppInstalledChecker.findDownload(app, "moon.jpg", 2));

		// The same bean asks again; the confirm button starts it, and the file ends up in the
		// folders that did not exist before.
		assertTrue(!DownloadHelper.startDownload(activity, moon, false));
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
		waitFor("moon.jpg", DownloadState.STATE_FINISH);
		assertArrayEquals(bytes, Files.readAllBytes(new File(app.getFilesDir(), "no/such/dir/moon.jpg").toPath()));
	}
}
