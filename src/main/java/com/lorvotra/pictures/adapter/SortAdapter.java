/*
 * Supplies the rows of a sort popup from a fixed array of labels, one CheckedTextView per label,
 * and checks the row whose index equals selectedPosition.
 */
package com.lorvotra.pictures.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.lorvotra.pictures.R;

/**
 * Rows of the sort popup; the row at selectedPosition shows checked.
 */
public final class SortAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final String[] items;
	/**
	 * Set by the caller. Rows only show a new value when they are bound again, for example after
	 * notifyDataSetChanged. A value outside 0 to length-1 leaves every row unchecked.
	 */
	public int selectedPosition;

	public SortAdapter(Context context, String[] items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled row when one is given. The cast needs the root of pop_item to be a
		// CheckedTextView.
		CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
				: inflater.inflate(R.layout.pop_item, parent, false));
		view.setText(items[position]);
		view.setChecked(position == selectedPosition);
		return view;
	}
}
