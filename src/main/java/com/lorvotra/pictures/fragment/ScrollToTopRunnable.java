/*
 * Scrolls the list of the reload handler's owner back to its first row. Being a Runnable, it can
 * be posted to run later.
 */
package com.lorvotra.pictures.fragment;

final class ScrollToTopRunnable implements Runnable {

    final WallpaperListReloadHandler owner;

    ScrollToTopRunnable(WallpaperListReloadHandler handler) {
        owner = handler;
    }

    @Override
    public void run() {
        owner.owner.listView.setSelection(0);
    }
}
