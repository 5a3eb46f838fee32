/*
 * Lays out HotWord entries from a HotWordList as centred, tappable text, three equal-width columns
 * to a row, and marks on each entry that it has been displayed. Because showWords skips entries
 * already marked shown, calling it again with the same list shows the next batch. setup must run
 * first so that maxWords and the listener are set.
 */
package com.lorvotra.pictures.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvotra.pictures.entity.HotWord;
import com.lorvotra.pictures.entity.HotWordList;

/**
 * The search screen's hot words, three a row. A page shows at most maxWords words that are not
 * shown yet and marks them shown; a tap hands the word to the listener.
 */
public class HotWordsLayout extends LinearLayout implements View.OnClickListener {

	public interface OnWordClickListener {
		void onWordClick(HotWord word);
	}

	private OnWordClickListener listener;
	private int maxWords;

	public HotWordsLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setup(Context context, HotWordList words, OnWordClickListener listener, int maxWords) {
		this.listener = listener;
		this.maxWords = maxWords;
		showWords(words);
	}

	public void showWords(HotWordList words) {
		removeAllViews();
		LinearLayout row = null;
		int count = 0;
		for (HotWord word : words.words) {
			// Once count reaches maxWords the rest are skipped but not marked, so they wait for a
			// later call. With 7 fresh words and maxWords 6, two full rows show and the seventh
			// waits; maxWords 0 shows nothing.
			if (word.shown || count == maxWords) {
				continue;
			}
			if (count % 3 == 0) {
				row = new LinearLayout(getContext());
				addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
			TextView text = new TextView(getContext());
			text.setText(word.hotWord);
			text.setTag(word);
			text.setGravity(Gravity.CENTER);
			text.setPadding(0, 24, 0, 24);
			text.setOnClickListener(this);
			row.addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			word.shown = true;
			count++;
		}
	}

	@Override
	public void onClick(View v) {
		listener.onWordClick((HotWord) v.getTag());
	}
}
