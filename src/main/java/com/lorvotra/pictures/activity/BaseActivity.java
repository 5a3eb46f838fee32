/*
 * Base activity that registers itself with ActivityHolder in onResume and calls
 * ActivityHolder.clearIfCurrent in onDestroy. It shows short toasts from any thread by posting one
 * reused ToastRunnable to the UI thread.
 */
package com.lorvotra.pictures.activity;

import android.app.Activity;
import android.widget.Toast;

import com.lorvotra.pictures.util.ActivityHolder;
import com.lorvotra.pictures.view.ToastRunnable;

public class BaseActivity extends Activity {

	private ToastRunnable toast;

	private synchronized void showToast(String text) {
		if (toast == null) {
			toast = new ToastRunnable(this, text);
		} else {
			toast.text = text;
			toast.duration = Toast.LENGTH_SHORT;
		}
		runOnUiThread(toast);
	}

	public final void showMessage(int resid) {
		showToast(getString(resid));
	}

	@Override
	protected void onDestroy() {
		ActivityHolder.clearIfCurrent(this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		ActivityHolder.setCurrent(this);
		super.onResume();
	}
}
