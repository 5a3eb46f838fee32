/*
 * Sends a click on the confirm dialog's cancel button to the builder's negative listener, passing
 * the dialog and BUTTON_NEGATIVE; the dialog is not dismissed here.
 */
package com.lorvotra.pictures.view;

import android.app.Dialog;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final ConfirmDialogBuilder builder;
    final ConfirmDialog dialog;
    
    CancelClickListener(ConfirmDialogBuilder aBuilder, ConfirmDialog aDialog) {
        builder = aBuilder;
        dialog = aDialog;
    }
    
    @Override
    public final void onClick(View view) {
        builder.negativeListener.onClick(dialog, Dialog.BUTTON_NEGATIVE);
    }
}
