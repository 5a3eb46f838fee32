/*
 * Builds Apache HttpClient instances set to HTTP/1.1, UTF-8 content and the system http.agent user
 * agent. getClient lazily creates one shared client under the class lock. That client uses a
 * thread-safe connection manager with http on 80 and https on 443. createClient returns a new
 * client on every call, with shorter pool and connect timeouts.
 */
package com.lorvotra.pictures.http;

import android.content.Context;
import android.text.TextUtils;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * HttpClient generation
 */
public final class HttpClientFactory {
	/**
	 * Shared client, created once by getClient and reused afterwards.
	 */
	private static HttpClient client;
	/**
	 * Cached user agent; it is read from the http.agent system property on first use with a
	 * non-null context.
	 */
	private static String userAgent = null;

	public static synchronized HttpClient getClient(Context context) {
		if (client == null) {
			HttpParams params = new BasicHttpParams();

			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
			HttpProtocolParams.setUseExpectContinue(params, true);

			HttpProtocolParams.setUserAgent(params,
					getUserAgent(context));

			// 5 s to get a pooled connection, 5 s to connect, 10 s socket read timeout.
			ConnManagerParams.setTimeout(params, 5 * 1000);
			HttpConnectionParams.setConnectionTimeout(params, 5 * 1000);
			HttpConnectionParams.setSoTimeout(params, 10 * 1000);

			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));

			SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
			// Hostname checks use the browser-compatible verifier.
			sslSocketFactory
					.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			schemeRegistry.register(new Scheme("https", sslSocketFactory, 443));

			ClientConnectionManager cm = new ThreadSafeClientConnManager(
					params, schemeRegistry);
			client = new DefaultHttpClient(cm, params);

			// Setting expect-continue to false here replaces the true set earlier for this
			// client's parameters.
			HttpParams clientParams = client.getParams();
			if (clientParams != null) {
				clientParams.setParameter("http.protocol.expect-continue",
						false);
			}
		}
		return client;
	}
	
	public static HttpClient createClient(Context context) {
		HttpParams params = new BasicHttpParams();

		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
		HttpProtocolParams.setUseExpectContinue(params, true);

		HttpProtocolParams.setUserAgent(params, getUserAgent(context));

		// 1 s pool wait, 4 s connect, 10 s read.
		ConnManagerParams.setTimeout(params, 1000);
		HttpConnectionParams.setConnectionTimeout(params, 4 * 1000);
		HttpConnectionParams.setSoTimeout(params, 10 * 1000);
		return new DefaultHttpClient(params);
	}

	private static String getUserAgent(Context context) {
		// With a null context the property is not read, so the agent stays null until a context is
		// given.
		if (context != null && TextUtils.isEmpty(userAgent)) {
			userAgent = System.getProperty("http.agent");
		}
		return userAgent;
	}
}
