/*
 * Callback told when something is shown or hidden, passing the new state.
 */
package com.lorvotra.pictures.fragment;

public interface VisibilityListener {

    void onVisibilityChanged(boolean visible);
}
