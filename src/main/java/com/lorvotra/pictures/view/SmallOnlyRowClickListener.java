/*
 * Click listener that flips builder.thirdCheck. setChecked fires the box's change listener, so a
 * row click behaves like tapping the box.
 */
package com.lorvotra.pictures.view;

import android.view.View;

final class SmallOnlyRowClickListener implements View.OnClickListener{
	final ChoiceDialogBuilder builder;
	
	SmallOnlyRowClickListener(ChoiceDialogBuilder builder){
		this.builder = builder;
	}
	
	public void onClick(View v) {
		// Toggles rather than sets, so this can uncheck the only checked box.
		builder.thirdCheck.setChecked(!builder.thirdCheck.isChecked());
	}
}
