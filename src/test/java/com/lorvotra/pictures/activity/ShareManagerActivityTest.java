/*
 * Robolectric tests for the share screen, which takes a picture path and an optional message and
 * shares through a platform dialog. setUp writes a small PNG into the app's files directory and
 * loads the share app id from a StubServer into ShareConfig. It also clears any active Facebook
 * session. open() starts the screen and waits for its panel to finish sliding in. shareAndAnswer()
 * taps share while a progress dialog shows and answers the latest AlertDialog. Tests check the
 * toast, whether the screen finishes, and the resulting session.
 */
package com.lorvotra.pictures.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.facebook.Session;
import com.lorvotra.pictures.R;
import com.lorvotra.pictures.share.config.ShareConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.lorvotra.pictures.fragment.NetworkListFragmentTest.screen;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareManagerActivityTest {
	private StubServer server;
	private Context app;
	private File picture;

	@Before
	public void setUp() throws Exception {
		server = new StubServer(0, Files.createTempDirectory("share").toFile());
		app = RuntimeEnvironment.getApplication();
		// A 64x48 solid-colour PNG in the app's files directory stands for the picture being
		// shared.
		picture = new File(app.getFilesDir(), "sea.png");
		Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xFF1565C0);
		try (FileOutputStream out = new FileOutputStream(picture)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// What the picture viewer's share does before opening the screen: the app id from the server.
		try (InputStream in = new URL("http://" + server.domain() + "/android/shareAppId.htm").openStream()) {
			ShareConfig.appId = new String(in.readAllBytes(), "UTF-8");
		}
		// Clears the static active session, so the session checks only see what this test opened.
		Session.setActiveSession(null);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Opens the screen for the picture as the viewer does, and lets its panel slide in. */
	private ShareManagerActivity open() throws Exception {
		Intent intent = new Intent(app, ShareManagerActivity.class).putExtra(ShareManagerActivity.EXTRA_PATH,
				picture.getPath());
		ShareManagerActivity activity = Robolectric.buildActivity(ShareManagerActivity.class, intent).setup().get();
		View panel = activity.findViewById(R.id.share_panel);
		// The panel has slid in once it has a height and zero scroll. This polls up to 100 rounds
		// of 10 ms sleep and 20 ms of looper time.
		for (int i = 0; i < 100 && (panel.getHeight() == 0 || panel.getScrollY() != 0); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		assertTrue(panel.getHeight() > 0);
		assertEquals(0, panel.getScrollY());
		return activity;
	}

	/** Taps share and answers the platform's dialog with the given button. */
	private static void shareAndAnswer(ShareManagerActivity activity, int button) {
		activity.findViewById(R.id.share_button).performClick();
		// The progress dialog is up while the platform dialog is the latest one shown.
		assertTrue(activity.progressDialog.isShowing());
		AlertDialog platform = (AlertDialog) ShadowDialog.getLatestDialog();
		platform.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aCompletedShareClosesTheScreenWithSuccess() throws Exception {
		ShareManagerActivity activity = open();
		screen(activity, "share");
		activity.messageEdit.setText("My sea");
		shareAndAnswer(activity, DialogInterface.BUTTON_POSITIVE);

		assertEquals(app.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		assertFalse(activity.progressDialog.isShowing());
		// A completed share leaves an open session created with the app id loaded in setUp.
		assertEquals(ShareConfig.appId, Session.getActiveSession().getApplicationId());
		assertTrue(Session.getActiveSession().isOpened());
	}

	@Test
	public void aCancelledShareStaysWithFailureAndBackAsksFirst() throws Exception {
		ShareManagerActivity activity = open();
		shareAndAnswer(activity, DialogInterface.BUTTON_NEGATIVE);

		assertEquals(app.getString(R.string.share_failure), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		assertFalse(activity.progressDialog.isShowing());

		activity.findViewById(R.id.share_close).performClick();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		// Declining the close confirmation keeps the screen open; only the positive button
		// finishes it.
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(confirm.isShowing());
		assertFalse(activity.isFinishing());
		activity.findViewById(R.id.share_close).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aPictureThatIsGoneFailsAndStays() throws Exception {
		ShareManagerActivity activity = open();
		// Deleting the file after opening makes the tap on share fail at once, with no platform
		// dialog to answer.
		picture.delete();
		activity.findViewById(R.id.share_button).performClick();

		assertEquals(app.getString(R.string.share_failure), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		assertFalse(activity.progressDialog.isShowing());
	}

	@Test
	public void aLinkInTheMessageIsSharedAsALink() throws Exception {
		ShareManagerActivity activity = open();
		activity.messageEdit.setText("Look http://" + server.domain() + "/images/3.png");
		// The picture is gone, yet the share is expected to succeed because the message carries a
		// link to the stub server's image.
		picture.delete();
		shareAndAnswer(activity, DialogInterface.BUTTON_POSITIVE);

		assertEquals(app.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

}
