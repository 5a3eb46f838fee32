package com.lorvotra.pictures.activity;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Sets a loaded GIF drawable on the image view.
 */
final class GifImageRunnable implements Runnable {
    final GifLoadTask task;
    final GifDrawable drawable;

    GifImageRunnable(GifLoadTask task, GifDrawable drawable) {
        this.task = task;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        // This touches a view, so it must run on the UI thread.
        task.host.gifView.setImageDrawable(drawable);
    }
}
