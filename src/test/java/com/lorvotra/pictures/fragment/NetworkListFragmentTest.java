/*
 * Walks the network-backed list screens under Robolectric: the main activity's buttons start
 * FragmentHostActivity, whose NetworkListFragment sits in host_content, and the tests poll with
 * await while it loads from a StubServer. One test follows a category tile into its detail screen.
 * Another stops the server, shows the error view, restarts the server on the same port and
 * reloads. A third downloads a funny GIF and plays it. screen renders a window to a PNG under
 * target/screens and returns the bitmap, which tests also read pixel by pixel.
 */
package com.lorvotra.pictures.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.activity.GifBrowseActivity;
import com.lorvotra.pictures.activity.WallpaperCategoryDetailActivity;
import com.lorvotra.pictures.activity.WallpapersFragmentActivity;
import com.lorvotra.pictures.download.DownloadHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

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
public class NetworkListFragmentTest {
	private StubServer server;
	private File data;

	@Before
	public void setUp() throws Exception {
		data = Files.createTempDirectory("categories").toFile();
		server = new StubServer(0, data);
		RuntimeEnvironment.getApplication().getSharedPreferences("SETTING_DOMAIN", Context.MODE_PRIVATE).edit()
				.putString("server_domain", server.domain()).commit();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Lets the looper and the background work run until done says so. */
	public static void await(Callable<Boolean> done) throws Exception {
		// At most 250 rounds; each sleeps 20 ms of real time for background threads and moves the
		// main looper's clock on 100 ms so delayed posts run; the final assert fails the test if
		// done never became true.
		for (int i = 0; i < 250 && !done.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertTrue(done.call());
	}

	/** Writes the activity's screen to target/screens/NAME.png. */
	public static Bitmap screen(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		// Measuring and laying out at exactly 480 by 800 gives every picture the same size, and
		// the centre pixel is (240, 400).
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		new File("target/screens").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
			// PNG is lossless, so the quality argument of 100 has no effect on it.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return bitmap;
	}

	/** Taps the main screen's button and opens the screen it starts. */
	private static <T extends Activity> T open(Activity from, int button, Class<T> cls) {
		from.findViewById(button).performClick();
		// getNextStartedActivity takes the intent off the queue; the new activity is built from
		// it, so its extras reach the screen.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	private static <T extends NetworkListFragment> T listOf(Activity host) {
		// The cast is unchecked because T is chosen by the caller's assignment, not checked
		// against the fragment's class.
		@SuppressWarnings("unchecked")
		T list = (T) ((FragmentActivity) host).getSupportFragmentManager().findFragmentById(R.id.host_content);
		return list;
	}

	/** The i-th category's PageHolder view. */
	private static View tile(NetworkListFragment list, int i) {
		// A child without a page_title gives null, which the wait conditions treat as not ready
		// yet; the tile is the title's parent.
		View title = list.contentView.getChildAt(i).findViewById(R.id.page_title);
		return title == null ? null : (View) title.getParent();
	}

	@Test
	public void aCategoryTileOpensThatCategorysWallpapers() throws Exception {
		Activity main = Robolectric.buildActivity(WallpapersFragmentActivity.class).setup().get();
		Activity host = open(main, R.id.categories_button, com.lorvotra.pictures.activity.FragmentHostActivity.class);
		final NetworkListFragment list = listOf(host);
		// Ready means four children and the fourth tile's picture decoded into a BitmapDrawable,
		// so the picture shows loaded images.
		await(() -> list.contentView.getChildCount() == 4 && tile(list, 3) != null && ((ImageView) tile(list, 3)
				.findViewById(R.id.page_picture)).getDrawable() instanceof BitmapDrawable);
		assertEquals("Animals", ((TextView) tile(list, 2).findViewById(R.id.page_title)).getText().toString());
		screen(host, "categories");

		// The second tile (index 1) opens City with a position extra of 2, so that extra is not
		// the child index.
		tile(list, 1).performClick();
		Intent next = shadowOf(host).getNextStartedActivity();
		assertEquals(WallpaperCategoryDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("position", 0));
		assertEquals("City", next.getStringExtra("name"));
		Activity detail = Robolectric.buildActivity(WallpaperCategoryDetailActivity.class, next).setup().get();
		assertEquals("City", ((TextView) detail.findViewById(R.id.category_name)).getText().toString());
		final CategoryWallpapersFragment grid = (CategoryWallpapersFragment) ((FragmentActivity) detail)
				.getSupportFragmentManager().findFragmentById(R.id.category_wallpapers);
		// Every wallpaper of the category carries the category's name in str6.
		await(() -> grid.wallpapers.size() == 10);
		for (com.lorvotra.pictures.entity.WallpaperEntity wallpaper : grid.wallpapers) {
			assertEquals("City", wallpaper.getStr6());
		}
		// The sleep and idle give background work and posted callbacks time to finish before the
		// screen is drawn.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		screen(detail, "category-detail");
		detail.findViewById(R.id.category_close).performClick();
		assertTrue(detail.isFinishing());
	}

	@Test
	public void withTheServerDownTheErrorShowsAndATapLoadsAgain() throws Exception {
		// The port is kept so a new server can come up at the same domain the app already stores.
		int port = server.port();
		server.stop();
		Activity main = Robolectric.buildActivity(WallpapersFragmentActivity.class).setup().get();
		Activity host = open(main, R.id.funny_button, com.lorvotra.pictures.activity.FragmentHostActivity.class);
		final ListPageFragment list = listOf(host);
		await(() -> list.errorView.getVisibility() == View.VISIBLE);
		assertEquals(host.getString(R.string.connect_time_out) + "\n" + host.getString(R.string.tap_to_retry),
				list.errorView.getText().toString());
		// The failure also opens a dialog; its positive button closes it, and idling lets the
		// dismissal run.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());

		// Restarted on the same port and data folder; tapping the error view loads the list again
		// and hides the error.
		server = new StubServer(port, data);
		list.errorView.performClick();
		await(() -> list.items.size() == 3);
		assertEquals(View.GONE, list.errorView.getVisibility());
		assertEquals("Dancing dog", list.items.get(1).getName());
		screen(host, "funny-pictures");
	}

	@Test
	public void aTappedFunnyGifIsDownloadedAndPlaysInTheGifViewer() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Storage mounted and wifi active let the GIF download run.
		WallpaperListFragmentTest.wifi(RuntimeEnvironment.getApplication());
		Activity main = Robolectric.buildActivity(WallpapersFragmentActivity.class).setup().get();
		final Activity host = open(main, R.id.funny_button, com.lorvotra.pictures.activity.FragmentHostActivity.class);
		final ListPageFragment list = listOf(host);
		await(() -> list.items.size() == 3 && list.listView.getChildCount() > 1);
		File file = new File(list.items.get(1).getPath() + list.items.get(1).getFileName());
		// Deleting the file makes the tap download it; it exists once the viewer has been started,
		// so the download comes first.
		file.delete();
		// Item position 1 with id 1 matches child view 1, the GIF row.
		list.listView.performItemClick(list.listView.getChildAt(1), 1, 1);
		await(() -> shadowOf(host).peekNextStartedActivity() != null);
		Intent next = shadowOf(host).getNextStartedActivity();
		assertEquals(GifBrowseActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(file.exists());

		Activity gif = Robolectric.buildActivity(GifBrowseActivity.class, next).setup().get();
		final ImageView image = (ImageView) gif.findViewById(R.id.image_gif);
		// Up to 100 rounds of 20 ms wait for the viewer's first frame to be set.
		for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The centre pixel is read before and after moving the looper on 100 ms; a different value
		// shows the animation advanced a frame.
		assertEquals(0xFF00838F, screen(gif, "funny-gif").getPixel(240, 400));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(0xFFFF6F00, screen(gif, "funny-gif-2").getPixel(240, 400));
		DownloadHelper.stopService();
	}
}
