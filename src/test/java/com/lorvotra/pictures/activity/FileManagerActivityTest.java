/*
 * Robolectric tests for the local gallery, which groups pictures on external storage into albums
 * and opens them in a paging viewer. setUp clears the app's image directory and writes three
 * pictures there plus one in a public Pictures/Holiday folder. Each file gets its own
 * last-modified age, which fixes the default order. Helpers open the gallery from the main screen,
 * wait for the album grid's adapter, and lay the window out before reading or clicking grid cells.
 * The tests cover viewing, setting the wallpaper, sharing, deleting (singly and in edit mode) and
 * sorting by name.
 */
package com.lorvotra.pictures.activity;

import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.util.StoragePaths;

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
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FileManagerActivityTest {
	private File image, a, b, c, d;
	private StubServer server;

	/**
	 * Writes a 60x40 image of one colour in the given ImageIO format. It backdates the file's
	 * modification time by age milliseconds, so tests can fix the newest-first order.
	 */
	private static File picture(File file, String format, int rgb, long age) throws Exception {
		file.getParentFile().mkdirs();
		BufferedImage img = new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = img.getGraphics();
		g.setColor(new java.awt.Color(rgb));
		g.fillRect(0, 0, 60, 40);
		ImageIO.write(img, format, file);
		file.setLastModified(System.currentTimeMillis() - age);
		return file;
	}

	@Before
	public void setUp() throws Exception {
		server = new StubServer(0, java.nio.file.Files.createTempDirectory("gallery").toFile());
		RuntimeEnvironment.getApplication().getSharedPreferences("SETTING_DOMAIN", 0).edit()
				.putString("server_domain", server.domain()).commit();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		image = new File(StoragePaths.imageDir);
		// Leftover files from earlier runs would change the album counts the tests assert.
		for (File f : image.exists() ? image.listFiles() : new File[0]) {
			f.delete();
		}
		// Ages of 200 s for a, 300 s for b and 100 s for c give the newest-first order c, a, b.
		a = picture(new File(image, "a.png"), "png", 0xCC2222, 200000);
		b = picture(new File(image, "b.jpg"), "jpg", 0x22AA22, 300000);
		c = new File(image, "c.gif");
		GifBrowseActivityTest.writeGif(c, 0x2222CC);
		c.setLastModified(System.currentTimeMillis() - 100000);
		// d is the only picture in the Holiday album; its name is what puts that album first when
		// sorting by name.
		d = picture(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Holiday/d.png"), "png", 0xDDAA00, 900000);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Polls up to 200 times, sleeping 20 ms and draining the main looper each round, about
		// four seconds of real time.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** The main screen's gallery button, and the gallery once its albums are loaded. */
	private static FileManagerActivity openGallery() throws Exception {
		return openGalleryController().get();
	}

	private static ActivityController<FileManagerActivity> openGalleryController() throws Exception {
		WallpapersFragmentActivity main = Robolectric.buildActivity(WallpapersFragmentActivity.class).setup().get();
		main.findViewById(R.id.local_gallery_button).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		ActivityController<FileManagerActivity> controller = Robolectric.buildActivity(FileManagerActivity.class, next).setup();
		GridView albums = (GridView) controller.get().findViewById(R.id.album_grid);
		waitFor(() -> albums.getAdapter() != null);
		return controller;
	}

	private static String cellText(FileManagerActivity gallery, int id, int position) {
		GridView grid = (GridView) gallery.findViewById(id);
		GifBrowseActivityTest.layout(gallery);
		// Album cells show their label in item_name and picture-grid cells in android.R.id.text1.
		// The layout call is needed because grid children exist only after layout.
		return ((TextView) grid.getChildAt(position).findViewById(id == R.id.album_grid ? R.id.item_name : android.R.id.text1)).getText().toString();
	}

	private static void click(FileManagerActivity gallery, int id, int position) {
		GridView grid = (GridView) gallery.findViewById(id);
		GifBrowseActivityTest.layout(gallery);
		// The position is passed as both position and row id.
		grid.performItemClick(grid.getChildAt(position), position, position);
	}

	@Test
	public void theGalleryOpensAnAlbumAndTheViewerSetsSharesAndDeletes() throws Exception {
		ActivityController<FileManagerActivity> controller = openGalleryController();
		FileManagerActivity gallery = controller.get();
		assertEquals("image (3)", cellText(gallery, R.id.album_grid, 0));
		assertEquals("Holiday (1)", cellText(gallery, R.id.album_grid, 1));
		GifBrowseActivityTest.screen(gallery, "gallery-albums");
		click(gallery, R.id.album_grid, 0);
		GridView pictures = (GridView) gallery.findViewById(R.id.picture_grid);
		// Three picture cells plus three leading cells. Cell 0 holds the album header, so pictures
		// start at position 3.
		assertEquals(3 + 3, pictures.getAdapter().getCount());
		GifBrowseActivityTest.layout(gallery);
		assertEquals("image (3)", ((TextView) pictures.getChildAt(0)).getText().toString());
		// Cells 3, 4 and 5 are c, a and b, so cell 4 is a, the second picture: viewer position 1,
		// shown as "2/3".
		click(gallery, R.id.picture_grid, 4);
		Intent next = shadowOf(gallery).getNextStartedActivity();
		assertEquals(1, next.getIntExtra("position", -1));
		assertEquals(a.getPath(), FileManagerActivity.selectedPicture.path);

		PictureDetailActivity viewer = Robolectric.buildActivity(PictureDetailActivity.class, next).setup().get();
		TextView counter = (TextView) viewer.findViewById(R.id.page_counter);
		assertEquals("2/3", counter.getText().toString());
		((ViewPager) viewer.findViewById(R.id.gallery)).setCurrentItem(2);
		assertEquals("3/3", counter.getText().toString());
		((ViewPager) viewer.findViewById(R.id.gallery)).setCurrentItem(1);

		viewer.findViewById(R.id.picture_btn_set_wallpaper).performClick();
		WallpaperManager wallpapers = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
		waitFor(() -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
		// The bitmap handed to the wallpaper manager keeps a's 60-pixel width.
		assertEquals(60, shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());

		viewer.findViewById(R.id.picture_btn_more).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
		waitFor(() -> shadowOf(viewer).peekNextStartedActivity() != null);
		Intent share = shadowOf(viewer).getNextStartedActivity();
		assertEquals(ShareManagerActivity.class.getName(), share.getComponent().getClassName());
		assertEquals(a.getPath(), share.getStringExtra(ShareManagerActivity.EXTRA_PATH));
		// Sharing first fetches the app id from the stub server before starting the share screen.
		assertTrue(server.requests.contains("/android/shareAppId.htm"));

		viewer.findViewById(R.id.picture_btn_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
		assertFalse(a.exists());
		// Deleting a leaves two pictures, and the viewer stays on a page numbered 2.
		assertEquals("2/2", counter.getText().toString());
		View zoom = ((ViewGroup) ((ViewPager) viewer.findViewById(R.id.gallery)).getChildAt(0)).getChildAt(0);
		// A 50 ms down and up at the same point on the first page's inner view is a tap. After a
		// second of looper time the bottom bar must be visible.
		zoom.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		zoom.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100, 100, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, viewer.findViewById(R.id.picture_detail_bottom_layout).getVisibility());
		GifBrowseActivityTest.screen(viewer, "picture-viewer");
		viewer.findViewById(R.id.picture_detail_back).performClick();
		assertTrue(viewer.isFinishing());
		// Pausing and resuming the gallery makes the album header read the new count of two.
		controller.pause().resume();
		GifBrowseActivityTest.layout(gallery);
		assertEquals("image (2)", ((TextView) pictures.getChildAt(0)).getText().toString());
	}

	@Test
	public void inEditModeTwoSelectedPicturesAreDeleted() throws Exception {
		FileManagerActivity gallery = openGallery();
		click(gallery, R.id.album_grid, 0);
		gallery.findViewById(R.id.file_manager_edit).performClick();
		// In edit mode the clicks select instead of opening: cells 3 and 5 are c and b, leaving a.
		click(gallery, R.id.picture_grid, 3);
		click(gallery, R.id.picture_grid, 5);
		TextView count = (TextView) gallery.findViewById(R.id.file_manager_count);
		assertEquals("2 selected", count.getText().toString());
		gallery.findViewById(R.id.file_manager_delete).performClick();
		waitFor(() -> !c.exists() && !b.exists() && gallery.findViewById(R.id.file_manager_edit_bar).getVisibility() != 0);
		assertTrue(a.exists());
		GridView pictures = (GridView) gallery.findViewById(R.id.picture_grid);
		// One picture left plus the three leading cells.
		assertEquals(3 + 1, pictures.getAdapter().getCount());
		GifBrowseActivityTest.screen(gallery, "gallery-after-delete");
		gallery.onBackPressed();
		assertEquals("image (1)", cellText(gallery, R.id.album_grid, 0));
	}

	@Test
	public void sortingByNameReordersAlbumsAndPictures() throws Exception {
		FileManagerActivity gallery = openGallery();
		gallery.findViewById(R.id.file_manager_sort).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(gallery.popupWindow.isShowing());
		ListView list = (ListView) gallery.popupWindow.getContentView().findViewById(R.id.list);
		// Item 1 of the sort popup; choosing it must close the popup and mark that row as
		// selected.
		list.performItemClick(null, 1, 1);
		assertFalse(gallery.popupWindow.isShowing());
		assertEquals(1, gallery.popupAdapter.selectedPosition);
		assertEquals("Holiday (1)", cellText(gallery, R.id.album_grid, 0));
		click(gallery, R.id.album_grid, 1);
		GridView pictures = (GridView) gallery.findViewById(R.id.picture_grid);
		// By name the pictures run a, b, c from cell 3, so cell 4 holds b.
		assertEquals(b.getPath(), ((com.lorvotra.pictures.entity.MediaFileInfo) pictures.getAdapter().getItem(4)).path);
		assertNotNull(d);
	}
}
