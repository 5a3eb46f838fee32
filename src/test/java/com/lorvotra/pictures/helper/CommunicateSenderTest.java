/*
 * Tests the update check started from the settings screen, against a StubServer in a temp
 * directory. setUp saves the server's domain and opens settings through SettingFragmentTest, and
 * check() clicks through the confirm and progress dialogs. The first test follows a download to
 * the installer intent and compares the stored APK byte for byte with the server's file. The
 * second writes version.txt so the server reports version 1.0, and expects the no-update toast.
 * tearDown stops the download service, then the server through SettingFragmentTest.stop.
 */
package com.lorvotra.pictures.helper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.activity.SettingActivity;
import com.lorvotra.pictures.database.AppInstalledChecker;
import com.lorvotra.pictures.download.DownloadHelper;
import com.lorvotra.pictures.download.DownloadState;
import com.lorvotra.pictures.fragment.SettingFragmentTest;
import com.lorvotra.pictures.util.StoragePaths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommunicateSenderTest {
	private StubServer server;
	private File data;
	private Context app;
	private SettingActivity activity;

	@Before
	public void setUp() throws Exception {
		data = Files.createTempDirectory("update").toFile();
		server = new StubServer(0, data);
		app = RuntimeEnvironment.getApplication();
		// Mode 0 is Context.MODE_PRIVATE. The domain has to be stored before openSettings so that
		// the settings screen talks to this server.
		app.getSharedPreferences("SETTING_DOMAIN", 0).edit().putString("server_domain", server.domain()).commit();
		activity = SettingFragmentTest.openSettings();
	}

	@After
	public void tearDown() throws Exception {
		DownloadHelper.stopService();
		SettingFragmentTest.stop(server);
	}

	/** The site panel's update button, then yes in its dialog; waits until the answer is handled. */
	private void check() throws Exception {
		activity.findViewById(R.id.check_update).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
		// The progress dialog is captured right after confirming. The wait then follows that
		// dialog, not whichever dialog is latest later, such as the update dialog.
		final Dialog progress = ShadowDialog.getLatestDialog();
		SettingFragmentTest.waitUntil(() -> !progress.isShowing());
	}

	@Test
	public void aNewerVersionShowsTheDialogAndDownloadBringsTheApkToTheInstaller() throws Exception {
		check();
		Dialog update = ShadowDialog.getLatestDialog();
		// No version.txt is written in this test, so the server's own answer is expected to
		// describe version 2.0 of 64.0KB.
		assertTrue(((TextView) update.findViewById(R.id.message_tv)).getText().toString().startsWith("Version 2.0 (64.0KB)"));
		// The flag defaults to true here, so reading false proves the check stored it.
		assertFalse(app.getSharedPreferences("SETTING_PRE", 0).getBoolean("app_is_first_start", true));
		SettingFragmentTest.screen(activity, "update-dialog");

		update.findViewById(R.id.confirm_btn).performClick();
		// Confirming starts a background download and shows the recomment_download_background
		// toast straight away.
		assertEquals(app.getString(R.string.recomment_download_background), ShadowToast.getTextOfLatestToast());
		// The main screen's download listener opens the installer for the finished APK.
		SettingFragmentTest.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		// peekNextStartedActivity only looked at the intent; getNextStartedActivity takes it off
		// the queue.
		Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		File apk = new File(StoragePaths.appDir, "Pictures-2.0.apk");
		assertEquals(apk.getAbsolutePath(), installer.getData().getPath());
		// The downloaded APK must match the server's files/Pictures-2.0.apk byte for byte.
		assertTrue(Arrays.equals(Files.readAllBytes(new File(data, "files/Pictures-2.0.apk").toPath()),
				Files.readAllBytes(apk.toPath())));
		assertEquals(DownloadState.STATE_FINISH,
				AppInstalledChecker.findDownload(app, "438f946f7e1d8abc513f15fd013d17fd", 111).getDownloadStatus());
	}

	@Test
	public void withTheSameVersionAManualCheckSaysThereIsNoUpdate() throws Exception {
		// The server answers with version 1.0 from this file, which the test expects to count as
		// the version already installed.
		Files.write(new File(data, "version.txt").toPath(), "1.0\t1\tNothing new\n".getBytes("UTF-8"));
		check();
		assertEquals(app.getString(R.string.recomment_error), ShadowToast.getTextOfLatestToast());
		// Exactly one toast means no other message appeared along with recomment_error.
		assertEquals(1, ShadowToast.shownToastCount());
		SettingFragmentTest.screen(activity, "update-none");
	}

	@Test
	public void anAnswerWithoutDataIsNoVersion() {
		// Only parsing is exercised, so the callback is built with null; a JSON object without
		// data must parse to null.
		assertNull(new VersionCallback(null).parseResponse("{}"));
	}
}
