package com.lorvotra.pictures.activity;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.lorvotra.pictures.view.SelectionCallback;

/**
 * Handles a choice from a type-selection dialog: it closes the dialog, adjusts the feedback text
 * when switching into or out of type 6, stores the type and shows the label.
 */
final class FeedBackChoiceListener implements SelectionCallback {
    final FeedBackActivity activity;

    FeedBackChoiceListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(DialogInterface dialog, String text, int type) {
        dialog.cancel();

        // Only a switch across type 6 changes the text: leaving 6 clears it, and entering 6 loads
        // a preset string with the cursor at its end.
        if (6 == activity.feedbackType && type != 6) {
            activity.contentEdit.setText("");
        } else if (6 != activity.feedbackType && type == 6) {
            activity.contentEdit.setText(activity.getResources().getString(2131362031));
            activity.contentEdit.setSelection(activity.contentEdit.getText().toString().length());
        }

        activity.feedbackType = type;
        // An empty label keeps the old label and colour, though the type is still updated.
        if (!TextUtils.isEmpty(text)) {
            activity.typeSelector.setText(text);
            activity.typeSelector.setTextColor(activity.getResources().getColor(2131165188));
        }
    }
}
