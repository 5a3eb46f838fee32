package com.lorvotra.pictures.helper;

final class RetryRunnable implements Runnable {
    final AppIdCallback owner;

    RetryRunnable(AppIdCallback callback) {
        owner = callback;
    }

    /**
     * Any exception from retry is swallowed so the UI thread keeps running.
     */
    @Override
    public void run() {
        try {
			owner.owner.retry();
		} catch (Exception e) {
		}
    }
}
