/*
 * Robolectric tests for the feedback form, driven against a StubServer that writes each submitted
 * field into a temporary directory. setUp points the app's stored server domain at that stub
 * before any activity is built. Each test fills the form, calls submit() to tap send and run the
 * looper until the progress dialog is gone, then checks the latest toast. The first test also
 * reads the fields the server stored, and the second checks that nothing reached the server.
 */
package com.lorvotra.pictures.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.RadioButton;

import com.lorvotra.pictures.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
	private StubServer server;
	/**
	 * Temporary directory the stub server writes submissions into; stored() reads fields back from
	 * it.
	 */
	private File data;
	private Context app;

	@Before
	public void setUp() throws Exception {
		data = Files.createTempDirectory("feedback").toFile();
		server = new StubServer(0, data);
		app = RuntimeEnvironment.getApplication();
		// commit() writes synchronously, so the domain is already saved when the activity is built
		// and sends its request.
		app.getSharedPreferences("SETTING_DOMAIN", Context.MODE_PRIVATE).edit()
				.putString("server_domain", server.domain()).commit();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Taps submit and lets the request run until the progress dialog is gone. */
	private static void submit(FeedBackActivity activity) throws InterruptedException {
		activity.submitButton.performClick();
		// Each round sleeps 20 ms of real time for the request thread and advances the main looper
		// 100 ms, at most 50 rounds. A validation failure shows no dialog, so the loop ends at
		// once.
		for (int i = 0; i < 50 && activity.progressDialog != null && activity.progressDialog.isShowing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		// Fails the test if the dialog is still up after about a second of real waiting.
		assertTrue(activity.progressDialog == null || !activity.progressDialog.isShowing());
	}

	private String stored(String field) throws Exception {
		// Reads the file the stub server wrote under feedback/1 for the named field, decoded as
		// UTF-8.
		return new String(Files.readAllBytes(new File(data, "feedback/1/" + field).toPath()), "UTF-8");
	}

	@Test
	public void theMainScreenOpensTheFormWhichReachesTheServer() throws Exception {
		WallpapersFragmentActivity main = Robolectric.buildActivity(WallpapersFragmentActivity.class).setup().get();
		main.findViewById(R.id.feedback_button).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(FeedBackActivity.class.getName(), next.getComponent().getClassName());
		FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class, next).setup().get();

		// Opens the type dialog; picking a radio button must close it and write that type's label
		// into the selector.
		activity.typeSelector.performClick();
		((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.radio_original)).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(app.getString(R.string.original_pic_text), activity.typeSelector.getText().toString());
		activity.contentEdit.append("cats<script>");
		activity.emailEdit.setText("me@example.com");
		// The field holds a 28-character prefix before the append, so 28 + 12 for "cats<script>"
		// gives 40. The counter counts the raw text, tag included.
		assertEquals("40/500", activity.counterText.getText().toString());
		submit(activity);

		assertEquals(app.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
		// The stored content keeps the prefix but not the "<script>" part that was typed.
		assertEquals("I would like wallpapers of: cats", stored("Feedback_content"));
		assertEquals("7", stored("Feedback_type"));
		assertEquals("me@example.com", stored("mail"));
		assertEquals("1", stored("channel_id"));
		assertEquals("17", stored("phone_app_id"));
		assertEquals(36, stored("uuid").length());
		assertEquals("1.0", stored("versionName"));

		activity.findViewById(R.id.close_button).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void eachCheckShowsItsMessageAndSendsNothing() throws Exception {
		FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		activity.emailEdit.setText("me@example.com");
		// Email only, with no content and no type, trips the first check.
		submit(activity);
		assertEquals(app.getString(R.string.zh_options_dialog_choice_title), ShadowToast.getTextOfLatestToast());

		// Builds 501 'x' characters, one over the 500 shown by the counter.
		activity.contentEdit.setText(new String(new char[501]).replace('\0', 'x'));
		submit(activity);
		assertEquals(app.getString(R.string.zh_feedback_content_too_long), ShadowToast.getTextOfLatestToast());

		activity.contentEdit.setText("hello");
		// A space inside the address is enough for it to be rejected.
		activity.emailEdit.setText("me@exa mple.com");
		submit(activity);
		assertEquals(app.getString(R.string.plz_enter_correct_email), ShadowToast.getTextOfLatestToast());

		activity.emailEdit.setText("me@example.com");
		// With no active network the last check fails. The empty request list then proves that
		// none of the four attempts sent anything.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		submit(activity);
		assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
		assertTrue(server.requests.isEmpty());
	}

	@Test
	public void withTheServerDownTheUserIsToldItFailed() throws Exception {
		// Stopped before the activity exists, so the request fails and the failure toast shows.
		server.stop();
		FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		activity.contentEdit.setText("hello");
		activity.emailEdit.setText("me@example.com");
		submit(activity);
		assertEquals(app.getString(R.string.feedback_failed), ShadowToast.getTextOfLatestToast());
	}
}
