/*
 * Passes a confirm-button click to the builder's ConfirmCallback with the dialog and the
 * checkbox's Boolean tag. create starts that tag at true and makes the dialog the checkbox's click
 * listener.
 */
package com.lorvotra.pictures.view;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    final ConfirmDialogBuilder builder;
    final ConfirmDialog dialog;
    
    ConfirmClickListener(ConfirmDialogBuilder aBuilder, ConfirmDialog aDialog) {
        builder = aBuilder;
        dialog = aDialog;
    }

    @Override
    public final void onClick(View v) {
        builder.confirmListener.onConfirm(dialog, (Boolean) builder.checkBox.getTag());
    }
}
