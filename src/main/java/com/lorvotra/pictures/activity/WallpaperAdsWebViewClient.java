/*
 * WebView client for the ads page. It keeps every link inside the same WebView and swaps the
 * loading view for the page once a load finishes.
 */
package com.lorvotra.pictures.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WallpaperAdsWebViewClient extends WebViewClient {

	final WallpaperAdsWebViewActivity activity;

	WallpaperAdsWebViewClient(WallpaperAdsWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL in this view and returning true keeps the navigation inside this
		// WebView.
		view.loadUrl(url);
		return true;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap bitmap) {
		super.onPageStarted(view, url, bitmap);
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		// Runs on every finished load: the loader is hidden and the WebView is shown before focus
		// is requested.
		activity.loadingView.setVisibility(View.GONE);
		activity.webView.setVisibility(View.VISIBLE);
		super.onPageFinished(view, url);
		activity.webView.requestFocus();
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

}
