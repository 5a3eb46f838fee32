package com.lorvotra.pictures.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.activity.WallpapersFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import stubserver.StubServer;

import static com.lorvotra.pictures.stats.EventStatsTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperListFragmentTest {
	private StubServer server;
	private File data;
	private Context app;

	@Before
	public void setUp() throws Exception {
		data = Files.createTempDirectory("lists").toFile();
		server = new StubServer(0, data);
		app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("SETTING_DOMAIN", Context.MODE_PRIVATE).edit().putString("server_domain", server.domain()).commit();
		wifi(app);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	public static void wifi(Context app) {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		app.sendBroadcast(new android.content.Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** The main screen's tab fragment at index. */
	public static WallpaperPageFragment page(FragmentActivity activity, int index) {
		return (WallpaperPageFragment) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + index);
	}

	/** Whether the main screen's list tab waits for a page. */
	public static boolean listLoading(FragmentActivity activity) {
		return page(activity, 0).isLoading;
	}

	public static void screenshot(Activity activity, String name) throws Exception {
		screenshot(activity.getWindow().getDecorView(), name);
	}

	public static void screenshot(View root, String name) throws Exception {
		if (root.getWidth() == 0) {
			root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
			root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
		}
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		new File("target/screens").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private int thumbRequests() {
		int n = 0;
		for (String path : server.requests.toArray(new String[0])) {
			n += path.endsWith("_thumb.png") ? 1 : 0;
		}
		return n;
	}

	@Test
	public void listShowsTheStandInsPageAndLoadsMoreToTheEnd() throws Exception {
		FragmentActivity activity = Robolectric.buildActivity(WallpapersFragmentActivity.class).setup().get();
		final WallpaperPageFragment list = page(activity, 0);
		waitUntil(() -> list.wallpapers.size() == 10 && thumbRequests() >= 3);
		assertEquals(10, list.wallpapers.size());
		assertEquals("Nature 1", list.wallpapers.get(0).getTitle());
		TextView title = (TextView) list.listView.getChildAt(0).findViewById(R.id.title);
		assertEquals("Nature 1", title.getText().toString());
		idle();
		screenshot(activity, "WallpaperListFragment");

		// thumbnails come from the image cache the second time
		int thumbs = thumbRequests();
		list.adapter.notifyDataSetChanged();
		idle();
		assertEquals(thumbs, thumbRequests());

		for (int expected = 20; expected <= 40; expected += 10) {
			list.listView.setSelection(list.adapter.getCount() - 1);
			final int n = expected;
			waitUntil(() -> list.wallpapers.size() == n);
			assertEquals(expected, list.wallpapers.size());
		}
		list.listView.setSelection(list.adapter.getCount() - 1);
		waitUntil(() -> server.requests.size() > 0 && !list.isLoading && list.wallpapers.size() == 40 && pages() == 5);
		assertEquals(5, pages());
		assertEquals(40, list.wallpapers.size());

		// the grid and feed tabs load their first page when shown
		for (int tab = 1; tab <= 2; tab++) {
			((TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(tab)).performClick();
			final WallpaperPageFragment page = page(activity, tab);
			waitUntil(() -> page.wallpapers.size() == 10);
			assertEquals("Nature 1", page.wallpapers.get(0).getTitle());
			idle();
			screenshot(activity, page.getClass().getSimpleName());
		}
	}

	@Test
	public void withTheStandInStoppedTheListShowsItsErrorAndRetryLoadsIt() throws Exception {
		int port = server.port();
		server.stop();
		FragmentActivity activity = Robolectric.buildActivity(WallpapersFragmentActivity.class).setup().get();
		final WallpaperPageFragment list = page(activity, 0);
		waitUntil(() -> list.listContainer.getVisibility() == View.VISIBLE);
		assertEquals(app.getString(R.string.network_error),
				((TextView) list.listContainer.findViewById(R.id.state_text)).getText().toString());
		assertEquals(View.GONE, list.listView.getVisibility());

		server = new StubServer(port, data);
		list.listContainer.findViewById(R.id.retry_btn).performClick();
		waitUntil(() -> list.wallpapers.size() == 10 && list.listView.getVisibility() == View.VISIBLE);
		assertEquals(10, list.wallpapers.size());
		assertEquals(View.GONE, list.listContainer.getVisibility());
		assertEquals(View.VISIBLE, list.listView.getVisibility());
	}

	/** Lets the looper and the workers run a while. */
	public static void idle() throws InterruptedException {
		for (int i = 0; i < 10; i++) {
			Thread.sleep(30);
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		}
	}

	private int pages() {
		int n = 0;
		for (String path : server.requests.toArray(new String[0])) {
			n += path.equals("/android/wallpaperList.htm") ? 1 : 0;
		}
		return n;
	}
}
