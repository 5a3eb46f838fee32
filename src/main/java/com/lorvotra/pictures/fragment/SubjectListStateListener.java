/*
 * State callback handed to a view; it reaches into ItemFragment's listView and requestData
 * directly, so it must stay in the same package as ItemFragment.
 */
package com.lorvotra.pictures.fragment;

import com.lorvotra.pictures.view.StateListener;

/**
 * Switches the owner's list view state, and asks for data again when the state turns false.
 */
final class SubjectListStateListener implements StateListener {

    SubjectListStateListener(ItemFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onStateChanged(boolean failed) {
        // Only the false branch triggers a data request.
        if (failed) {
            owner.listView.setState(true);
        } else {
            // The state is set before requestData, so the view leaves its failed look before the
            // new request starts.
            owner.listView.setState(false);
            owner.requestData();
        }
    }

    final ItemFragment owner;
}
