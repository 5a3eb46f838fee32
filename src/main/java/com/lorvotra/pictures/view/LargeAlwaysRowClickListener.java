/*
 * Click listener that flips builder.firstCheck. setChecked fires the box's own change listener, so
 * a click here acts like tapping the box.
 */
package com.lorvotra.pictures.view;

import android.view.View;

final class LargeAlwaysRowClickListener implements View.OnClickListener{
	final ChoiceDialogBuilder builder;

	LargeAlwaysRowClickListener(ChoiceDialogBuilder builder) {
		this.builder = builder;
	}

	public void onClick(View v) {
		// Toggles rather than sets, so this can uncheck the only checked box.
		builder.firstCheck.setChecked(!builder.firstCheck.isChecked());
	}
}
