/*
 * State of one wallpaper-set job: bean or path, auto-apply flag, retry count, running flag and
 * weakly held callback.
 */
package com.lorvotra.pictures.helper;

import com.lorvotra.pictures.download.MulitDownloadBean;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

final class WallpaperSetTask {
    public MulitDownloadBean bean;
    public String path;
    public boolean autoApply = true;
    public int retries = 0;
    /**
     * Cleared when a newer task replaces this one, so its results are ignored.
     */
    public AtomicBoolean running;
    public WeakReference<WallpaperSetter.IWallpaperSetCallback> callback;
}
