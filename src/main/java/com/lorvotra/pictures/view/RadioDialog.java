/*
 * Builds a StyledDialog with one radio button per string in items, pre-checks checkedIndex, and
 * hands itself and the dialog to the confirm and cancel listeners. radioGroup stays null until
 * create runs, and each create inflates a fresh layout and replaces it.
 */
package com.lorvotra.pictures.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lorvotra.pictures.R;

import java.util.List;

/**
 * Single-choice list dialog. Confirm hands the checked row's index to the ItemSelectListener,
 * which closes the dialog; cancel only closes it.
 */
public final class RadioDialog {
	final Context context;
	final List<String> items;
	final ItemSelectListener itemSelectListener;
	private final int checkedIndex;
	RadioGroup radioGroup;

	public RadioDialog(Context context, List<String> items, int checkedIndex, ItemSelectListener listener) {
		this.context = context;
		// The list is held by reference and read only in create, so changes made to it before
		// create are shown.
		this.items = items;
		this.checkedIndex = checkedIndex;
		this.itemSelectListener = listener;
	}

	public StyledDialog create() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		StyledDialog dialog = new StyledDialog(context);
		View view = inflater.inflate(R.layout.radio_dialog, null);
		dialog.setContentView(view);
		radioGroup = (RadioGroup) view.findViewById(R.id.radio_group);
		// Each button's id is its index, so the checked id is the row's position in items.
		for (int i = 0; i < items.size(); i++) {
			RadioButton button = new RadioButton(context);
			button.setId(i);
			button.setText(items.get(i));
			radioGroup.addView(button);
		}
		// With ids 0 to items.size() − 1, checkedIndex 2 with three items pre-checks the third
		// row.
		radioGroup.check(checkedIndex);
		view.findViewById(R.id.confirm_btn).setOnClickListener(new RadioConfirmClickListener(this, dialog));
		view.findViewById(R.id.cancel_btn).setOnClickListener(new DismissClickListener(this, dialog));
		return dialog;
	}
}
