/*
 * Drives the wallpaper detail pager end to end. It opens the pager from a tap on the main screen's
 * list, or from a search intent. It then checks paging, loading more, bar toggling, zoom, ads and
 * app installs, setting the wallpaper, and the sensor-driven preview screen. One StubServer serves
 * every domain the app reads from a fresh temp directory, which tests extend by writing files such
 * as wallpapers.txt and ads.txt before opening the pager. Real threads do the loading, so every
 * wait goes through waitFor, which alternates short real sleeps with main-looper time.
 */
package com.lorvotra.pictures.activity;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.download.DownloadHelper;
import com.lorvotra.pictures.download.MulitDownloadBean;
import com.lorvotra.pictures.entity.AppRecommendBean;
import com.lorvotra.pictures.fragment.PageHolder;
import com.lorvotra.pictures.fragment.WallpaperListFragmentTest;
import com.lorvotra.pictures.helper.WallpaperSetter;
import com.lorvotra.pictures.view.WallpaperDetailItemImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static com.lorvotra.pictures.fragment.NetworkListFragmentTest.screen;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class WallpaperNewDetailActivityTest {
	private StubServer server;
	private File data;
	private Context app;

	@Before
	public void setUp() throws Exception {
		data = Files.createTempDirectory("detail").toFile();
		server = new StubServer(0, data);
		app = RuntimeEnvironment.getApplication();
		// Both lists and recommendations come from the same server, so the ad items land in the
		// same data directory.
		app.getSharedPreferences("SETTING_DOMAIN", Context.MODE_PRIVATE).edit().putString("server_domain", server.domain())
				.putString("recommend_domain", server.domain()).commit();
		// cachedItems is static and survives between tests in one JVM. Clearing it stops one
		// test's items from satisfying adPage's wait in the next test.
		WallpaperNewDetailActivity.cachedItems.clear();
	}

	@After
	public void tearDown() {
		DownloadHelper.stopService();
		server.stop();
	}

	/**
	 * The condition is checked before each idle, so a condition that is already true returns
	 * without advancing time. The loop allows at most 500 rounds (about 10 s of sleeps and 50 s of
	 * looper time) and then fails the test.
	 */
	private static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500; i++) {
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		fail();
	}

	/** The pager opened by a tap on the last row of the main screen's first list page. */
	private WallpaperNewDetailActivity openPager() throws Exception {
		WallpaperListFragmentTest.wifi(app);
		WallpapersFragmentActivity main = Robolectric.buildActivity(WallpapersFragmentActivity.class).setup().get();
		final ListView list = (ListView) WallpaperListFragmentTest.page(main, 0).getView().findViewById(R.id.list);
		// This waits for at least 10 rows and for loading to stop, so the tap lands on a settled
		// first page.
		waitFor(() -> list.getAdapter().getCount() >= 10 && !WallpaperListFragmentTest.listLoading(main));
		// The position counts header views, so 9 plus the headers is the tenth wallpaper row. The
		// tests then expect the pager to open at index 9. The view argument is just child 0.
		list.performItemClick(list.getChildAt(0), 9 + list.getHeaderViewsCount(), 0);
		Intent intent = shadowOf(main).getNextStartedActivity();
		// The intent captured from the main screen is fed to a separately built detail activity,
		// because Robolectric records starts rather than performing them.
		return Robolectric.buildActivity(WallpaperNewDetailActivity.class, intent).setup().get();
	}

	private static void tap(View view) {
		// Down and up come 50 ms apart at one point. The following 500 ms of looper time lets
		// click handling that was posted with a delay run before the caller asserts.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 50, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	@Test
	public void thePagerSwipesLoadsMoreTogglesTheBarAndSetsTheWallpaper() throws Exception {
		final WallpaperNewDetailActivity activity = openPager();
		final ViewPager pager = (ViewPager) activity.findViewById(R.id.detail_pager);
		assertEquals(9, pager.getCurrentItem());
		// The detail screen loads the next page itself, which brings the list from 10 items to at
		// least 20.
		waitFor(() -> activity.items.size() >= 20);
		assertEquals("Abstract 3", activity.items.get(11).getName());
		pager.setCurrentItem(10);
		assertEquals("Animals 3", ((android.widget.TextView) activity.findViewById(R.id.detail_title)).getText().toString());

		View image = null;
		// The pager also keeps neighbour pages as children, so this keeps the last child holding a
		// detail_image, which is not necessarily the current page.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View found = pager.getChildAt(i).findViewById(R.id.detail_image);
			image = found != null ? found : image;
		}
		tap(image);
		// Taps toggle the bottom bar: the first hides it and the second shows it again.
		assertEquals(View.GONE, activity.bottomBar.getVisibility());
		tap(image);
		assertEquals(View.VISIBLE, activity.bottomBar.getVisibility());
		// Pulling the page up past its panel and letting go loads more.
		long now = SystemClock.uptimeMillis();
		// This is a 400 px upward drag. It goes down at y 600, then makes ten moves from 560 to
		// 200 in 40 px steps, with times now+240 to now+600 as y falls, then lifts at 200 at
		// now+700.
		image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 600, 0));
		for (int y = 560; y >= 200; y -= 40) {
			image.dispatchTouchEvent(MotionEvent.obtain(now, now + 800 - y, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		image.dispatchTouchEvent(MotionEvent.obtain(now, now + 700, MotionEvent.ACTION_UP, 50, 200, 0));
		final int shown = activity.items.size();
		// Releasing the drag must bring one more page of 10 items.
		waitFor(() -> activity.items.size() >= shown + 10);

		activity.findViewById(R.id.detail_action).performClick();
		waitFor(() -> app.getString(R.string.text_applied_success).equals(ShadowToast.getTextOfLatestToast()));
		// The shadow WallpaperManager keeps the applied bitmap. Its width equals the 480 px screen
		// width.
		Bitmap set = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		assertEquals(480, set.getWidth());
		assertEquals(0xFFEF6C00, set.getPixel(10, 10));
		// The action button is enabled again once applying ends.
		assertTrue(activity.findViewById(R.id.detail_action).isEnabled());
		screen(activity, "WallpaperNewDetailActivity");
	}

	@Test
	public void zoomingSetsFullScreenShowsTheNeighboursTitleBarAndReportsA30011() throws Exception {
		// The catalogue must be written before openPager, because the main list reads it on first
		// load.
		wideCatalogue();
		final WallpaperNewDetailActivity activity = openPager();
		// The loaded image shows the neighbour pages' title bars; zooming shows them again.
		final View previousTitle = ((PageHolder) activity.fragments.get(8)).getView().findViewById(R.id.page_title);
		final WallpaperDetailItemImageView image = (WallpaperDetailItemImageView) ((PageHolder) activity.fragments.get(9)).getView().findViewById(R.id.detail_image);
		waitFor(() -> previousTitle.getVisibility() == View.VISIBLE && image.getDrawable() != null);
		((PageHolder) activity.fragments.get(8)).hide();
		long at = SystemClock.uptimeMillis();
		// This sends four events, alternating down and up 60 ms apart (at, +60, +120, +180), at
		// the screen centre, 240 by 400: a double tap.
		for (int i = 0; i < 4; i++) {
			image.dispatchTouchEvent(MotionEvent.obtain(at, at + i * 60, i % 2 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, 240, 400, 0));
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(activity.fullscreen);
		assertEquals(View.VISIBLE, previousTitle.getVisibility());
		// reported joins every stat file, so the two fragments are matched anywhere in the log and
		// not necessarily in one record.
		waitFor(() -> reported(app).contains("\"action\":\"a30011\"") && reported(app).contains("\"targetvalue\":\"10\""));
		screen(activity, "WallpaperNewDetailZoom");
	}

	@Test
	public void anAppItemDownloadsItsApkAndOpensTheInstaller() throws Exception {
		final WallpaperNewDetailActivity activity = openPager();
		View appPage = adPage(activity);
		// On the ad item, the action button reads as an install button.
		assertEquals(app.getString(R.string.install_app), ((android.widget.Button) activity.findViewById(R.id.detail_action)).getText().toString());
		assertEquals("Photo Frames", ((android.widget.TextView) appPage.findViewById(R.id.detail_app_name)).getText().toString());
		appPage.performClick();
		assertEquals(app.getString(R.string.please_wait_apk_install), ShadowToast.getTextOfLatestToast());
		// This one-element array carries the found intent out of the lambda, which can only
		// capture effectively final locals.
		final Intent[] installer = new Intent[1];
		// The assignment sits inside the condition because getNextStartedActivity removes the
		// intent it returns.
		waitFor(() -> (installer[0] = shadowOf(activity).getNextStartedActivity()) != null);
		assertEquals("application/vnd.android.package-archive", installer[0].getType());
		// The installer's file must be byte-for-byte the apk the server holds.
		assertArrayEquals(Files.readAllBytes(new File(data, "files/apps/app1.apk").toPath()),
				Files.readAllBytes(new File(installer[0].getData().getPath()).toPath()));
	}

	@Test
	public void anAdItemWithAPageOpensItInTheWebScreen() throws Exception {
		// With this ads.txt entry, the test expects tapping the ad to open app1.html in the web
		// screen instead of installing.
		Files.write(new File(data, "ads.txt").toPath(), "app1|Photo Frames|Frames for your pictures|1\n".getBytes("UTF-8"));
		WallpaperNewDetailActivity activity = openPager();
		adPage(activity).performClick();
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(WallpaperAdsWebViewActivity.class.getName(), web.getComponent().getClassName());
		// The key "url" matches WebViewActivity.EXTRA_URL, which the ads test uses to open the
		// same screen.
		assertEquals("http://" + server.domain() + "/pages/app1.html", web.getStringExtra("url"));
	}

	/** Moves the pager to the ad item and gives its page. */
	private static View adPage(final WallpaperNewDetailActivity activity) throws Exception {
		// The ads come while the next page loads: that page or the one after takes the ad item.
		waitFor(() -> activity.items.size() >= 20 && (adIndex(activity) >= 0 || WallpaperNewDetailActivity.cachedItems.size() == 1));
		ViewPager pager = (ViewPager) activity.findViewById(R.id.detail_pager);
		// If the ad has not been placed yet, moving to index 19, the last loaded item, lets the
		// following page load and take it.
		if (adIndex(activity) < 0) {
			pager.setCurrentItem(19);
			waitFor(() -> adIndex(activity) >= 0);
		}
		pager.setCurrentItem(adIndex(activity));
		View appPage = null;
		// The page is the parent of the last child's detail_app_name view; it stays null if no
		// child has one.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View name = pager.getChildAt(i).findViewById(R.id.detail_app_name);
			appPage = name != null ? (View) name.getParent() : appPage;
		}
		return appPage;
	}

	@Test
	public void fromASearchTheNextPageIsTheSearchsNextPage() throws Exception {
		// This fetches search page 1 (keyword a, size 10) directly, then builds the intent a
		// search result tap would carry: keyword, position 9, and the wallpapers parsed from
		// data.searchList.
		String first = new String(new java.net.URL("http://" + server.domain() + "/android/search.htm?keyword=a&page=1&size=10").openStream().readAllBytes(), "UTF-8");
		Intent intent = new Intent(app, WallpaperNewDetailActivity.class).putExtra("keyword", "a").putExtra("position", 9)
				.putParcelableArrayListExtra("items", new java.util.ArrayList<MulitDownloadBean>(new com.lorvotra.pictures.entity.WallpaperList(app,
						new org.json.JSONObject(first).getJSONObject("data"), "searchList").wallpapers));
		final WallpaperNewDetailActivity activity = Robolectric.buildActivity(WallpaperNewDetailActivity.class, intent).setup().get();
		waitFor(() -> activity.items.size() >= 20);
		// Index 10 lies past the 10 items handed over, so it must come from the search's second
		// page and not from the wallpaper list.
		assertEquals("Animals 4", activity.items.get(10).getName());
		assertTrue(server.requests.contains("/android/search.htm"));
	}

	/** A catalogue whose tenth wallpaper is wider than the screen. */
	private void wideCatalogue() throws Exception {
		StringBuilder catalogue = new StringBuilder();
		for (int i = 1; i <= 10; i++) {
			// There are ten tab-separated rows. Only row 10 carries 1200 in place of 480, which
			// makes it wider than the 480 px screen. Every row shares 00838f, the colour the
			// preview test expects in the applied bitmap.
			catalogue.append(i).append("\tWide ").append(i).append("\t1\tNature\t").append(i == 10 ? 1200 : 480).append("\t800\t00838f\n");
		}
		Files.write(new File(data, "wallpapers.txt").toPath(), catalogue.toString().getBytes("UTF-8"));
	}

	private static String reported(Context app) throws Exception {
		StringBuilder all = new StringBuilder();
		// getDir creates the directory if needed, so listFiles returns an empty array rather than
		// null before any stat is written.
		for (File log : app.getDir("stat_log", Context.MODE_PRIVATE).listFiles()) {
			all.append(new String(Files.readAllBytes(log.toPath()), "UTF-8"));
		}
		return all.toString();
	}

	/**
	 * Returns the index of the first AppRecommendBean, or -1 if the list has none yet.
	 */
	private static int adIndex(WallpaperNewDetailActivity activity) {
		for (int i = 0; i < activity.items.size(); i++) {
			if (activity.items.get(i) instanceof AppRecommendBean) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void aFileThatIsNotThereOrAFailedDownloadShowsTheFailureToast() throws Exception {
		// A null bean and a path to a file that is not there must end in the failure toast.
		WallpaperSetter.getInstance().startTask(null, new File(data, "none.png").getPath());
		waitFor(() -> app.getString(R.string.text_applied_failed).equals(ShadowToast.getTextOfLatestToast()));

		// This bean points at /images/404.png, which the temp data directory does not hold, so its
		// download cannot succeed. The setter is then given the bean with no path.
		MulitDownloadBean missing = new MulitDownloadBean();
		missing.setFileUid("404");
		missing.setDownloadUrl("http://" + server.domain() + "/images/404.png");
		missing.setPath(data.getPath() + "/");
		missing.setFileName("404.png");
		DownloadHelper.startDownload(app, missing, false);
		WallpaperSetter.getInstance().startTask(missing, null);
		waitFor(() -> app.getString(R.string.text_downloaded_failed).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void thePreviewPansWithTheSensorAndApplies() throws Exception {
		wideCatalogue();
		// The accelerometer is added before the preview is built, so getDefaultSensor finds it.
		shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		final WallpaperNewDetailActivity detail = openPager();
		detail.findViewById(R.id.detail_preview).performClick();
		Intent next = shadowOf(detail).getNextStartedActivity();
		final WallpaperNewSetActivity preview = Robolectric.buildActivity(WallpaperNewSetActivity.class, next).setup().get();
		// Laying out the decor view gives parallaxView a size, which the matrix check below needs.
		preview.getWindow().getDecorView().layout(0, 0, 480, 800);
		waitFor(() -> preview.parallaxView.getDrawable() != null);

		SensorManager sensors = (SensorManager) preview.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 4f, 0f, 9f }).build());
		// A reading with x of 4 moves the offset to -6.
		assertEquals(-6f, preview.parallaxView.getOffset(), 0.01f);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 0.3f, 0f, 9f }).build());
		// A second reading with x of 0.3 is expected to leave the offset at -6.
		assertEquals(-6f, preview.parallaxView.getOffset(), 0.01f);
		float[] matrix = new float[9];
		preview.parallaxView.getImageMatrix().getValues(matrix);
		// This is the translation that centres the height-scaled 1200-wide image. For a 480x800
		// view it is -(1200 - 480) / 2 = -360, so matrix[2] should be about -366.
		float middle = -(1200 * preview.parallaxView.getHeight() / 800f - preview.parallaxView.getWidth()) / 2;
		assertEquals(middle - 6, matrix[2], 0.5f);
		screen(preview, "WallpaperNewSetActivity");

		preview.findViewById(R.id.apply_button).performClick();
		waitFor(() -> app.getString(R.string.text_applied_success).equals(ShadowToast.getTextOfLatestToast()));
		// The applied pixel is the catalogue colour written by wideCatalogue.
		assertEquals(0xFF00838F, shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
	}

}
