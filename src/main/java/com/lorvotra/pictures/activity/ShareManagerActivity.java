/*
 * Prepares a share screen and publishes through the Session. onCreate decodes a reduced preview of
 * the file at path and prefills the message with the url extra. share picks the active Session, or
 * a new one for ShareConfig.appId, then publishes either the first URL found in the text or the
 * picture. searchState.sharing is set by share and cleared by dismissProgressDialog, so taps while
 * a publish is pending are ignored. PlatformCallback forwards the Session's outcome to a
 * ShareLinkStatusListener or SharePictureStatusListener, which call back into
 * dismissProgressDialog and finish.
 */
package com.lorvotra.pictures.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import com.facebook.Session;
import com.lorvotra.pictures.R;
import com.lorvotra.pictures.share.callback.ShareListener;
import com.lorvotra.pictures.share.config.ShareConfig;

/**
 * Shares a picture (extra "path", a local file) or a link (extra "url", or a link typed in the
 * message) to the sign-in platform through its session, signed in with ShareConfig.appId. Success
 * closes the screen; an error or cancel shows the failure and stays.
 */
public class ShareManagerActivity extends BaseActivity implements View.OnClickListener {

	public static final String EXTRA_PATH = "path";
	public static final String EXTRA_URL = "url";

	String path;
	EditText messageEdit;
	ProgressDialog progressDialog;
	/**
	 * Shared with the status listeners; it holds the in-flight flag and the URL matcher of the
	 * last share.
	 */
	final ShareSearchState searchState = new ShareSearchState(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		path = getIntent().getStringExtra(EXTRA_PATH);
		messageEdit = (EditText) findViewById(R.id.share_text);
		String url = getIntent().getStringExtra(EXTRA_URL);
		if (url != null) {
			// A prefilled link is what later makes share() find a URL and publish it as a link.
			messageEdit.setText(url);
		}
		if (path != null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Decodes every fourth pixel in each direction. For example, a 4000×3000 photo becomes
			// a 1000×750 preview.
			options.inSampleSize = 4;
			try (InputStream in = new FileInputStream(path)) {
				((ImageView) findViewById(R.id.share_image)).setImageBitmap(BitmapFactory.decodeStream(in, null, options));
			} catch (IOException e) {
			}
		}
		findViewById(R.id.share_button).setOnClickListener(this);
		findViewById(R.id.share_close).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.share_close) {
			// The close button goes through the same quit confirmation as the back key.
			onBackPressed();
		} else {
			share();
		}
	}

	/** A link in the message is shared as a link, otherwise the picture is shared. */
	private void share() {
		// Ignores the tap while an earlier publish is pending.
		if (searchState.sharing) {
			return;
		}
		String text = messageEdit.getText().toString();
		searchState.matcher = Patterns.WEB_URL.matcher(text);
		Session session = Session.getActiveSession();
		// The active Session is reused only when its application id equals ShareConfig.appId.
		// TextUtils.equals also treats two nulls as equal. Otherwise a new Session replaces the
		// active one.
		if (session == null || !TextUtils.equals(session.getApplicationId(), ShareConfig.appId)) {
			session = new Session(ShareConfig.appId);
			Session.setActiveSession(session);
		}
		// The dialog is indeterminate and cancelable, and ShareCancelListener receives the cancel.
		progressDialog = ProgressDialog.show(this, null, getString(R.string.loading), true, true,
				new ShareCancelListener(this));
		searchState.sharing = true;
		// find() locates the first web URL in the message, and group() passes just that URL as the
		// link, with the full text as the message.
		if (searchState.matcher.find()) {
			session.publish(this, text, searchState.matcher.group(), null,
					new PlatformCallback(new ShareLinkStatusListener(this)));
		} else {
			session.publish(this, text, null, path, new PlatformCallback(new SharePictureStatusListener(this)));
		}
	}

	void dismissProgressDialog() {
		// The flag is cleared even when no dialog exists or it is already gone.
		searchState.sharing = false;
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so the back key only shows the confirmation. What
		// each button does is left to ShareFinishListener and ShareDismissListener.
		new AlertDialog.Builder(this).setMessage(R.string.share_quit_confirm)
				.setPositiveButton(R.string.done, new ShareFinishListener(this))
				.setNegativeButton(R.string.cancel, new ShareDismissListener(this)).show();
	}

	/** Hands the platform's answer to the share listener. */
	private static final class PlatformCallback implements Session.StatusCallback {
		private final ShareListener listener;

		PlatformCallback(ShareListener listener) {
			this.listener = listener;
		}

		@Override
		public void onComplete() {
			listener.onComplete();
		}

		@Override
		public void onCancel() {
			listener.onCancel();
		}

		@Override
		public void onError(Exception e) {
			// The exception itself is not passed on; the listener only learns that the share
			// failed.
			listener.onError();
		}
	}
}
