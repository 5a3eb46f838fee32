/*
 * Callback receiving the dialog, the chosen label and its key; RadioCheckListener passes keys 1 to
 * 6.
 */
package com.lorvotra.pictures.view;

import android.content.DialogInterface;

public interface SelectionCallback{
	public void onSelected(DialogInterface dialog, String text, int key); 
}
