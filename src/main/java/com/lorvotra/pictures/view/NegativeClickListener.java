/*
 * On a cancel click, calls the builder's negative listener with BUTTON_NEGATIVE if one is set. It
 * then dismisses the builder's current dialog whether or not there is a listener.
 */
package com.lorvotra.pictures.view;

import android.app.Dialog;
import android.view.View;

final class NegativeClickListener implements View.OnClickListener {
    final MessageDialogBuilder builder;
    
    NegativeClickListener(MessageDialogBuilder aBuilder) {
        builder = aBuilder;
    }

    @Override
    public final void onClick(View v) {
        if (builder.negativeListener != null) {
            builder.negativeListener.onClick(builder.dialog, Dialog.BUTTON_NEGATIVE);
        }
        builder.dialog.dismiss();
    }
}
