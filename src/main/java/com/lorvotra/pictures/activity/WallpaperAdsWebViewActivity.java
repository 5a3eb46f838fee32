/*
 * createClient shows the loading view and hides the web view before it returns a
 * WallpaperAdsWebViewClient for page events.
 */
package com.lorvotra.pictures.activity;

import android.view.View;
import android.webkit.WebViewClient;

/**
 * An ad's landing page (extra "url"): the loading view shows until the page has finished.
 */
public class WallpaperAdsWebViewActivity extends WebViewActivity {

	@Override
	WebViewClient createClient() {
		loadingView.setVisibility(View.VISIBLE);
		webView.setVisibility(View.INVISIBLE);
		return new WallpaperAdsWebViewClient(this);
	}
}
