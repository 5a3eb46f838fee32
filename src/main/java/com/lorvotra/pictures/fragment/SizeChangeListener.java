/*
 * Shows the size limit chosen on a value control, in steps of 5 MB.
 */
package com.lorvotra.pictures.fragment;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.view.ValueListener;

final class SizeChangeListener implements ValueListener {
    final SettingFragment owner;

    SizeChangeListener(SettingFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onValueChanged(int value) {
        // Values up to 120 show as megabytes, so 120 shows "600M". A value of 121 or more shows
        // the no-limit text.
        if (value <= 120) {
            owner.sizeLimitText.setText(value * 5 + "M");
        } else {
            owner.sizeLimitText.setText(R.string.map_no_size_limit);
        }
    }
}
