/*
 * Robolectric tests for keyword search against a StubServer that serves hot words, suggestions,
 * results and thumbnails. The main screen opens the search screen, which loads hot words. Typing
 * shows suggestions, and a hot word or the search key starts the result screen with the keyword in
 * its intent. The result screen loads a grid and hides its loading view when done. Opening a
 * result passes the keyword, the list of items and the clicked position to the detail screen.
 * Waiting throughout is done by await, which lets real request threads and the virtual main looper
 * both advance.
 */
package com.lorvotra.pictures.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.download.MulitDownloadBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchActivityTest {
	private StubServer server;
	private Context app;

	@Before
	public void setUp() throws Exception {
		server = new StubServer(0, Files.createTempDirectory("search").toFile());
		app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("SETTING_DOMAIN", Context.MODE_PRIVATE).edit()
				.putString("server_domain", server.domain()).commit();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Lets the requests and the main looper run until the condition holds. */
	private static void await(Callable<Boolean> condition) throws Exception {
		// Up to 100 rounds of 20 ms real sleep plus 100 ms of looper time, then a final assert on
		// the condition.
		for (int i = 0; i < 100 && !condition.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertTrue(condition.call());
	}

	private static SearchResultActivity results(Intent next, String keyword) throws Exception {
		assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(keyword, next.getStringExtra("keyword"));
		final SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, next).setup().get();
		// The loading view going GONE marks the end of the result request, whatever it returned.
		await(() -> activity.loadingView.getVisibility() == View.GONE);
		return activity;
	}

	@Test
	public void theMainScreenOpensSearchWhoseHotWordsSuggestionsAndSearchReachTheServer() throws Exception {
		WallpapersFragmentActivity main = Robolectric.buildActivity(WallpapersFragmentActivity.class).setup().get();
		main.findViewById(R.id.search_open_button).performClick();
		final SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		await(() -> search.isContentShown());
		// Child 1 of the first row of hot words is the label for "City".
		TextView city = (TextView) ((LinearLayout) search.hotWordsLayout.getChildAt(0)).getChildAt(1);
		assertEquals("City", city.getText().toString());
		city.performClick();
		// Tapping a hot word searches for it; the tenth result must be titled "City 10".
		assertEquals("City 10", results(shadowOf(search).getNextStartedActivity(), "City").wallpapers.get(9).getTitle());

		search.searchEdit.setText("ci");
		await(() -> search.suggestionList.getVisibility() == View.VISIBLE);
		// For "ci" the list holds the matching word itself followed by ten numbered entries, 11 in
		// all.
		assertEquals(11, search.suggestionAdapter.getCount());
		assertEquals("City", search.suggestionAdapter.getItem(0));
		assertEquals("City 1", search.suggestionAdapter.getItem(1));

		// The surrounding spaces are trimmed before the keyword goes into the intent, which must
		// read "nature".
		search.searchEdit.setText(" nature ");
		search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		SearchResultActivity result = results(shadowOf(search).getNextStartedActivity(), "nature");
		assertEquals(10, result.resultGrid.getAdapter().getCount());
		assertEquals("Nature 1", result.wallpapers.get(0).getTitle());
		assertEquals("10 wallpapers", result.countView.getText().toString());
		assertEquals(View.GONE, result.noResultView.getVisibility());
		screen(result);

		// Zero-based position 2 is the third result, so the detail intent's list at the passed
		// position must be "Nature 3".
		result.resultGrid.performItemClick(null, 2, 2);
		Intent detail = shadowOf(result).getNextStartedActivity();
		assertEquals(WallpaperNewDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("nature", detail.getStringExtra("keyword"));
		assertEquals("Nature 3", ((MulitDownloadBean) detail.getParcelableArrayListExtra("items")
				.get(detail.getIntExtra("position", -1))).getName());
	}

	@Test
	public void aKeywordWithNoMatchSaysSoAndLosingTheNetworkShowsTheBanner() throws Exception {
		// Built directly, without the search screen, to check the empty-result path.
		SearchResultActivity result = results(new Intent(app, SearchResultActivity.class).putExtra("keyword", "zebra"), "zebra");
		assertTrue(result.wallpapers.isEmpty());
		assertEquals(View.VISIBLE, result.noResultView.getVisibility());
		assertEquals("No wallpapers match \"zebra\"", result.noResultView.getText().toString());
		assertEquals(View.GONE, result.networkErrorView.getVisibility());

		// Clearing the active network and then broadcasting the connectivity change is what makes
		// the result screen show its network banner.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, result.networkErrorView.getVisibility());
	}

	/** Lays the screen out at 480x800, lets the thumbnails load, and writes it as a PNG. */
	private static void screen(SearchResultActivity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		// Lays out twice, each time waiting for the tenth cell's thumbnail, so the saved image
		// shows loaded pictures. Cell 9 must exist after layout, or this throws.
		for (int i = 0; i < 2; i++) {
			root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 480, 800);
			final ImageView thumb = (ImageView) activity.resultGrid.getChildAt(9).findViewById(R.id.search_result_item_image);
			await(() -> thumb.getDrawable() != null);
		}
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		new File("target/screens").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screens/SearchResultActivity.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
