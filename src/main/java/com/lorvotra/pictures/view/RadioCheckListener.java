/*
 * Listens to the quality radio group of an OptionsDialog. It turns the checked button into a label
 * string, taken from the owner's context resources, and a numeric key. Both go to the owner's
 * selection callback, together with the ThemedDialog.
 */
package com.lorvotra.pictures.view;

import android.widget.RadioGroup;

import com.lorvotra.pictures.R;

final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener{
	final OptionsDialog owner;
	final ThemedDialog dialog;

	RadioCheckListener(OptionsDialog owner, ThemedDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The id is read back from the group; a cleared group gives -1, which matches no case, so
		// nothing is reported.
		int id = group.getCheckedRadioButtonId();
		switch (id) {
		// radio_original maps to key 6, while radio_one to radio_five map to keys 1 to 5.
		case R.id.radio_original:
			// Every case skips the call when the owner has no callback set.
			if (owner.callback != null)
				owner.callback.onSelected(dialog,owner.context.getResources()
						.getString(R.string.original_pic_text), 6);
			break;
		case R.id.radio_one:
			if (owner.callback != null)
				owner.callback.onSelected(dialog,owner.context.getResources()
						.getString(R.string.quality_one_pic_text), 1);
			break;
		case R.id.radio_two:
			if (owner.callback != null)
				owner.callback.onSelected(dialog,owner.context.getResources()
						.getString(R.string.quality_two_pic_text), 2);
			break;
		case R.id.radio_three:
			if (owner.callback != null)
				owner.callback.onSelected(dialog,owner.context.getResources()
						.getString(R.string.quality_three_pic_text), 3);
			break;
		case R.id.radio_four:
			if (owner.callback != null)
				owner.callback.onSelected(dialog,owner.context.getResources()
						.getString(R.string.quality_four_pic_text), 4);
			break;
		case R.id.radio_five:
			if (owner.callback != null)
				owner.callback.onSelected(dialog,owner.context.getResources()
						.getString(R.string.quality_five_pic_text), 5);
		// The radio_five case has no break of its own and falls into this default, which only
		// breaks.
		default:
			break;
		}
	}
}
