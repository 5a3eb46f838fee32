/*
 * Created by PictureAdapter for each inflated picture cell; checkBox and selectedMask are public
 * for code outside the package.
 */
package com.lorvotra.pictures.adapter;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

/**
 * Widgets of a picture cell, kept as its R.id.item_data tag.
 */
public final class PictureViewHolder {
	public CompoundButton checkBox;
	public View selectedMask;
	ImageView image;
}
