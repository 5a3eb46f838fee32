package com.lorvotra.pictures.fragment;

/**
 * Callback of a finished load.
 */
public interface LoadingCallback {
    public void onLoaded(boolean exception);
}
