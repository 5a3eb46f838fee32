/*
 * Click listener that flips builder.secondCheck. It reads the current state at each click, so
 * repeated clicks alternate between checked and unchecked.
 */
package com.lorvotra.pictures.view;

import android.view.View;

final class LargeOnWifiRowClickListener implements View.OnClickListener{
	final ChoiceDialogBuilder builder;

	LargeOnWifiRowClickListener(ChoiceDialogBuilder builder) {
		this.builder = builder;
	}

	public void onClick(View v) {
		// Toggles rather than sets, so this can uncheck the only checked box.
		builder.secondCheck.setChecked(!builder.secondCheck.isChecked());
	}
}
