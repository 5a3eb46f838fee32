/*
 * Rows come from a DownloadQueue, whose getItem returns either a label object or a
 * MulitDownloadBean. The two view types and getView's two branches both hinge on that instanceof
 * test. setQueue swaps in a whole queue and redraws. DownloadHolder and DownloadPanel call the
 * dialog methods. Both single-bean dialogs first check that the bean is still downloadable, and
 * post a toast instead when it is not.
 */
package com.lorvotra.pictures.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.download.MulitDownloadBean;
import com.lorvotra.pictures.entity.DownloadQueue;
import com.lorvotra.pictures.view.ConfirmDialogBuilder;
import com.lorvotra.pictures.view.MessageDialogBuilder;

/**
 * The rows of one download list: a label row before each part of the queue, then a row per
 * download. It also holds the dialogs that start downloads again.
 */
public final class DownloadController extends BaseAdapter {

	final Activity activity;
	final Context context;
	/**
	 * Made from null so the list has a queue to count before setQueue is first called.
	 */
	DownloadQueue queue = DownloadQueue.create(null);

	public DownloadController(Activity activity) {
		this.activity = activity;
		this.context = activity;
	}

	public void setQueue(DownloadQueue queue) {
		this.queue = queue;
		notifyDataSetChanged();
	}

	/**
	 * The downloads listed, without the label rows.
	 */
	public int getItemCount() {
		// For example, 2 running and 3 finished give 5, while getCount takes the queue's own
		// count, label rows included.
		return queue.getDownloadingCount() + queue.getDownloadedCount();
	}

	@Override
	public int getCount() {
		return queue.getCount();
	}

	@Override
	public Object getItem(int position) {
		return queue.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// One type for labels and one for downloads, so a recycled view always matches the branch
		// getView takes.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Must agree with getView's test: 0 for a label, 1 for a bean.
		return getItem(position) instanceof MulitDownloadBean ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object item = getItem(position);
		if (!(item instanceof MulitDownloadBean)) {
			// A recycled label is reused as is; only its text changes.
			TextView label = (TextView) (convertView != null ? convertView
					: activity.getLayoutInflater().inflate(R.layout.download_label, parent, false));
			// Any label other than the queue's downloading one reads as finished.
			label.setText(queue.downloadingLabel.equals(item) ? R.string.download_label_running
					: R.string.download_label_finished);
			return label;
		}
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.download_item, parent, false);
			// The holder sets its click listeners once here; on reuse bind only refreshes the
			// data.
			convertView.setTag(new DownloadHolder(this, convertView));
		}
		((DownloadHolder) convertView.getTag()).bind((MulitDownloadBean) item);
		return convertView;
	}

	/**
	 * Asks before starting the paused and failed downloads; the checkbox starts them over.
	 */
	void showStartPendingDialog() {
		new ConfirmDialogBuilder(activity).setTitle(activity.getString(R.string.download_start_all))
				.setMessage(activity.getString(R.string.download_start_all_message))
				.setCheckBoxText(activity.getString(R.string.download_from_start))
				.setConfirmListener(new DownloadConfirmListener(this)).setNegativeListener(new DismissClickListener(this))
				.create().show();
	}

	/**
	 * Asks before downloading every listed file again.
	 */
	void showDownloadAllDialog() {
		MessageDialogBuilder builder = new MessageDialogBuilder(activity);
		builder.setMessage(activity.getString(R.string.download_all_again_message));
		builder.setDefaultNegativeText();
		builder.setNegativeListener(new CancelClickListener(this));
		builder.setDefaultPositiveText();
		builder.setPositiveListener(new DownloadAllClickListener(this));
		builder.create().show();
	}

	/**
	 * A finished file that is gone: asks before downloading it again.
	 */
	void showDownloadAgainDialog(MulitDownloadBean bean) {
		if (!bean.isDownloadAvailable()) {
			// runOnUiThread runs the toast at once when already on the UI thread, and posts it
			// otherwise.
			activity.runOnUiThread(new StringToastRunnable(this));
			return;
		}
		MessageDialogBuilder builder = new MessageDialogBuilder(activity);
		builder.setMessage(activity.getString(R.string.download_again_message));
		builder.setDefaultNegativeText();
		builder.setNegativeListener(new CloseClickListener(this));
		builder.setDefaultPositiveText();
		builder.setPositiveListener(new SingleDownloadClickListener(this, bean));
		builder.create().show();
	}

	/**
	 * A failed download: asks before trying again; the checkbox starts it over.
	 */
	void showRetryDialog(MulitDownloadBean bean) {
		if (!bean.isDownloadAvailable()) {
			activity.runOnUiThread(new StringToastRunnable(this));
			return;
		}
		new ConfirmDialogBuilder(activity).setTitle(activity.getString(R.string.download_retry))
				.setMessage(activity.getString(R.string.download_retry_message))
				.setCheckBoxText(activity.getString(R.string.download_from_start))
				.setConfirmListener(new SingleDownloadConfirmListener(this, bean))
				.setNegativeListener(new CloseClickListener(this)).create().show();
	}
}
