/*
 * Robolectric tests that run the main wallpaper activity against a StubServer rooted at a fresh
 * temp directory. setUp saves the server's domain as server_domain and fakes a connected Wi-Fi
 * network. Each test then builds the activity, polls until a condition holds, and counts the paths
 * in the server's request log to check paging, thumbnail caching, tab switching, downloads and
 * retry after an error. The static helpers (wifi, page, listLoading, screenshot, idle) are public
 * so other test classes can reuse them. tearDown stops the download service and the server after
 * every test.
 */
package com.lorvotra.pictures.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.activity.WallpapersFragmentActivity;
import com.lorvotra.pictures.download.DownloadHelper;
import com.lorvotra.pictures.download.DownloadState;
import com.lorvotra.pictures.util.StoragePaths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import stubserver.StubServer;

import static com.lorvotra.pictures.stats.EventStatsTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode makes View.draw produce real pixels, which the PNG files written by
 * screenshot depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperListFragmentTest {
	private StubServer server;
	/**
	 * This is the server's root directory: a test writes files such as wallpapers.txt here before
	 * the activity asks for them.
	 */
	private File data;
	private Context app;

	@Before
	public void setUp() throws Exception {
		data = Files.createTempDirectory("lists").toFile();
		server = new StubServer(0, data);
		app = RuntimeEnvironment.getApplication();
		// commit writes synchronously, so the domain is already stored when a test later builds
		// the activity.
		app.getSharedPreferences("SETTING_DOMAIN", Context.MODE_PRIVATE).edit().putString("server_domain", server.domain()).commit();
		wifi(app);
	}

	@After
	public void tearDown() {
		DownloadHelper.stopService();
		server.stop();
	}

	/**
	 * Sets a connected Wi-Fi network on the shadow ConnectivityManager and broadcasts
	 * CONNECTIVITY_ACTION so registered receivers see the change. It then idles the main looper so
	 * those receivers have run before it returns.
	 */
	public static void wifi(Context app) {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		app.sendBroadcast(new android.content.Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** The main screen's tab fragment at index. */
	public static WallpaperPageFragment page(FragmentActivity activity, int index) {
		// This is the tag FragmentPagerAdapter gives its pages ("android:switcher:" + pager id +
		// ":" + position). It gives null when the page at that index has not been created yet.
		return (WallpaperPageFragment) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + index);
	}

	/**
	 * Assumes the tabs view's first child is a group whose children are TextView labels, one per
	 * tab; another layout makes a cast or getChildAt fail here.
	 */
	private static void tab(FragmentActivity activity, int index) {
		((TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(index)).performClick();
	}

	/** Whether the main screen's list tab waits for a page. */
	public static boolean listLoading(FragmentActivity activity) {
		// Throws NullPointerException if tab 0 has not been created.
		return page(activity, 0).isLoading;
	}

	public static void screenshot(Activity activity, String name) throws Exception {
		screenshot(activity.getWindow().getDecorView(), name);
	}

	public static void screenshot(View root, String name) throws Exception {
		// A view that has never been laid out has width 0. It is measured within at most 480x800
		// and laid out at its measured size, because createBitmap rejects a zero width or height.
		if (root.getWidth() == 0) {
			root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
			root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
		}
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// Files land in target/screens under the working directory; a second call with the same
		// name overwrites the first.
		new File("target/screens").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private int thumbRequests() {
		int n = 0;
		// Iterating an array copy rather than the live list keeps the count over a fixed snapshot
		// while the server may still be adding requests.
		for (String path : server.requests.toArray(new String[0])) {
			n += path.endsWith("_thumb.png") ? 1 : 0;
		}
		return n;
	}

	@Test
	public void listShowsTheStandInsPageAndLoadsMoreToTheEnd() throws Exception {
		StringBuilder catalogue = new StringBuilder();
		// Builds 25 tab-separated rows with ids 1 to 25 and titles "Nature 1" to "Nature 25". At
		// the 10 rows per page the assertions expect, that gives pages of 10, 10 and 5.
		for (int i = 1; i <= 25; i++) {
			catalogue.append(i).append("\tNature ").append(i).append("\t1\tNature\t480\t800\t2e7d32\n");
		}
		Files.write(new File(data, "wallpapers.txt").toPath(), catalogue.toString().getBytes());
		FragmentActivity activity = Robolectric.buildActivity(WallpapersFragmentActivity.class).setup().get();
		final WallpaperPageFragment list = page(activity, 0);
		// waitUntil returns silently when it times out, so the assertions after it are what fail
		// the test. Waiting for three thumbnail requests makes sure rows have started loading
		// images before the screenshot.
		waitUntil(() -> list.wallpapers.size() == 10 && thumbRequests() >= 3);
		assertEquals(10, list.wallpapers.size());
		assertEquals("Nature 1", list.wallpapers.get(0).getTitle());
		TextView title = (TextView) list.listView.getChildAt(0).findViewById(R.id.title);
		assertEquals("Nature 1", title.getText().toString());
		idle();
		screenshot(activity, "WallpaperListFragment");

		// thumbnails come from the image cache the second time
		int thumbs = thumbRequests();
		// Rebinding every visible row must not add a single _thumb.png request to the count taken
		// just before.
		list.adapter.notifyDataSetChanged();
		idle();
		assertEquals(thumbs, thumbRequests());

		// Each scroll to the last row loads one more page: 10 becomes 20, then 20 becomes 25.
		for (int expected : new int[] { 20, 25 }) {
			list.listView.setSelection(list.adapter.getCount() - 1);
			waitUntil(() -> list.wallpapers.size() == expected);
			assertEquals(expected, list.wallpapers.size());
		}
		// A further scroll issues a fourth list request that adds no rows. The id set still holds
		// 25 distinct entries and the last child is the footer showing no_more_wallpapers.
		list.listView.setSelection(list.adapter.getCount() - 1);
		waitUntil(() -> !list.isLoading && pages() == 4);
		idle();
		assertEquals(4, pages());
		// A set of file ids would shrink if a page had been appended twice, which the list size
		// alone might not reveal.
		Set<String> ids = new HashSet<String>();
		for (int i = 0; i < list.wallpapers.size(); i++) {
			ids.add(list.wallpapers.get(i).getFileUid());
		}
		assertEquals(25, ids.size());
		assertEquals(25, list.adapter.getCount());
		TextView footer = (TextView) list.listView.getChildAt(list.listView.getChildCount() - 1);
		assertEquals(app.getString(R.string.no_more_wallpapers), footer.getText().toString());

		// a reload (as the timer's) starts from the first page, and the end loads the next again
		list.refresh();
		list.setUserVisibleHint(true);
		// The fifth list request brings the list back to 10 rows, so the reload replaced the rows
		// rather than appending to them; the next scroll makes the sixth request and 20 rows.
		waitUntil(() -> pages() == 5 && list.wallpapers.size() == 10);
		list.listView.setSelection(list.adapter.getCount() - 1);
		waitUntil(() -> pages() == 6 && list.wallpapers.size() == 20);
		assertEquals(20, list.wallpapers.size());

		// the grid and feed tabs load their first page when shown
		for (int tab = 1; tab <= 2; tab++) {
			// Tabs 1 and 2 are separate WallpaperPageFragment instances, each with its own
			// wallpapers list, and each must fetch its first page when selected.
			tab(activity, tab);
			final WallpaperPageFragment page = page(activity, tab);
			waitUntil(() -> page.wallpapers.size() == 10);
			assertEquals("Nature 1", page.wallpapers.get(0).getTitle());
			idle();
			screenshot(activity, page.getClass().getSimpleName());
		}
	}

	@Test
	public void aTabShownAgainShowsItsRowsAndItsDownloadsGoOn() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Removes any 1.png left in StoragePaths.imageDir, so the download at the end of this test
		// has to write the file itself.
		new File(StoragePaths.imageDir, "1.png").delete();
		FragmentActivity activity = Robolectric.buildActivity(WallpapersFragmentActivity.class).setup().get();
		final WallpaperPageFragment list = page(activity, 0);
		waitUntil(() -> list.wallpapers.size() == 10);
		// Visits grid, feed, grid again, then list. Each visit waits until that tab holds 10 rows
		// and has stopped loading.
		for (int index : new int[] { 1, 2, 1, 0 }) {
			tab(activity, index);
			final WallpaperPageFragment page = page(activity, index);
			waitUntil(() -> page.wallpapers.size() == 10 && !page.isLoading);
			idle();
			// drawing moves the pager on to the tab, as the screen's frames do
			screenshot(activity, "WallpaperListFragment-shown-again");
		}
		// After the round trip the list tab still shows its 10 rows with "Nature 1" first, and its
		// loading view is hidden.
		assertEquals(10, list.adapter.getCount());
		assertEquals("Nature 1", ((TextView) list.listView.getChildAt(0).findViewById(R.id.title)).getText().toString());
		assertEquals(View.GONE, list.loadingView.getVisibility());

		tab(activity, 1);
		idle();
		final WallpaperPageFragment grid = page(activity, 1);
		// Clicks the action icon of the grid's first row, then waits until that wallpaper's status
		// is STATE_FINISH.
		grid.listView.getChildAt(0).findViewById(R.id.action_icon).performClick();
		waitUntil(() -> grid.wallpapers.get(0).getDownloadStatus() == DownloadState.STATE_FINISH);
		assertEquals(DownloadState.STATE_FINISH, grid.wallpapers.get(0).getDownloadStatus());
	}

	@Test
	public void withTheStandInStoppedTheListShowsItsErrorAndRetryLoadsIt() throws Exception {
		// The port is kept so the server restarted below listens on the same address, which
		// matches the domain stored in setUp.
		int port = server.port();
		server.stop();
		FragmentActivity activity = Robolectric.buildActivity(WallpapersFragmentActivity.class).setup().get();
		final WallpaperPageFragment list = page(activity, 0);
		// With no server listening, the list shows its error container with network_error and
		// hides the list view.
		waitUntil(() -> list.listContainer.getVisibility() == View.VISIBLE);
		assertEquals(app.getString(R.string.network_error),
				((TextView) list.listContainer.findViewById(R.id.state_text)).getText().toString());
		assertEquals(View.GONE, list.listView.getVisibility());

		server = new StubServer(port, data);
		// Retry must load the 10 rows from the restarted server, hide the error container and show
		// the list again.
		list.listContainer.findViewById(R.id.retry_btn).performClick();
		waitUntil(() -> list.adapter.getCount() == 10 && list.listView.getVisibility() == View.VISIBLE);
		assertEquals(10, list.adapter.getCount());
		assertEquals(View.GONE, list.listContainer.getVisibility());
		assertEquals(View.VISIBLE, list.listView.getVisibility());
	}

	/** Lets the looper and the workers run a while. */
	public static void idle() throws InterruptedException {
		// Ten rounds of 30 ms sleep plus 100 ms of looper time, about 0.3 s of real time and 1 s
		// of looper time, let worker threads post results and the main looper run them.
		for (int i = 0; i < 10; i++) {
			Thread.sleep(30);
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		}
	}

	private int pages() {
		int n = 0;
		for (String path : server.requests.toArray(new String[0])) {
			// Only an exact match on the list path counts, so one page load is one request.
			n += path.equals("/android/wallpaperList.htm") ? 1 : 0;
		}
		return n;
	}
}
