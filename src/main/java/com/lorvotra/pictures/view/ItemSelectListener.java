/*
 * Callback that receives a dialog and the index of the chosen item.
 */
package com.lorvotra.pictures.view;

import android.content.DialogInterface;

public interface ItemSelectListener {
    void onItemSelected(DialogInterface dialog, int which);
}
