/*
 * Download callback for the wallpaper list: when the download list changes it copies each
 * download's state onto the fragment's matching entry, found by URL, and it filters out downloads
 * of one file type.
 */
package com.lorvotra.pictures.fragment;

import com.lorvotra.pictures.download.DownloadCallback;
import com.lorvotra.pictures.download.MulitDownloadBean;

import java.util.Iterator;
import java.util.List;

final class DownloadProgressListener implements DownloadCallback {

    @Override
    public final void onListChanged(List beans) {
        // Beans whose URL has no entry in the fragment's map are skipped, so only downloads the
        // fragment tracks are updated.
        for (Iterator iterator = beans.iterator(); iterator.hasNext();) {
            MulitDownloadBean bean = (MulitDownloadBean) iterator.next();
            currentUrl = bean.getDownloadUrl();
            if (owner.downloadMap.containsKey(currentUrl)) {
                bean.copyStateTo(owner.downloadMap.get(currentUrl));
            }
        }
    }

    @Override
    public final boolean accept(MulitDownloadBean bean) {
        // Accepts every download whose file type is anything other than 112.
        return !(112 == bean.getFileType());
    }

    DownloadProgressListener(WallpaperListFragment fragment) {
        owner = fragment;
    }

    /**
     * Holds the URL of the bean being handled; it keeps the last value between calls.
     */
    private String currentUrl;
    final WallpaperListFragment owner;
}
