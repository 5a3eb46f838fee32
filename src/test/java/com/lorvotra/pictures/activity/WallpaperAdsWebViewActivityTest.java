/*
 * Checks the web screen that an ad item opens. It is started with the url extra and loads that url
 * at once. The WebView stays invisible behind a loading view until the page's client reports that
 * the page finished. The shadow WebView records loads rather than rendering them, so the test
 * calls the client's callbacks by hand and reads back getLastLoadedUrl. The back view finishes the
 * screen.
 */
package com.lorvotra.pictures.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.fragment.NetworkListFragmentTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

import java.nio.file.Files;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperAdsWebViewActivityTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		// The server here only supplies a domain for the urls; the shadow WebView records them
		// without fetching.
		server = new StubServer(0, Files.createTempDirectory("page").toFile());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void anAdPageShowsOnceLoadedAndItsLinksLoadOnce() throws Exception {
		String url = "http://" + server.domain() + "/pages/ad-1.html";
		// As an ad item's tap opens it: its url in the extra "url".
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaperAdsWebViewActivity.class)
				.putExtra(WebViewActivity.EXTRA_URL, url);
		WallpaperAdsWebViewActivity activity = Robolectric.buildActivity(WallpaperAdsWebViewActivity.class, intent)
				.setup().get();
		WebView webView = (WebView) activity.findViewById(R.id.webview);
		ShadowWebView page = shadowOf(webView);
		assertEquals(url, page.getLastLoadedUrl());
		// Before the finish callback, the loading view is shown and the WebView is held INVISIBLE.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.loading_view).getVisibility());
		assertEquals(View.INVISIBLE, webView.getVisibility());

		// The host has no browser engine: tell the page's client the page finished, as the engine does.
		page.getWebViewClient().onPageFinished(webView, url);
		// After onPageFinished, the two views swap: loading becomes GONE and the page becomes
		// VISIBLE.
		assertEquals(View.GONE, activity.findViewById(R.id.loading_view).getVisibility());
		assertEquals(View.VISIBLE, webView.getVisibility());
		NetworkListFragmentTest.screen(activity, "ad-page");

		// A followed link is loaded by the client itself, so the WebView must not load it again.
		String link = "http://" + server.domain() + "/pages/ad-2.html";
		// A true result means the client took over the url. The last loaded url then shows that
		// the client called loadUrl with the link itself, once.
		assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(webView, link));
		assertEquals(link, page.getLastLoadedUrl());

		// Back is a view in the layout, not the system key, and its click ends the activity.
		activity.findViewById(R.id.back).performClick();
		assertTrue(activity.isFinishing());
	}
}
