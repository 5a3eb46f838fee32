/*
 * Calls back through an AppIdCallback's owner to the PictureOperator, opening the share screen
 * when run.
 */
package com.lorvotra.pictures.helper;

final class OpenShareScreenRunnable implements Runnable {
    final AppIdCallback owner;

    OpenShareScreenRunnable(AppIdCallback callback) {
        owner = callback;
    }

    /**
     * Any exception from openShareScreen is swallowed so the UI thread keeps running.
     */
    @Override
    public void run() {
        try {
			owner.owner.openShareScreen();
		} catch (Exception e) {
		}
    }
}
