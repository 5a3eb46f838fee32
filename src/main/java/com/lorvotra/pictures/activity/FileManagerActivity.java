/*
 * onCreate finds the title and edit bar views, sends sort, edit, delete and back clicks to
 * onClick, and adds a LocalMediaFragment that also takes edit-mode and delete calls. The sort
 * popup is built on first use over a three-item SortAdapter and then reused. Edit mode is read
 * from whether the edit bar is visible; switching it relabels the edit button, tells the fragment
 * and resets the count to zero.
 */
package com.lorvotra.pictures.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.adapter.SortAdapter;
import com.lorvotra.pictures.entity.MediaFileInfo;
import com.lorvotra.pictures.fragment.LocalMediaFragment;
import com.lorvotra.pictures.view.ItemPopupWindow;

import java.util.ArrayList;

/**
 * The local gallery: hosts LocalMediaFragment under a title bar with sort and edit, and in edit
 * mode a bar with select all, clear, the selection count and delete.
 */
public class FileManagerActivity extends FragmentActivity implements View.OnClickListener {
	/** The open album's pictures and the tapped one, read by PictureDetailActivity. */
	public static ArrayList<MediaFileInfo> pictureList;
	/**
	 * Static, so both values outlive this activity and are shared by every instance.
	 */
	public static MediaFileInfo selectedPicture;

	/**
	 * Holds the LocalMediaFragment added in onCreate; delete, edit mode and back go through it.
	 */
	LocalMediaFragment selectionListener;
	SortAdapter popupAdapter;
	ItemPopupWindow popupWindow;
	View popupAnchor;
	private View editBar;
	private TextView editButton;
	private TextView countText;
	private View deleteButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_file_manager);
		popupAnchor = findViewById(R.id.file_manager_sort);
		editBar = findViewById(R.id.file_manager_edit_bar);
		editButton = (TextView) findViewById(R.id.file_manager_edit);
		countText = (TextView) findViewById(R.id.file_manager_count);
		deleteButton = findViewById(R.id.file_manager_delete);
		popupAnchor.setOnClickListener(this);
		editButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		findViewById(R.id.file_manager_back).setOnClickListener(this);
		findViewById(R.id.file_manager_select_all).setOnClickListener(new FileManagerSelectAllListener(this));
		findViewById(R.id.file_manager_clear).setOnClickListener(new FileManagerClearListener(this));
		// Positions 0, 1 and 2 of the popup are time, name and size, in this order.
		popupAdapter = new SortAdapter(this, new String[] {getString(R.string.sort_by_time),
				getString(R.string.sort_by_name), getString(R.string.sort_by_size)});
		selectionListener = new LocalMediaFragment();
		getSupportFragmentManager().beginTransaction().add(R.id.content, selectionListener).commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.file_manager_sort:
			// Built once, with its click and dismiss listeners, then kept for later taps.
			if (popupWindow == null) {
				popupWindow = new ItemPopupWindow(this, popupAdapter);
				popupWindow.setItemClickListener(new FileManagerItemClickListener(this));
				popupWindow.setOnDismissListener(new FileManagerDismissListener(this));
			}
			// Right-aligns the popup under the sort button.
			int popupWidth = (int) (160 * getResources().getDisplayMetrics().density);
			// Posted to the anchor so the popup opens after this click is handled; it gets the
			// popup width in pixels, 160 dp, e.g. 240 px at density 1.5, and the anchor's width.
			popupAnchor.post(new FileManagerPopupRunnable(this, popupWidth, popupAnchor.getWidth()));
			break;
		case R.id.file_manager_edit:
			// A visible edit bar means edit mode is on, so the tap turns it off, and the other way
			// round.
			setEditMode(editBar.getVisibility() != View.VISIBLE);
			break;
		case R.id.file_manager_delete:
			selectionListener.deleteSelected();
			break;
		case R.id.file_manager_back:
			onBackPressed();
			break;
		}
	}

	public void setEditMode(boolean editMode) {
		editBar.setVisibility(editMode ? View.VISIBLE : View.GONE);
		editButton.setText(editMode ? R.string.cancel : R.string.edit);
		selectionListener.setEditMode(editMode);
		// The count is reset on every switch, so delete is disabled until something is selected.
		updateSelectionCount(0, 0);
	}

	/** Shows how many albums or pictures are selected; delete needs at least one. */
	public void updateSelectionCount(int type, int count) {
		// Count 0 disables delete; 3 enables it and puts 3 into the selected_count text.
		countText.setText(getString(R.string.selected_count, count));
		deleteButton.setEnabled(count > 0);
	}

	@Override
	public void onBackPressed() {
		// Back first leaves edit mode; otherwise closeAlbum decides: true keeps the screen open,
		// false lets the normal back finish it.
		if (editBar.getVisibility() == View.VISIBLE) {
			setEditMode(false);
		} else if (!selectionListener.closeAlbum()) {
			super.onBackPressed();
		}
	}
}
