package com.lorvotra.pictures.helper;

final class RefreshRunnable implements Runnable {
    final AppIdCallback owner;

    RefreshRunnable(AppIdCallback callback) {
        owner = callback;
    }

    /**
     * Unlike retry, exceptions from refresh are not caught here.
     */
    @Override
    public void run() {
        owner.owner.refresh();
    }
}
