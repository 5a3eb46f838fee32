/*
 * Closes whichever dialog was clicked, for any button, then runs onDismiss when it is non-null.
 */
package com.lorvotra.pictures.util;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    final Runnable onDismiss = null;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if(onDismiss != null) {
            onDismiss.run();
        }
   }
}
