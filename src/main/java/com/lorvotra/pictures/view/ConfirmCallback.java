/*
 * Callback for the confirm button that receives the dialog and the checkbox state.
 */
package com.lorvotra.pictures.view;

import android.content.DialogInterface;

public interface ConfirmCallback {
    
    void onConfirm(DialogInterface dialog, boolean noLongerAlert);
}
