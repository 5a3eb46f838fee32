/*
 * Builds a ThemedDialog from the options_dialog layout and wires its radio group and cancel
 * button. The radio handler gets this object and the dialog. The cancel handler reads
 * cancelListener at click time, so setCancelListener works before or after create.
 */
package com.lorvotra.pictures.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import com.lorvotra.pictures.R;

/**
 * Six-option radio dialog: checking an option hands its label and key to the choice listener; the
 * cancel button goes to the cancel listener.
 */
public final class OptionsDialog {
    Context context;
    SelectionCallback callback;
    DialogInterface.OnClickListener cancelListener;

    public OptionsDialog(Context aContext) {
        context = aContext;
    }

    public final ThemedDialog create() {
        final ThemedDialog dialog = new ThemedDialog(context);
        View layout = LayoutInflater.from(context).inflate(R.layout.options_dialog, null);
        dialog.setContentView(layout);
        ((RadioGroup) layout.findViewById(R.id.options_radio_group))
                .setOnCheckedChangeListener(new RadioCheckListener(this, dialog));
        layout.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed here. A listener that wants it closed must close the
                // dialog it is given, and with no listener the button does nothing.
                if (cancelListener != null) {
                    cancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            }
        });
        return dialog;
    }

    public final OptionsDialog setCancelListener(DialogInterface.OnClickListener listener) {
        cancelListener = listener;
        return this;
    }

    public final OptionsDialog setChoiceListener(SelectionCallback listener) {
        callback = listener;
        return this;
    }
}
