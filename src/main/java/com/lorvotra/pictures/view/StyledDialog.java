/*
 * A plain Dialog whose only difference is that it is built with the DialogTheme style.
 */
package com.lorvotra.pictures.view;

import android.app.Dialog;
import android.content.Context;
import com.lorvotra.pictures.R;

/** 带主题风格的对话框 */
public final class StyledDialog extends Dialog {
    public StyledDialog(Context context) {
        super(context, R.style.DialogTheme);
    }
}
