/*
 * Shows a swipeable full-screen viewer over a list of pictures, with hideable top and bottom bars
 * and buttons to set a wallpaper, share, delete or go back. The list comes from a static field on
 * FileManagerActivity or, after recreation, from the saved bundle. currentIndex tracks the shown
 * page and is kept current by PictureDetailPageListener, which also refreshes the counter. Each
 * resume drops entries whose files are gone and closes the viewer once none remain.
 */
package com.lorvotra.pictures.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.entity.MediaFileInfo;
import com.lorvotra.pictures.helper.PictureOperator;
import com.lorvotra.pictures.helper.WallpaperSetter;
import com.lorvotra.pictures.view.TitledDialogBuilder;
import com.lorvotra.pictures.view.zoomview.ZoomListener;

import java.io.File;
import java.util.ArrayList;

public class PictureDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private ViewPager pager;
	private View wallpaperButton;
	private ImageButton deleteButton;
	private TextView pageCounter;
	private ImageButton moreButton;
	private View backButton;
	/**
	 * Package-private so the helper listeners can read it; null when neither the saved bundle nor
	 * the static list supplied one, and then no adapter is created.
	 */
	ArrayList<MediaFileInfo> pictures;
	MediaFileInfo selectedPicture;
	PictureAdapter pagerAdapter;
	/**
	 * Zero-based position of the shown picture; the counter displays it plus one.
	 */
	int currentIndex;
	PictureOperator operator;
	View bottomBar;
	View topBar;
	/**
	 * Starts true, and onCreate also hides the bars, so the viewer opens with no bars shown.
	 */
	boolean chromeHidden = true;
	private OnPageChangeListener pageChangeListener = new PictureDetailPageListener(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picture_detail);
		// A saved bundle wins over the static list, because onStop and onDestroy null
		// FileManagerActivity.pictureList and a recreated activity would otherwise find nothing
		// there.
		if (savedInstanceState != null) {
			pictures = savedInstanceState.getParcelableArrayList("pictures");
		} else
			pictures = FileManagerActivity.pictureList;
		selectedPicture = FileManagerActivity.selectedPicture;
		operator = new PictureOperator(this);
		pager = (ViewPager) findViewById(R.id.gallery);
		wallpaperButton = findViewById(R.id.picture_btn_set_wallpaper);
		moreButton = (ImageButton) findViewById(R.id.picture_btn_more);
		deleteButton = (ImageButton) findViewById(R.id.picture_btn_delete);
		pageCounter = (TextView) findViewById(R.id.page_counter);
		bottomBar = findViewById(R.id.picture_detail_bottom_layout);
		topBar = findViewById(R.id.picture_detail_top_layout);
		backButton = findViewById(R.id.picture_detail_back);
		// Must follow the findViewById calls above, because hideChrome dereferences topBar and
		// bottomBar.
		hideChrome();
		pager.setOffscreenPageLimit(1);
		wallpaperButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		pager.setOnPageChangeListener(pageChangeListener);
		// Position comes from the "position" extra and defaults to 0 when the intent has none.
		currentIndex = getIntent().getIntExtra("position", 0);
		// Adapter, current item and counter are set up only when there is a list, since
		// updatePageCounter reads pictures.size().
		if (pictures != null) {
			pagerAdapter = new PictureAdapter(this, pictures);
			pager.setAdapter(pagerAdapter);
			pager.setCurrentItem(currentIndex);
			updatePageCounter();
		}
	}

	/**
	 * Both listeners are held as fields but not attached in this class; each toggles the bars
	 * through chromeHidden and hideChrome.
	 */
	protected ZoomListener zoomTapListener = new PictureZoomTapListener(this);
	protected View.OnClickListener chromeClickListener = new ChromeToggleClickListener(this);

	final void hideChrome() {
		chromeHidden = true;
		topBar.setVisibility(View.GONE);
		bottomBar.setVisibility(View.GONE);
	}

	final void updatePageCounter() {
		// Example: currentIndex 0 in a list of 12 gives "1/12".
		pageCounter.setText(String.format("%d/%d", currentIndex + 1, pictures.size()));
	}

	@Override
	protected void onResume() {
		super.onResume();
		dropMissingPictures();
	}

	/**
	 * The list is cleared and refilled rather than replaced, so the reference this activity holds
	 * stays the same. The viewer closes when no picture is left.
	 */
	public final void dropMissingPictures() {
		if (pictures != null) {
			// Drop pictures whose files no longer exist
			ArrayList<MediaFileInfo> sourceArray = new ArrayList<MediaFileInfo>();
			// Each entry is checked with File.exists on its path, and the entries that remain keep
			// their order; e.g. five pictures with two files removed leave three, and the counter
			// then reads "n/3".
			int length = pictures.size();
			for (int i=0;i<length;i++) {
				MediaFileInfo mediaFileInfo = pictures.get(i);
				if (new File(mediaFileInfo.path).exists()) {
					sourceArray.add(mediaFileInfo);
				}
			}
			pictures.clear();
			pictures.addAll(sourceArray);
			if (pagerAdapter != null) {
				pagerAdapter.notifyDataSetChanged();
			}
			if (pictures.isEmpty()) {
				finish();
			} else {
				updatePageCounter();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		FileManagerActivity.pictureList = null;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.picture_btn_set_wallpaper:
			// The bounds check stops get from throwing when the list has shrunk below the current
			// index.
			if (currentIndex != -1
					&& currentIndex < pictures.size()
					&& currentIndex >= 0) {
				MediaFileInfo pictureInfo = pictures.get(currentIndex);
				if (pictureInfo != null && !TextUtils.isEmpty(pictureInfo.path)) {
					// Case is ignored by upper-casing, so "photo.gif" and "PHOTO.GIF" are both
					// skipped; any other non-empty path goes to WallpaperSetter.
					if (!pictureInfo.path.toUpperCase().endsWith("GIF")) { //设置壁纸
						WallpaperSetter.getInstance().startTask(null, pictureInfo.path);
					}
				}
			}
			break;
		case R.id.picture_btn_more:
			// The positive button hands off to MoreOptionsConfirmListener; the negative button
			// only dismisses the dialog.
			TitledDialogBuilder builder = new TitledDialogBuilder(this);
			builder.setTitle(R.string.media_more_options);
			builder.setMessage(R.string.options_set_cancel);
			builder.setNegativeButton(R.string.prompt_cancel, new DismissDialogListener(this));
			builder.setPositiveButton(R.string.menu_share, new MoreOptionsConfirmListener(this));
			builder.build().show();
			break;
		case R.id.picture_detail_back:
			finish();
			break;
		case R.id.picture_btn_delete:
			// Delete passes the picture at currentIndex to PictureOperator; the list itself is not
			// changed here.
			MediaFileInfo picture = pictures.get(currentIndex);
			operator.delete(picture);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is passed on to the operator after the base class handles it.
		operator.onActivityResult(this, requestCode ,resultCode , data);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FileManagerActivity.pictureList = null;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the list under the same "pictures" key that onCreate reads back.
		outState.putParcelableArrayList("pictures", pictures);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
