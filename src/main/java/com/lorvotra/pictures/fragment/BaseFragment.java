package com.lorvotra.pictures.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.v4.app.Fragment;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.activity.FileManagerActivity;
import com.lorvotra.pictures.base.MediaControl;
import com.lorvotra.pictures.util.FragmentHelper;
import com.lorvotra.pictures.view.TitledDialogBuilder;

/**
 * Base fragment.
 */
public abstract class BaseFragment extends Fragment implements MediaControl {

    /**
     * showLoading and showRetryDialog build their dialogs on this activity.
     */
    protected FileManagerActivity activity;
    private ProgressDialog progressDialog;
    FragmentHelper helper = new FragmentHelper();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (FileManagerActivity) activity;
    }

    /**
     * Load data in this method.
     */
    protected abstract void loadData();

    /**
     * Dismiss the loading progress dialog.
     */
    protected final void dismissLoading() {
        // Any exception from dismiss is swallowed. Calling this before showLoading does nothing.
        try {
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Show a loading progress dialog.
     * @param cancelable the dialog can be cancelled or not.
     */
    protected final void showLoading(boolean cancelable) {
        // The dialog is created once and then reused. Later calls ignore cancelable, because it
        // was fixed when the dialog was created.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this.activity, "Loading...", "Please wait...", true, cancelable);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setContentView(R.layout.custom_progess_dialog_custom);
            // Cancelling runs CancelDialogListener, whose onCancel is empty.
            progressDialog.setOnCancelListener(new CancelDialogListener(this));
        } else {
            progressDialog.show();
        }
    }

    /**
     * Show an error dialog with retry and cancel buttons.
     */
    protected final void showRetryDialog() {
        TitledDialogBuilder dialog = new TitledDialogBuilder(activity);
        dialog.setTitle(R.string.error);
        dialog.setMessage(R.string.error_manager_msg);
        // Retry sits on the negative button and reloads; Cancel, on the positive one, only dismisses.
        dialog.setNegativeButton(R.string.retry, new RetryDialogReloadListener(this));
        dialog.setPositiveButton(R.string.cancel, new RetryDialogCancelListener(this));
        dialog.build().show();
    }
}
