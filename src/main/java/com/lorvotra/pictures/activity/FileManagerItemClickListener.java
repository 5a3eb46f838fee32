/*
 * Handles a tap in the popup list: it marks the position in popupAdapter and redraws the list,
 * forwards the position to selectionListener, then dismisses the popup.
 */
package com.lorvotra.pictures.activity;

import android.view.View;
import android.widget.AdapterView;

final class FileManagerItemClickListener implements AdapterView.OnItemClickListener {
	final FileManagerActivity activity;

	FileManagerItemClickListener(FileManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.popupAdapter.selectedPosition = position;
		activity.popupAdapter.notifyDataSetChanged();
		if (activity.selectionListener != null) {
			activity.selectionListener.onPopupItemSelected(position);
		}
		// Any exception from dismiss is swallowed, so the selection made above still stands.
		try {
			if (activity.popupWindow != null) {
				activity.popupWindow.dismiss();
			}
		} catch (Exception e) {
		}
	}
}
