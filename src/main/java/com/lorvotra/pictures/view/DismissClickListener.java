/*
 * On each click, dismisses the StyledDialog that was passed to the constructor; which view was
 * clicked makes no difference.
 */
package com.lorvotra.pictures.view;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final RadioDialog owner;
    final StyledDialog dialog;
    
    DismissClickListener(RadioDialog owner, StyledDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
