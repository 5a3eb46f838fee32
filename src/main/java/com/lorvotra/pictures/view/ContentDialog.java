/*
 * A Dialog built with the app's DialogTheme style; setContentView is overridden only to call the
 * Dialog version unchanged.
 */
package com.lorvotra.pictures.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import com.lorvotra.pictures.R;

public final class ContentDialog extends Dialog {

    public ContentDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
    }
}
