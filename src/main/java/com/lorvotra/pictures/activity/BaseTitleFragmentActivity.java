/*
 * setContentLayout sets the layout, finds the title bar views, puts the activity title in, then
 * runs a BaseTitleCountUpdater built with this activity; updateCounts writes the counts as
 * "first/second".
 */
package com.lorvotra.pictures.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.lorvotra.pictures.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen with a title bar (back button, title, item counts) above its content.
 */
public abstract class BaseTitleFragmentActivity extends FragmentActivity {

	protected View backView;
	private TextView countView;
	/**
	 * Three item lists shared with classes in this package; all start empty.
	 */
	final List<Object> mainItems = new ArrayList<Object>();
	final List<Object> extraItems = new ArrayList<Object>();
	final List<Object> otherItems = new ArrayList<Object>();

	/**
	 * Sets the layout, which holds the title bar views back_btn, title_text and title_count; the
	 * title shows the activity's label and the counts of the item collections.
	 */
	protected void setContentLayout(int layoutRes) {
		setContentView(layoutRes);
		backView = findViewById(R.id.back_btn);
		countView = (TextView) findViewById(R.id.title_count);
		((TextView) findViewById(R.id.title_text)).setText(getTitle());
		// runOnUiThread runs the updater at once when already on the UI thread, otherwise posts
		// it.
		runOnUiThread(new BaseTitleCountUpdater(this));
	}

	void updateCounts(int first, int second) {
		countView.setText(first + "/" + second);
		// Hidden only when both counts are zero: updateCounts(0, 0) hides it, updateCounts(3, 5)
		// shows "3/5".
		countView.setVisibility(first + second > 0 ? View.VISIBLE : View.GONE);
	}
}
