/*
 * A Runnable request executed through BackgroundTask. run() checks connectivity, reads the server
 * domain from the SETTING_DOMAIN prefs, posts the UTF-8 form params and reads the body. The
 * callback's parseResponse runs on this same thread, and its non-null result decides success.
 * onResult is then called on that thread with one of the three states.
 */
package com.lorvotra.pictures.http;

import android.content.Context;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

import com.lorvotra.pictures.util.DomainPrefs;
import com.lorvotra.pictures.util.NetworkUtil;
import com.lorvotra.pictures.util.SharedPrefsUtil;

import java.io.IOException;
import java.util.List;

/**
 * Posts the params to "http://" + server domain + path, hands the body to the callback's
 * parseResponse, then calls onResult(state, data).
 */
public final class HttpRequest implements Runnable {
	public static final int STATE_SUCCESS = 0;
	public static final int STATE_NETWORK_ERROR = 65537;
	public static final int STATE_FAILED = 65538;

	private final Context context;
	private final String path;
	private final List<BasicNameValuePair> params;
	private final ResponseCallback callback;

	public HttpRequest(Context context, String path, List<BasicNameValuePair> params, ResponseCallback callback,
			byte type) {
		this.context = context;
		this.path = path;
		this.params = params;
		this.callback = callback;
	}

	public static boolean isSuccess(int state) {
		return state == STATE_SUCCESS;
	}

	@Override
	public void run() {
		// Starts as failed, so a non-200 reply or a null parse result ends as STATE_FAILED with
		// null data.
		int state = STATE_FAILED;
		Object data = null;
		if (!NetworkUtil.isConnected(context)) {
			state = STATE_NETWORK_ERROR;
		} else {
			String domain = SharedPrefsUtil.getString(context, "SETTING_DOMAIN", DomainPrefs.serverDomain.key,
					DomainPrefs.serverDomain.defaultValue);
			try {
				HttpPost post = new HttpPost("http://" + domain + path);
				if (params != null) {
					post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
				}
				HttpResponse response = HttpClientFactory.getClient(context).execute(post);
				// The body is read before the status check, so the entity is consumed whatever the
				// status.
				String body = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					data = callback.parseResponse(body);
					if (data != null) {
						state = STATE_SUCCESS;
					}
				}
			} catch (IOException e) {
				// Only IO errors map to a network error; other exceptions are not caught here.
				state = STATE_NETWORK_ERROR;
			}
		}
		callback.onResult(state, data);
	}
}
