/*
 * Dialog subclass that only sets the theme to DialogTheme when it is constructed; all other
 * behaviour is Dialog's.
 */
package com.lorvotra.pictures.view;

import android.app.Dialog;
import android.content.Context;
import com.lorvotra.pictures.R;

/** 我们APP主题风格的对话框 */

public final class ThemedDialog extends Dialog {
    
    public ThemedDialog(Context context) {
        super(context, R.style.DialogTheme);
    }
}
