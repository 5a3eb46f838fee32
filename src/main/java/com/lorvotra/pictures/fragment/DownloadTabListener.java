/*
 * Connects download notifications to one DownloadFragment. accept filters which beans it hears of,
 * and onListChanged copies each state onto the fragment's matching bean before handing the batch
 * on. The copy must come first, because the redraw that onDownloadsChanged may post draws the held
 * beans.
 */
package com.lorvotra.pictures.fragment;

import com.lorvotra.pictures.download.DownloadCallback;
import com.lorvotra.pictures.download.MulitDownloadBean;

import java.util.List;

final class DownloadTabListener implements DownloadCallback {
    /**
     * Only the loop's working value; after a batch it holds that batch's last URL.
     */
    private String currentUrl;
    final DownloadFragment owner;

    DownloadTabListener(DownloadFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onListChanged(List<MulitDownloadBean> beans) {
        // Copies the state onto the fragment's bean with the same download URL. URLs the fragment
        // does not hold are skipped.
        for (MulitDownloadBean bean : beans) {
            currentUrl = bean.getDownloadUrl();
            if (owner.downloadBeans.containsKey(currentUrl)) {
                bean.copyStateTo(owner.downloadBeans.get(currentUrl));
            }
        }
        // The whole batch is passed on, including beans the fragment does not hold, so new
        // downloads can be spotted.
        owner.onDownloadsChanged(beans);
    }

    @Override
    public boolean accept(MulitDownloadBean bean) {
        // Every file type except 112 is accepted.
        return 112 != bean.getFileType();
    }
}
