/*
 * Runs an update check. send() creates a VersionHandler, optionally shows a progress dialog kept
 * in the dialog field, then posts the DeviceInfo map as form params to VERSION_PATH with a
 * VersionCallback built on this object. showUpdateDialog builds the prompt from an
 * AppVersionEntity, wiring the positive button to DownloadClickListener and both the negative
 * button and cancel to counting listeners.
 */
package com.lorvotra.pictures.helper;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.entity.AppVersionEntity;
import com.lorvotra.pictures.http.BackgroundTask;
import com.lorvotra.pictures.http.HttpRequest;
import com.lorvotra.pictures.util.AppUtils;
import com.lorvotra.pictures.view.MessageDialogBuilder;

import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;

/**
 * Sends the device details to the server, which answers with the newest version; VersionHandler
 * shows the update dialog when there is one. Call send() on the UI thread.
 */
public final class CommunicateSender {
	public static final String VERSION_PATH = "/android/communicate.htm";

	final Context context;
	Handler handler;
	Dialog dialog;
	final boolean manualCheck;
	private final boolean showDialog;

	/**
	 * showDialog shows a progress dialog while asking; manualCheck tells the user when there is no
	 * update. The last flag is read by no job here (its one caller passes false).
	 */
	public CommunicateSender(Context context, boolean showDialog, boolean manualCheck, boolean unused) {
		this.context = context;
		this.showDialog = showDialog;
		this.manualCheck = manualCheck;
	}

	public void send() {
		handler = new VersionHandler(this);
		if (showDialog) {
			// Shown indeterminate and cancelable, so a back press can close it while the request
			// keeps running.
			dialog = ProgressDialog.show(context, null, context.getString(R.string.loading), true, true);
		}
		BackgroundTask.runTask(new HttpRequest(context, VERSION_PATH, AppUtils.toNameValuePairs(DeviceInfo
				.getInstance(context).getInfoMap(), new ArrayList<BasicNameValuePair>()), new VersionCallback(this),
				(byte) 0), true);
	}

	/**
	 * Download starts the APK download; close and cancel count the refusals.
	 */
	void showUpdateDialog(AppVersionEntity entity) {
		// The update_message format is filled with the version name, getStr2() and the update
		// logs, in that order.
		MessageDialogBuilder builder = new MessageDialogBuilder(context)
				.setMessage(context.getString(R.string.update_message, entity.versionName, entity.getStr2(),
						entity.updateLogs))
				.setPositiveListener(new DownloadClickListener(this, entity))
				.setNegativeListener(new ClickCounterListener(this));
		builder.setDefaultPositiveText();
		builder.setDefaultNegativeText();
		Dialog update = builder.create();
		// Dismissing by back press goes to CancelCounterListener rather than the negative button's
		// listener, so the two refusal paths reach separate counters.
		update.setOnCancelListener(new CancelCounterListener(this));
		update.show();
	}
}
