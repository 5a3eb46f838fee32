/*
 * Feedback form where the user picks a type from an OptionsDialog, enters content and an e-mail,
 * and submits them. FeedBackContentWatcher and FeedBackEmailWatcher are attached to the two edits,
 * and updateSubmitButton makes the button clickable only for input that passes its checks. On
 * submit, onClick checks every field again and stops at the first failure with a toast. Otherwise
 * it builds a parameter map with device details from DeviceInfo and runs it as an HttpRequest on
 * BackgroundTask, and the reply goes to FeedBackResponseHandler while a progress dialog is shown.
 */
package com.lorvotra.pictures.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.helper.DeviceInfo;
import com.lorvotra.pictures.http.BackgroundTask;
import com.lorvotra.pictures.http.HttpRequest;
import com.lorvotra.pictures.util.AppUtils;
import com.lorvotra.pictures.util.ChannelUtils;
import com.lorvotra.pictures.util.NetworkUtil;
import com.lorvotra.pictures.util.ToastUtil;
import com.lorvotra.pictures.view.OptionsDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.message.BasicNameValuePair;

public class FeedBackActivity extends BaseActivity implements OnClickListener {
	private View closeButton;
	TextView submitButton;
	EditText typeSelector;
	EditText contentEdit;
	TextView counterText;
	EditText emailEdit;
	/**
	 * This is -1 until changed, and submission sends it plus one, so an unchanged value goes out
	 * as "0".
	 */
	int feedbackType = -1;
	ProgressDialog progressDialog;
	Handler handler = new FeedbackHandler(this);

	final void updateCounter() {
		// Colors only the first character, the 0, in red. SPAN_EXCLUSIVE_INCLUSIVE stretches the
		// color over text inserted right after that character.
		final SpannableStringBuilder span = new SpannableStringBuilder("0/500");
		span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 0, 1,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		counterText.setText(span);
	}

	// Enables the submit button only for non-empty content of at most 500 chars and a plausible e-mail
	static void updateSubmitButton(FeedBackActivity activity) {
		final String contentText = activity.contentEdit.getText().toString();
		final String emailText = activity.emailEdit.getText().toString();
		boolean enabled = false;
		if (!TextUtils.isEmpty(contentText) && contentText.trim().length() <= 500
				&& !TextUtils.isEmpty(emailText) && emailText.indexOf("..") == -1) {
			final int at = emailText.indexOf("@");
			final int lastDot = emailText.lastIndexOf('.');
			if (at != -1 && at <= lastDot && at + 1 != lastDot) {
				enabled = !emailText.endsWith(".") && !emailText.endsWith("@")
						&& !emailText.startsWith(".") && !emailText.startsWith("@");
			}
		}
		// Clickability and text color follow the same result, switching between two color
		// resources, so a blocked button also looks blocked.
		activity.submitButton.setClickable(enabled);
		activity.submitButton.setTextColor(activity.getResources().getColor(
				enabled ? 2131165184 : 2131165227));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feedback_type_button:
			// A new dialog is built on every tap of the type field.
			OptionsDialog optionsDialog = new OptionsDialog(this);
			optionsDialog.setCancelListener(new FeedBackCancelListener(this));
			optionsDialog.setChoiceListener(new FeedBackChoiceListener(this));
			optionsDialog.create().show();
			break;
		case R.id.feedback_submit_button:
			final HashMap<String, String> params = new HashMap<String, String>();
			String contentText = contentEdit.getText() != null ? contentEdit
					.getText().toString() : null;
			// Empty or whitespace-only content moves focus to the content field and shows a toast.
			// The break leaves the switch, so no later check or request runs.
			if (TextUtils.isEmpty(contentText)
					|| !TextUtils.isEmpty(contentText)
					&& contentText.trim().length() == 0) {
				contentEdit.requestFocus();
				ToastUtil.showToast(this, R.string.zh_options_dialog_choice_title);
				break;
			}

			// Checks trimmed length, the same rule updateSubmitButton applies.
			if (!TextUtils.isEmpty(contentText)
					&& contentText.trim().length() > 500) {
				ToastUtil.showToast(this, R.string.zh_feedback_content_too_long);
				break;
			}

			String emailText = emailEdit.getText() != null ? emailEdit
					.getText().toString() : null;
			if (TextUtils.isEmpty(emailText)
					|| !TextUtils.isEmpty(emailText)
					&& emailText.trim().length() == 0) {
				emailEdit.requestFocus();
				ToastUtil.showToast(this, R.string.zh_options_dialog_choice_title);
				break;
			}

			// This is reached only with a non-blank e-mail, since blank ones broke out above.
			// AppUtils.isValidEmail is a separate check from the button's rules.
			if (!TextUtils.isEmpty(emailText)) {
				if (!AppUtils.isValidEmail(emailText)) {
					ToastUtil.showToast(this, R.string.plz_enter_correct_email);
					break;
				}
				params.put("mail", emailText);
			}

			// Connectivity is checked after the input, so input errors are reported first even
			// when offline.
			if (!NetworkUtil.isConnected(this)) {
				ToastUtil.showToast(this, R.string.network_error);
				break;
			}

			// The content is read again untrimmed, and literal <script> and </script> tags are
			// removed. replaceAll takes these as regular expressions, but neither contains a
			// special character.
			contentText = contentEdit.getText().toString();
			contentText = contentText.replaceAll("<script>", "");
			contentText = contentText.replaceAll("</script>", "");

			params.put("Feedback_content", contentText);
			params.put("Feedback_type", String.valueOf(feedbackType + 1));
			Log.e("param", params.toString());
			params.put(
					"uuid",
					DeviceInfo.getInstance(this)
							.getInfoMap().get("uuid"));
			params.put("phone_app_id", String.valueOf(17));
			params.put("channel_id", String.valueOf(ChannelUtils
					.getChannelId(this)));
			params.put("mac_addr",
					DeviceInfo.getInstance(this).getInfoMap()
							.get("mac_addr"));
			params.put("os_version",
					DeviceInfo.getInstance(this).getInfoMap()
							.get("os_version"));
			params.put("versionName",
					DeviceInfo.getInstance(this).getInfoMap()
							.get("versionName"));
			params.put("Phone_device",
					DeviceInfo.getInstance(this).getInfoMap()
							.get("detail_type"));

			// The map is turned into name-value pairs and posted to the feedback path, with
			// FeedBackResponseHandler receiving the reply.
			BackgroundTask.runTask(new HttpRequest(getApplicationContext(),
					"/android/userFeedback.htm", AppUtils.toNameValuePairs(
							params, new ArrayList<BasicNameValuePair>()),
					new FeedBackResponseHandler(this), (byte) 0), true);
			// A dialog is opened only if none is showing, so repeated taps don't stack dialogs.
			// The last two arguments make it indeterminate and cancelable.
			if (progressDialog == null || !progressDialog.isShowing()) {
				progressDialog = ProgressDialog.show(this, "",
						getString(R.string.loading), true, true);
			}
			break;
		case R.id.close_button:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		closeButton = findViewById(R.id.close_button);
		submitButton = (TextView) findViewById(R.id.feedback_submit_button);

		typeSelector = ((EditText) findViewById(R.id.feedback_type_button));
		contentEdit = ((EditText) findViewById(R.id.feedback_content_edit));
		counterText = ((TextView) findViewById(R.id.feedback_content_wordcount));
		emailEdit = ((EditText) findViewById(R.id.feedback_email_edit));

		closeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		typeSelector.setOnClickListener(this);

		// The button starts blocked, and its color stays as the layout sets it until
		// updateSubmitButton runs.
		submitButton.setClickable(false);
		contentEdit.addTextChangedListener(new FeedBackContentWatcher(this));
		emailEdit.addTextChangedListener(new FeedBackEmailWatcher(this));
		// Shows the initial 0/500 counter.
		updateCounter();
	}
}
