package com.cyou.ads.moudle;

import android.app.Activity;
import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the outside ad SDK, which can't be had here. It asks the server stand-in for the ad
 * list of a spot ("http://" + recommend domain + "/android/ads.htm?spot=...") and hands the body to
 * the listener with code 1, or the error text with code 0.
 */
public class AdsModule {

	public interface AdsChangeI {
		void onAdsResult(String result, int code);
	}

	private final Context context;

	public AdsModule(Activity activity) {
		this.context = activity.getApplicationContext();
	}

	public void initAds(final String spot, Object options, final AdsChangeI listener) {
		final String domain = context.getSharedPreferences("SETTING_DOMAIN", Context.MODE_MULTI_PROCESS)
				.getString("recommend_domain", "");
		new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL("http://" + domain
							+ "/android/ads.htm?spot=" + spot).openConnection();
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					for (int n; (n = in.read(buf)) > 0;) {
						out.write(buf, 0, n);
					}
					in.close();
					listener.onAdsResult(out.toString("UTF-8"), 1);
				} catch (Exception e) {
					listener.onAdsResult(String.valueOf(e), 0);
				}
			}
		}.start();
	}
}
