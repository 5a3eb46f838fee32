package com.lorvotra.pictures.fragment;

import com.lorvotra.pictures.download.DownloadCallback;
import com.lorvotra.pictures.download.MulitDownloadBean;

import java.util.Iterator;
import java.util.List;

/**
 * Copies download state from updated beans onto the beans this fragment keeps in downloadMap.
 */
final class DownloadProgressListener implements DownloadCallback {

    @Override
    public final void onListChanged(List list) {
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            MulitDownloadBean mulitdownloadbean = (MulitDownloadBean) iterator.next();
            currentUrl = mulitdownloadbean.getDownloadUrl();
            // Beans whose URL is not in the map are ignored; matches keep their object identity
            // and get only new state.
            if (owner.downloadMap.containsKey(currentUrl)) {
                MulitDownloadBean mulitdownloadbean1 = (MulitDownloadBean) owner.downloadMap
                        .get(currentUrl);
                mulitdownloadbean.copyStateTo(mulitdownloadbean1);
            }
        }
    }

    @Override
    public final boolean accept(MulitDownloadBean mulitdownloadbean) {
        // Rejects beans of file type 112 and accepts every other type.
        return !(112 == mulitdownloadbean.getFileType());
    }

    DownloadProgressListener(WallpaperListFragment fragment) {
        owner = fragment;
    }

    private String currentUrl;
    final WallpaperListFragment owner;
}
