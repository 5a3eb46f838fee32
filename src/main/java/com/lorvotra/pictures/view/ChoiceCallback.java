/*
 * One-method callback; ChoiceConfirmClickListener calls it with the confirmed mode, 0 to 2.
 */
package com.lorvotra.pictures.view;

public interface ChoiceCallback{
	public void onChoiceSelected(int index);
}
