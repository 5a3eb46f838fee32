package com.lorvotra.pictures.view;

import android.view.View;

final class RadioConfirmClickListener implements View.OnClickListener {
    final RadioDialog owner;
    final StyledDialog dialog;
    
    RadioConfirmClickListener(RadioDialog owner, StyledDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View view) {
        // RadioDialog gives each button its index as id, so this is the list position. RadioGroup
        // returns -1 when nothing is checked.
        int checkedIndex = owner.radioGroup.getCheckedRadioButtonId();
        // Skipped when there is no listener or the items are null or empty. The dialog is not
        // dismissed here.
        if (owner.itemSelectListener != null && owner.items != null && owner.items.size() > 0) {
            owner.itemSelectListener.onItemSelected(dialog, checkedIndex);
        }
    }
}
