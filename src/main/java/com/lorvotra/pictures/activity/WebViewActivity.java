/*
 * onCreate finds the web view and the loading view, installs the client from createClient, then
 * loads the url extra.
 */
package com.lorvotra.pictures.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorvotra.pictures.R;

/**
 * Shows the page of the extra "url" in the app; links open in the same view.
 */
public class WebViewActivity extends BaseNoNetFragmentActivity {

	public static final String EXTRA_URL = "url";

	WebView webView;
	View loadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		webView = (WebView) findViewById(R.id.webview);
		loadingView = findViewById(R.id.loading_view);
		webView.setWebViewClient(createClient());
		webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
	}

	/**
	 * Any WebViewClient makes the view handle link navigation itself instead of passing it to a
	 * browser; subclasses in this package can return their own.
	 */
	WebViewClient createClient() {
		return new WebViewClient();
	}
}
