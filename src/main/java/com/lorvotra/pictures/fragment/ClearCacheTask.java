/*
 * Deletes the files in a given folder through DeleteFileTask. When deletion is done it shows a
 * confirmation toast.
 */
package com.lorvotra.pictures.fragment;

import android.app.Activity;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.task.DeleteFileTask;
import com.lorvotra.pictures.util.ToastUtil;

/**
 * Delete the cached data.
 */
final class ClearCacheTask extends DeleteFileTask {
    final ClearCacheConfirmListener owner;

    ClearCacheTask(ClearCacheConfirmListener listener, Activity activity, String dir) {
        super(activity, dir);
        owner = listener;
    }

    /**
     * The activity for the toast comes through the listener's owner fragment, because this task
     * holds only the listener.
     */
    @Override
    protected void onDeleted() {
        ToastUtil.showToast(owner.owner.getActivity(), R.string.clear_tip);
    }
}
