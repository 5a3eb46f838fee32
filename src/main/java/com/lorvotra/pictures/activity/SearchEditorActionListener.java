/*
 * Runs a search with the field's current text on any editor action.
 */
package com.lorvotra.pictures.activity;

import android.view.KeyEvent;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchActivity activity;

    SearchEditorActionListener(SearchActivity activity){
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // actionId and event are not checked, and returning true marks each action as handled.
        activity.doSearch(v.getText().toString());
        return true;
    }
}
