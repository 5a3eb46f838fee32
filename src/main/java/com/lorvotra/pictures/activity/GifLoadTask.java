/*
 * Reads the bean and handler of the GifBrowseActivity it was built with; the view work happens in
 * GifImageRunnable on the handler's thread.
 */
package com.lorvotra.pictures.activity;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Decodes the bean's GIF file off the UI thread, then posts it to the view.
 */
final class GifLoadTask implements Runnable {
	final GifBrowseActivity host;

	GifLoadTask(GifBrowseActivity host) {
		this.host = host;
	}

	@Override
	public void run() {
		// The file is where the download engine saved it: the bean's folder plus its file name.
		try {
			GifDrawable drawable = new GifDrawable(host.bean.getPath() + host.bean.getFileName());
			// Posting moves the drawable to the handler's thread, since views may only be touched
			// there.
			host.handler.post(new GifImageRunnable(this, drawable));
		} catch (IOException e) {
		}
	}
}
