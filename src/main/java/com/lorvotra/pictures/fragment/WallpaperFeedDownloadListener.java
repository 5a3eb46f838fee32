package com.lorvotra.pictures.fragment;

import com.lorvotra.pictures.download.DownloadCallback;
import com.lorvotra.pictures.download.MulitDownloadBean;

import java.util.List;

final class WallpaperFeedDownloadListener implements DownloadCallback {
    private String currentName;
    final WallpaperFeedFragment owner;

    WallpaperFeedDownloadListener(WallpaperFeedFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onListChanged(List<MulitDownloadBean> downloadDatas) {
        // Copies the state onto the fragment's bean with the same download URL. URLs the fragment
        // does not hold are skipped.
        for (MulitDownloadBean data : downloadDatas) {
            currentName = data.getDownloadUrl();
            if (owner.downloadBeans.containsKey(currentName)) {
                data.copyStateTo((MulitDownloadBean) owner.downloadBeans.get(currentName));
            }
        }
    }

    @Override
    public boolean accept(MulitDownloadBean data) {
        // Every file type except 112 is accepted.
        return 112 != data.getFileType();
    }
}
