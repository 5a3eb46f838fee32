/*
 * Tests the subjects screens. The list of subjects is reached from the main screen, and a
 * subject's page lists its wallpapers and header. The tests cover a successful load, failure with
 * the server down, and going offline. On failure, each screen shows a retry text in its
 * StateListView and a dialog. The tests press that dialog's buttons, then restore the server or
 * the network and expect the lists to load. StubServer serves a temp directory whose domain setUp
 * stores. The waits use NetworkListFragmentTest.await.
 */
package com.lorvotra.pictures.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.entity.WallpaperAlbum;
import com.lorvotra.pictures.entity.WallpaperEntity;
import com.lorvotra.pictures.view.StateListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

import static com.lorvotra.pictures.fragment.NetworkListFragmentTest.await;
import static com.lorvotra.pictures.fragment.NetworkListFragmentTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperSubjectActivityTest {
	private StubServer server;
	private File data;

	@Before
	public void setUp() throws Exception {
		data = Files.createTempDirectory("subjects").toFile();
		server = new StubServer(0, data);
		RuntimeEnvironment.getApplication().getSharedPreferences("SETTING_DOMAIN", Context.MODE_PRIVATE).edit()
				.putString("server_domain", server.domain()).commit();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The subjects screen from the main screen, and its hot page's list. */
	private static StateListView subjects(WallpaperSubjectFragmentsActivity[] out) {
		Activity main = Robolectric.buildActivity(WallpapersFragmentActivity.class).setup().get();
		main.findViewById(R.id.subjects_button).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		out[0] = Robolectric.buildActivity(WallpaperSubjectFragmentsActivity.class, next).setup().get();
		assertEquals(0, ((ViewPager) out[0].findViewById(R.id.subject_pager)).getCurrentItem());
		return (StateListView) out[0].fragmentAdapter.getItem(0).getView().findViewById(R.id.subject_list);
	}

	private static int rows(ListView list) {
		// Only data rows are counted. For example, an adapter count of 4 with one footer and no
		// header gives 3.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Presses the dialog's button, which closes it; gives the button's text. */
	private static String press(Dialog dialog, int which) {
		Button button = ((AlertDialog) dialog).getButton(which);
		button.performClick();
		// Idling the main looper lets the dismissal run before checking that the dialog is closed.
		// The button text is returned so the caller can check which button was pressed.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		return button.getText().toString();
	}

	private static boolean thumbsShown(ListView list) {
		for (int i = 0; i < list.getChildCount(); i++) {
			ImageView thumb = (ImageView) list.getChildAt(i).findViewById(R.id.wallpaper_thumb);
			// Rows without a thumb view are skipped, so an empty list counts as shown.
			if (thumb != null && !(thumb.getDrawable() instanceof BitmapDrawable)) {
				return false;
			}
		}
		return true;
	}

	@Test
	public void aSubjectOpensItsPageWithItsWallpapers() throws Exception {
		WallpaperSubjectFragmentsActivity[] host = new WallpaperSubjectFragmentsActivity[1];
		final StateListView list = subjects(host);
		await(() -> rows(list) == 3);
		// The offline indicator stays hidden while the network is up.
		assertEquals(View.GONE, host[0].indicator.getVisibility());
		WallpaperAlbum hottest = (WallpaperAlbum) list.getItemAtPosition(0);
		assertEquals("Wild friends", hottest.getTitle());

		// With Wild friends at position 0, position 1 is the second subject, which the page below
		// shows as Green days.
		list.performItemClick(null, 1, 1);
		Intent next = shadowOf(host[0]).getNextStartedActivity();
		assertEquals(WallpaperSubjectActivity.class.getName(), next.getComponent().getClassName());
		final WallpaperSubjectActivity page = Robolectric.buildActivity(WallpaperSubjectActivity.class, next).setup().get();
		final ImageView picture = (ImageView) page.findViewById(R.id.subject_header_picture);
		// This waits for rows, the header picture and every visible thumb, so the screenshot shows
		// loaded images.
		await(() -> rows(page.stateView) == 4 && picture.getDrawable() instanceof BitmapDrawable && thumbsShown(page.stateView));
		assertEquals("Green days", ((TextView) page.findViewById(R.id.subject_name)).getText().toString());
		assertEquals("Forests, fields and parks", ((TextView) page.findViewById(R.id.subject_description)).getText().toString());
		assertEquals("Nature 2", ((WallpaperEntity) page.stateView.getItemAtPosition(2)).getTitle());
		// Once rows are loaded, the state text is hidden.
		assertEquals(View.GONE, page.stateView.stateText.getVisibility());
		screen(page, "subject");

		page.stateView.performItemClick(null, 2, 2);
		Intent detail = shadowOf(page).getNextStartedActivity();
		assertEquals(WallpaperNewDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail intent's items list and position point at the same wallpaper that was tapped.
		assertEquals("Nature 2", ((WallpaperEntity) detail.getParcelableArrayListExtra("items")
				.get(detail.getIntExtra("position", -1))).getTitle());
	}

	@Test
	public void withTheServerDownTheStateViewFailsAndItsTapLoadsAgain() throws Exception {
		// The port is saved so that the server restarted below answers at the domain still stored
		// in preferences.
		int port = server.port();
		server.stop();
		WallpaperSubjectFragmentsActivity[] host = new WallpaperSubjectFragmentsActivity[1];
		final StateListView list = subjects(host);
		await(() -> list.stateText.getText().toString().equals(host[0].getString(R.string.load_failed_retry)));
		final Dialog failed = ShadowDialog.getLatestDialog();
		// The first failure dialog is closed with its negative button.
		assertEquals(host[0].getString(R.string.cancel), press(failed, AlertDialog.BUTTON_NEGATIVE));

		Intent intent = new Intent(host[0], WallpaperSubjectActivity.class).putExtra("id", 3).putExtra("title", "Wild friends");
		final WallpaperSubjectActivity page = Robolectric.buildActivity(WallpaperSubjectActivity.class, intent).setup().get();
		// A different dialog must appear, coming from the subject page's own failed load.
		await(() -> ShadowDialog.getLatestDialog() != failed);
		assertEquals(page.getString(R.string.done), press(ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE));
		// Pressing done leaves the page showing the retry text.
		assertEquals(page.getString(R.string.load_failed_retry), page.stateView.stateText.getText().toString());

		server = new StubServer(port, data);
		list.stateText.performClick();
		// A tap on the retry text shows the loading text at once, before the reload ends.
		assertEquals(host[0].getString(R.string.loading), list.stateText.getText().toString());
		await(() -> rows(list) == 3);
		page.stateView.stateText.performClick();
		// The Wild friends subject (id 3) holds five rows, against four for Green days.
		await(() -> rows(page.stateView) == 5);
		assertEquals(View.VISIBLE, page.findViewById(R.id.subject_description).getVisibility());
	}

	@Test
	public void offlineTheIndicatorShowsAndTheNetworksReturnLoadsThePage() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// The saved network info is restored later, so the test does not depend on its value.
		shadowOf(cm).setActiveNetworkInfo(null);
		final WallpaperSubjectFragmentsActivity[] host = new WallpaperSubjectFragmentsActivity[1];
		final StateListView list = subjects(host);
		// The indicator is visible as soon as the screen is built, before any load finishes.
		assertEquals(View.VISIBLE, host[0].indicator.getVisibility());
		await(() -> list.stateText.getText().toString().equals(host[0].getString(R.string.load_failed_retry)));
		assertEquals(app.getString(R.string.done), press(ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE));

		shadowOf(cm).setActiveNetworkInfo(online);
		// The connectivity broadcast is what makes the list retry; restoring the network info
		// alone is not awaited.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		await(() -> rows(list) == 3);
		assertEquals(View.GONE, host[0].indicator.getVisibility());
	}
}
