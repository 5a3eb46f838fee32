/*
 * ChoiceCallback for the traffic-mode dialog in SettingFragment.onClick; the index it gets must
 * fit R.array.traffic_saving_modes, since handleChoice looks the label up there.
 */
package com.lorvotra.pictures.fragment;

import com.lorvotra.pictures.view.ChoiceCallback;

final class TrafficModeChoiceListener implements ChoiceCallback {
    final SettingFragment owner;

    TrafficModeChoiceListener(SettingFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onChoiceSelected(int selection) {
        // Passes the chosen index straight to the fragment's handleChoice.
        owner.handleChoice(selection);
    }
}
