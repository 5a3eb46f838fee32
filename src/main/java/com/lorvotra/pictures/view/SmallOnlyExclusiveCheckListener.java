/*
 * Check-change listener for ChoiceDialogBuilder's boxes. When its box becomes checked it clears
 * secondCheck and firstCheck, so, together with the sibling listeners, no more than one box stays
 * checked.
 */
package com.lorvotra.pictures.view;

import android.widget.CompoundButton;

final class SmallOnlyExclusiveCheckListener implements CompoundButton.OnCheckedChangeListener{
	final ChoiceDialogBuilder builder;

	SmallOnlyExclusiveCheckListener(ChoiceDialogBuilder builder) {
		this.builder = builder;
	}
	
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Acts only on checking. Clearing the other boxes fires their listeners with false, which
		// do nothing, so there is no loop.
		if(isChecked){
			builder.secondCheck.setChecked(false);
			builder.firstCheck.setChecked(false);
		}
	}
}
