/*
 * Drives SettingActivity under Robolectric, opened from the main screen's settings button by
 * openSettings, against a StubServer whose domain is written to SETTING_DOMAIN first. Tests tap a
 * setting row, answer the dialog it opens through the latest-dialog helpers, and check the stored
 * value in its preference file, the row's text and, for site picks, pictures fetched from the
 * server. Because opening settings also builds the main screen, and setting changes can reload it,
 * tearDown calls stop, which waits for the server's request count to settle before stopping it.
 * screen draws the showing dialog, or else the activity, to a PNG.
 */
package com.lorvotra.pictures.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.activity.LoadingActivity;
import com.lorvotra.pictures.activity.SettingActivity;
import com.lorvotra.pictures.activity.WallpapersFragmentActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingFragmentTest {
	private StubServer server;
	private Context app;
	private SettingActivity activity;

	@Before
	public void setUp() throws Exception {
		server = new StubServer(0, Files.createTempDirectory("settings").toFile());
		app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("SETTING_DOMAIN", 0).edit().putString("server_domain", server.domain()).commit();
		activity = openSettings();
	}

	@After
	public void tearDown() throws Exception {
		stop(server);
	}

	/**
	 * Stops the server once the main screen's reloads (a settings change refreshes its pages) have
	 * ended, so that none of them fails into the next test.
	 */
	public static void stop(StubServer server) throws Exception {
		// Repeats until a 200 ms pause plus 200 ms of looper time brings no new request, so the
		// count has held steady for a full round.
		int seen;
		do {
			seen = server.requests.size();
			Thread.sleep(200);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		} while (seen != server.requests.size());
		server.stop();
	}

	/** Opens settings the way the user does: the main screen's settings button. */
	public static SettingActivity openSettings() {
		// The main activity is built and left running; its own list load reaches the server, which
		// is why the list request count starts at one.
		WallpapersFragmentActivity main = Robolectric.buildActivity(WallpapersFragmentActivity.class).setup().get();
		main.findViewById(R.id.settings_button).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(SettingActivity.class, next).setup().get();
	}

	/** Lets the background work and the main looper run until done is true. */
	public static void waitUntil(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 250 && !done.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertTrue(done.call());
	}

	/** Writes the activity's screen, with its latest dialog if one shows, to target/screens/NAME.png. */
	public static void screen(Activity activity, String name) throws Exception {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A dismissed latest dialog is passed over, and the activity is drawn instead.
		View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
		// AT_MOST 800 lets a short dialog keep its own height, and the bitmap then takes the
		// measured height.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
		root.layout(0, 0, 480, root.getMeasuredHeight());
		Bitmap bitmap = Bitmap.createBitmap(480, root.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		new File("target/screens").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	private static void clickInDialog(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void clearCacheEmptiesTheImageCacheFolder() throws Exception {
		// The file sits in a subfolder, so the clearing has to remove nested entries, not only
		// top-level files.
		final File cached = new File(StoragePaths.imageCacheDir, "http/some-image");
		cached.getParentFile().mkdirs();
		Files.write(cached.toPath(), new byte[100]);
		click(R.id.clear_cache_row);
		clickInDialog(R.id.confirm_btn);
		// Waits for the clear_tip toast before checking that the file is gone.
		waitUntil(() -> app.getString(R.string.clear_tip).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(cached.exists());
		screen(activity, "settings-cache-cleared");
	}

	@Test
	public void aPickedSiteWritesItsDomainsAndShowsItsNameAndPicture() throws Exception {
		// Blanking search_domain means the later assert can only pass if the pick wrote it.
		app.getSharedPreferences("SETTING_DOMAIN", 0).edit().putString("search_domain", "").commit();
		click(R.id.site_row);
		waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.radio_group) != null);
		// The rows' ids are their indexes; the second site is España.
		((RadioButton) ShadowDialog.getLatestDialog().findViewById(1)).performClick();
		clickInDialog(R.id.confirm_btn);
		assertEquals("España", app.getSharedPreferences("SETTING_DOMAIN", 0).getString("resource_title", null));
		assertEquals("ES", app.getSharedPreferences("SETTING_DOMAIN", 0).getString("resource_language", null));
		// The picked site's search domain equals the server's own domain.
		assertEquals(server.domain(), app.getSharedPreferences("SETTING_DOMAIN", 0).getString("search_domain", null));
		assertEquals(app.getString(R.string.settings_set_map_success), ShadowToast.getTextOfLatestToast());
		assertEquals("España", text(R.id.selected_name));
		final ImageView image = (ImageView) activity.findViewById(R.id.selected_image);
		// The site's picture is a plain PNG of its colour, c62828.
		waitUntil(() -> image.getDrawable() instanceof BitmapDrawable
				&& (((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0) & 0xFFF0F0F0) == 0xFFC02020);
		screen(activity, "settings-site-picked");
	}

	private int listRequests() {
		// Counts how many recorded request paths are the wallpaper list page.
		return java.util.Collections.frequency(java.util.Arrays.asList(server.requests.toArray()), "/android/wallpaperList.htm");
	}

	@Test
	public void aSitePickAndApplyShowTheSiteInThePanelAndReloadTheMainScreen() throws Exception {
		// The main screen built by openSettings makes the first list request; waiting for it sets
		// the baseline that the reload is measured against.
		waitUntil(() -> listRequests() == 1);
		click(R.id.site_row);
		waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.radio_group) != null);
		((RadioButton) ShadowDialog.getLatestDialog().findViewById(2)).performClick();
		clickInDialog(R.id.confirm_btn);
		assertEquals("Brasil", text(R.id.selected_name));
		assertEquals("Brasil", text(R.id.panel_name));
		// Apply and its confirm start LoadingActivity, which is built here from the recorded
		// intent; the test then waits for it to finish, for a second list request, and for the
		// panel icon's colour, 2e7d32 masked to 207030.
		click(R.id.apply_settings);
		clickInDialog(R.id.confirm_btn);
		final LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		final ImageView icon = (ImageView) activity.findViewById(R.id.panel_icon);
		// the main screen asks for its list again; the header's icon is Brasil's, 2e7d32
		waitUntil(() -> loading.isFinishing() && listRequests() == 2 && icon.getDrawable() instanceof BitmapDrawable
				&& (((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(0, 0) & 0xFFF0F0F0) == 0xFF207030);
		screen(activity, "settings-site-applied");
	}

	@Test
	public void theLimitIsStoredAndShownAndRestoreDefaultsPutsItBack() throws Exception {
		click(R.id.limit_row);
		((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.seek_bar)).setProgress(20);
		clickInDialog(R.id.confirm_btn);
		// The default argument 0 differs from the expected 20, so a missing key fails the assert.
		assertEquals(20, app.getSharedPreferences("SETTING_PRE", 0).getInt("setting_mobile_limit", 0));
		assertEquals("100M", text(R.id.size_limit_text));
		screen(activity, "settings-limit");

		click(R.id.restore_defaults);
		clickInDialog(R.id.confirm_btn);
		assertEquals(121, app.getSharedPreferences("SETTING_PRE", 0).getInt("setting_mobile_limit", 0));
		assertEquals(app.getString(R.string.map_no_size_limit), text(R.id.size_limit_text));
	}

	@Test
	public void theModeIsStoredAndShownAndRestoreDefaultsPutsItBack() throws Exception {
		click(R.id.mode_row);
		// The third row stores 2 as traffic_saving_type in LorvotraPrefsFile and shows the third
		// mode's text.
		clickInDialog(R.id.third_row);
		clickInDialog(R.id.confirm_btn);
		assertEquals(2, app.getSharedPreferences("LorvotraPrefsFile", 0).getInt("traffic_saving_type", 0));
		assertEquals(app.getString(R.string.traffic_mode_third), text(R.id.mode_text));
		screen(activity, "settings-mode");

		click(R.id.restore_defaults);
		clickInDialog(R.id.confirm_btn);
		// The default argument 2 differs from the expected 0, so the assert passes only if restore
		// defaults wrote 0.
		assertEquals(0, app.getSharedPreferences("LorvotraPrefsFile", 0).getInt("traffic_saving_type", 2));
		assertEquals(app.getString(R.string.traffic_mode_first), text(R.id.mode_text));
	}
}
