package com.lorvotra.pictures.fragment;

import com.lorvotra.pictures.view.ChoiceCallback;

final class ProgressListener implements ChoiceCallback {
    final SettingFragment owner;

    ProgressListener(SettingFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onChoiceSelected(int selection) {
        // Passes the chosen index straight to the fragment's handleChoice.
        owner.handleChoice(selection);
    }
}
