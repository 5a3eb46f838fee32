/*
 * On a confirm click, calls the builder's positive listener with BUTTON_POSITIVE if one is set. It
 * then dismisses the builder's current dialog whether or not there is a listener.
 */
package com.lorvotra.pictures.view;

import android.app.Dialog;
import android.view.View;

final class PositiveClickListener implements View.OnClickListener {
    final MessageDialogBuilder builder;
    
    PositiveClickListener(MessageDialogBuilder aBuilder) {
        builder = aBuilder;
    }
    
    @Override
    public void onClick(View view) {
        if (builder.positiveListener != null) {
            builder.positiveListener.onClick(builder.dialog, Dialog.BUTTON_POSITIVE);
        }
        builder.dialog.dismiss();
    }
}
