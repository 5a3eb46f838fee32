/*
 * Popup that shows a SortAdapter's items in a ListView inflated from pop_items_layout. Item clicks
 * go to whatever listener is passed to setItemClickListener. The popup wraps its content in both
 * directions and takes focus.
 */
package com.lorvotra.pictures.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.adapter.SortAdapter;

public final class ItemPopupWindow extends PopupWindow{
	private SortAdapter adapter;
	private View contentView;
	private LayoutInflater inflater;
	private ListView listView;
	
	public ItemPopupWindow(Context context, SortAdapter adapter) {
		super(context);
		this.adapter = adapter;
		this.inflater = LayoutInflater.from(context);
		this.contentView = inflater.inflate(R.layout.pop_items_layout, null);
		this.listView = (ListView)contentView.findViewById(R.id.list);
		listView.setAdapter(this.adapter);
		this.setContentView(contentView);
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// An empty BitmapDrawable gives the popup a background; PopupWindow relies on one to
		// handle back-key and outside-touch dismissal on older platform versions.
		this.setBackgroundDrawable(new BitmapDrawable());
		// Focusable lets the popup receive key events, including back, while it is showing.
		this.setFocusable(true);
		this.setOutsideTouchable(false);
	}
	
	/**
	 * Forwards straight to the ListView, replacing any earlier listener.
	 */
	public void setItemClickListener(AdapterView.OnItemClickListener listener){
		listView.setOnItemClickListener(listener);
	}
}
