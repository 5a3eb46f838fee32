/*
 * Filled once per inflated cell by AlbumAdapter; checkBox and selectedMask are public, so code
 * outside the package can reach them.
 */
package com.lorvotra.pictures.adapter;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Widgets of an album cell, kept as its R.id.item_data tag.
 */
public final class AlbumViewHolder {
	public CompoundButton checkBox;
	public View selectedMask;
	ImageView cover;
	TextView name;
}
