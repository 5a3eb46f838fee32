/*
 * Holds a ListPageFragment and reads its listView on every change, so it depends on onCreateView
 * having set that field first.
 */
package com.lorvotra.pictures.fragment;

import com.lorvotra.pictures.view.StateListener;

/**
 * Copies the boolean state onto the owner's list view; nothing else is triggered.
 */
final class ListPageStateListener implements StateListener {

    ListPageStateListener(ListPageFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onStateChanged(boolean failed) {
        if (failed) {
            owner.listView.setState(true);
        } else {
            owner.listView.setState(false);
        }
    }

    final ListPageFragment owner;
}
