/*
 * Nothing leaves the device: publish only shows a local dialog, isOpened turns true only after the
 * user taps Post, and StatusCallback has onComplete, onCancel and onError in place of the Facebook
 * SDK's single call(session, state, exception).
 */
package com.facebook;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the outside sign-in platform's session, which can't be had here. publish() asks the
 * user in a dialog (signing in first when the session isn't open yet) and reports what the user
 * answers: Post completes and opens the session, Cancel or back cancels. It reports an error for a
 * photo that can't be read as an image.
 */
public class Session {

	public interface StatusCallback {
		void onComplete();

		void onCancel();

		void onError(Exception e);
	}

	private static Session activeSession;

	private final String applicationId;
	private boolean opened;

	public Session(String applicationId) {
		this.applicationId = applicationId;
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	public final String getApplicationId() {
		return applicationId;
	}

	public final boolean isOpened() {
		return opened;
	}

	public final void close() {
		opened = false;
	}

	/** Posts the message with a link or a photo (either may be null). Call it on the UI thread. */
	public final void publish(Activity activity, String message, String link, String photoPath,
			final StatusCallback callback) {
		if (photoPath != null) {
			try (InputStream in = new FileInputStream(photoPath)) {
				if (BitmapFactory.decodeStream(in) == null) {
					throw new IOException("Not an image: " + photoPath);
				}
			} catch (IOException e) {
				callback.onError(e);
				return;
			}
		}
		String what = link != null ? link : photoPath != null ? photoPath.substring(photoPath.lastIndexOf('/') + 1) : "";
		new AlertDialog.Builder(activity)
				.setTitle(opened ? "Post" : "Sign in to app " + applicationId + " and post")
				.setMessage(message + "\n" + what)
				.setPositiveButton("Post", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						opened = true;
						callback.onComplete();
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancel();
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						callback.onCancel();
					}
				})
				.show();
	}
}
