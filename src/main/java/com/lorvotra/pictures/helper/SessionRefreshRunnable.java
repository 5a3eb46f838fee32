/*
 * A Runnable that, when run, has the PictureOperator behind an AppIdCallback take the active
 * session again.
 */
package com.lorvotra.pictures.helper;

final class SessionRefreshRunnable implements Runnable {
    final AppIdCallback owner;

    SessionRefreshRunnable(AppIdCallback callback) {
        owner = callback;
    }

    /**
     * Unlike openShareScreen, exceptions from refreshSession are not caught here.
     */
    @Override
    public void run() {
        owner.owner.refreshSession();
    }
}
