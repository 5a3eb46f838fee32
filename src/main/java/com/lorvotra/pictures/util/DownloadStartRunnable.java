package com.lorvotra.pictures.util;

import android.app.Activity;
import android.net.ConnectivityManager;

import com.lorvotra.pictures.database.AppInstalledChecker;
import com.lorvotra.pictures.download.DownloadHelper;
import com.lorvotra.pictures.download.MulitDownloadBean;
import com.lorvotra.pictures.reciver.ConnectChangeReceiver;

final class DownloadStartRunnable implements Runnable {
    final Activity activity;
    final MulitDownloadBean[] beans;
    final Runnable onSuccess;
    final Runnable onFailure;

    DownloadStartRunnable(Activity activity, MulitDownloadBean[] beans) {
        this.activity = activity;
        this.beans = beans;
        this.onSuccess = null;
        this.onFailure = null;
    }

    @Override
    public final void run() {
        boolean shouldToastLowSpace = false;
        // 低空间提示
        if (ConnectChangeReceiver.getNetworkType() == ConnectivityManager.TYPE_MOBILE) {
            // The limit is the mobile-data limit set in the settings times 5 MiB, in bytes: a
            // setting of 64 gives 335544320 (320 MiB); its default, 121, means no limit.
            long sizeLimit = AppUtils.mobileSizeLimit(activity);
            // 600MB
            if (sizeLimit <= 629145600) {
                // Null beans and beans AppInstalledChecker already reports are skipped. The first
                // oversized bean is enough to show the tip.
                for (MulitDownloadBean bean : beans) {
                    if (bean != null && AppInstalledChecker.getInstalledInfo(activity, bean.getFileUid(), bean.getFileType()) == null && bean.getContentLength() > sizeLimit) {
                        shouldToastLowSpace = true;
                        break;
                    }
                }

                // run() may be off the main thread, so the toast is posted to the UI thread. The
                // instanceof check also rules out a null activity.
                if (shouldToastLowSpace && (activity instanceof Activity)) {
                    activity.runOnUiThread(new LowSpaceToastRunnable(this));
                }
            }
        }
        // The tip is advisory only; the downloads start whether or not it was shown.
        // Started again from the first byte.
        DownloadHelper.startDownloads(activity, beans, true);
        if(onSuccess != null) {
            onSuccess.run();
        }
    }
}
