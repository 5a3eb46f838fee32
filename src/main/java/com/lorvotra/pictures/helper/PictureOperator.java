/*
 * Serves the picture viewer, whose activity must be a PictureDetailActivity for delete to work.
 * share() stores the path, then requests the app id in the background. Runnables holding the
 * AppIdCallback later call openShareScreen and refreshSession here, which use sharePath and the
 * session. delete() asks for confirmation and, on confirm, removes the file and has the viewer
 * update its pictures.
 */
package com.lorvotra.pictures.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.facebook.Session;
import com.lorvotra.pictures.R;
import com.lorvotra.pictures.activity.ShareManagerActivity;
import com.lorvotra.pictures.http.BackgroundTask;
import com.lorvotra.pictures.http.HttpRequest;
import com.lorvotra.pictures.activity.PictureDetailActivity;
import com.lorvotra.pictures.entity.MediaFileInfo;
import com.lorvotra.pictures.view.TitledDialogBuilder;

import java.io.File;

/**
 * The picture viewer's operations on a picture: share, and delete after the user confirms it.
 */
public final class PictureOperator {
	final Activity activity;

	public PictureOperator(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Set when the object is created and replaced by refreshSession.
	 */
	Session session = Session.getActiveSession();
	/**
	 * Path from the latest share() call, so if a second share comes before the reply, both replies
	 * open this path.
	 */
	private String sharePath;

	/** Shares the picture on the share screen, once the platform's app id has come from the server. */
	public void share(MediaFileInfo picture) {
		sharePath = picture.path;
		BackgroundTask.runTask(new HttpRequest(activity, "/android/shareAppId.htm", null, new AppIdCallback(this), (byte) 0), false);
	}

	/** The app id is known: opens the share screen. */
	void openShareScreen() {
		activity.startActivity(new Intent(activity, ShareManagerActivity.class).putExtra(ShareManagerActivity.EXTRA_PATH, sharePath));
	}

	/** Takes the session the share screen signs in with. */
	void refreshSession() {
		session = Session.getActiveSession();
	}

	public void delete(final MediaFileInfo picture) {
		TitledDialogBuilder builder = new TitledDialogBuilder(activity);
		builder.setTitle(R.string.delete);
		builder.setMessage(R.string.delete_picture_confirm);
		builder.setNegativeButton(R.string.prompt_cancel, new DialogDismissListener(this));
		builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The delete result is not checked; the viewer is told to update right after.
				new File(picture.path).delete();
				((PictureDetailActivity) activity).dropMissingPictures();
			}
		});
		builder.build().show();
	}

	/**
	 * Results of activities started for the viewer; none needs handling here (the share screen
	 * takes its session's results itself).
	 */
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}
}
