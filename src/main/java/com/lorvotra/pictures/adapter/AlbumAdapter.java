/*
 * getView reuses recycled cells through an AlbumViewHolder and rebinds the text, check state, mask
 * and cover for each position. The list is held as given, not copied. Changes to it, or to
 * editMode, show only after notifyDataSetChanged.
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

import java.util.List;

/**
 * Album grid: each cell shows the album's cover, name and count; in edit mode a check box and
 * the selection mask.
 */
public final class AlbumAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final List<MediaFileInfo> albums;
	public boolean editMode;

	public AlbumAdapter(Context context, List<MediaFileInfo> albums) {
		this.inflater = LayoutInflater.from(context);
		this.albums = albums;
	}

	@Override
	public int getCount() {
		return albums.size();
	}

	@Override
	public Object getItem(int position) {
		return albums.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AlbumViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_album, parent, false);
			holder = new AlbumViewHolder();
			holder.cover = (ImageView) convertView.findViewById(R.id.item_image);
			holder.name = (TextView) convertView.findViewById(R.id.item_name);
			holder.checkBox = (CompoundButton) convertView.findViewById(R.id.item_check);
			holder.selectedMask = convertView.findViewById(R.id.item_selected_mask);
			// Kept under its own id key, apart from the album tag item_data2 set below.
			convertView.setTag(R.id.item_data, holder);
		} else {
			holder = (AlbumViewHolder) convertView.getTag(R.id.item_data);
		}
		MediaFileInfo album = albums.get(position);
		// Reset on every bind, since a recycled cell now shows another album; code holding only
		// the view can reach its album this way.
		convertView.setTag(R.id.item_data2, album);
		// For example, an album named Trips with 12 pictures reads "Trips (12)".
		holder.name.setText(album.albumName + " (" + album.count + ")");
		holder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
		// Set even outside edit mode, so a recycled cell never keeps a previous album's check.
		holder.checkBox.setChecked(album.selected);
		holder.selectedMask.setVisibility(album.selected ? View.VISIBLE : View.GONE);
		// Covers load at the same 240-pixel thumbnail size PictureAdapter uses.
		PictureAdapter.loadThumbnail(album, holder.cover);
		return convertView;
	}
}
