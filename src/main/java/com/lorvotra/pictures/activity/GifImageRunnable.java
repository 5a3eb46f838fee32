package com.lorvotra.pictures.activity;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Sets a loaded GIF drawable on the image view.
 */
final class GifImageRunnable implements Runnable {
    final GifLoadTask wrapper;
    final GifDrawable drawable;

    GifImageRunnable(GifLoadTask wrapper, GifDrawable drawable) {
        this.wrapper = wrapper;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        // This touches a view, so it must run on the UI thread.
        wrapper.host.gifView.setImageDrawable(drawable);
    }
}
