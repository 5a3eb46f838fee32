/*
 * The adapter keeps its own list object and changes it in place through setPictures and remove,
 * each followed by notifyDataSetChanged. getPictures hands out that same live list. Header and
 * picture cells are separate view types with separate layouts. Picture cells reuse a
 * PictureViewHolder kept under R.id.item_data, with the picture itself under R.id.item_data2.
 */
package com.lorvotra.pictures.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.entity.MediaFileInfo;
import com.lorvotra.pictures.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture grid of an open album. Its first row (HEADER_CELLS cells, one grid row) heads the album
 * with its name and count and takes no clicks; the pictures follow, so picture i is at position
 * i + HEADER_CELLS.
 */
public final class PictureAdapter extends BaseAdapter {
	public static final int HEADER_CELLS = 3;
	/**
	 * Thumbnails load at 240 by 240; AlbumAdapter uses the same size through loadThumbnail.
	 */
	private static final int THUMBNAIL_SIZE = 240;
	private final LayoutInflater inflater;
	private final ArrayList<MediaFileInfo> pictures;
	public boolean editMode;
	/**
	 * Empty until setPictures, so the header first reads " (n)".
	 */
	public String title = "";

	public PictureAdapter(Context context, ArrayList<MediaFileInfo> pictures) {
		this.inflater = LayoutInflater.from(context);
		this.pictures = pictures;
	}

	public ArrayList<MediaFileInfo> getPictures() {
		return pictures;
	}

	public void setPictures(String title, List<MediaFileInfo> list) {
		this.title = title;
		// The contents are replaced in place, so callers holding the list from getPictures see the
		// new pictures.
		pictures.clear();
		pictures.addAll(list);
		notifyDataSetChanged();
	}

	public void remove(MediaFileInfo picture) {
		// Removes the first equal entry; an absent picture leaves the list unchanged but still
		// redraws.
		pictures.remove(picture);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// For example, 5 pictures give 8 cells: positions 0 to 2 are the header and 3 to 7 the
		// pictures.
		return pictures.size() + HEADER_CELLS;
	}

	@Override
	public Object getItem(int position) {
		return position < HEADER_CELLS ? null : pictures.get(position - HEADER_CELLS);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean areAllItemsEnabled() {
		// False makes the list consult isEnabled, which keeps the header cells from being clicked.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return position >= HEADER_CELLS;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position < HEADER_CELLS ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position < HEADER_CELLS) {
			TextView header = (TextView) (convertView != null ? convertView
					: inflater.inflate(R.layout.item_picture_header, parent, false));
			// Only the first header cell carries the text; the other two stay blank to fill out
			// the row.
			header.setText(position == 0 ? title + " (" + pictures.size() + ")" : "");
			return header;
		}
		PictureViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_picture, parent, false);
			holder = new PictureViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.item_image);
			holder.checkBox = (CompoundButton) convertView.findViewById(R.id.item_check);
			holder.selectedMask = convertView.findViewById(R.id.item_selected_mask);
			convertView.setTag(R.id.item_data, holder);
		} else {
			holder = (PictureViewHolder) convertView.getTag(R.id.item_data);
		}
		MediaFileInfo picture = pictures.get(position - HEADER_CELLS);
		convertView.setTag(R.id.item_data2, picture);
		holder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
		// Set even outside edit mode, so a recycled cell drops the previous picture's check.
		holder.checkBox.setChecked(picture.selected);
		holder.selectedMask.setVisibility(picture.selected ? View.VISIBLE : View.GONE);
		loadThumbnail(picture, holder.image);
		return convertView;
	}

	static void loadThumbnail(MediaFileInfo info, ImageView view) {
		ImageLoader.getInstance().loadImage(info, view, null, THUMBNAIL_SIZE, THUMBNAIL_SIZE);
	}
}
