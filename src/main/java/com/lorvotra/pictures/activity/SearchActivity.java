/*
 * onCreate finds the views, wires the suggestion list, the keyboard action, a text watcher and one
 * shared click listener, then starts loading hot words. Hot words and suggestions are fetched with
 * BackgroundTask and HttpRequest; each callback forwards its state and parsed data to a Handler
 * made with this activity, SearchViewHandler for hot words and SearchQueryHandler for suggestions.
 * The loading flag allows one hot-word request at a time and is cleared only through
 * onHotWordsLoaded. showViews switches among the loading, content, failed and network-error views,
 * and every search path ends in doSearch.
 */
package com.lorvotra.pictures.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.database.SearchHistory;
import com.lorvotra.pictures.entity.HotWord;
import com.lorvotra.pictures.entity.HotWordList;
import com.lorvotra.pictures.entity.SearchItem;
import com.lorvotra.pictures.entity.SearchResult;
import com.lorvotra.pictures.http.BackgroundTask;
import com.lorvotra.pictures.http.HttpRequest;
import com.lorvotra.pictures.http.ResponseCallback;
import com.lorvotra.pictures.util.AppUtils;
import com.lorvotra.pictures.view.HotWordsLayout;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Search: hot words from the server, suggestions (earlier searches first) while typing, and a search
 * that stores the keyword and opens its results.
 */
public class SearchActivity extends BaseActivity implements HotWordsLayout.OnWordClickListener {
	/** The history type of wallpaper searches. */
	static final int HISTORY_TYPE = 1;

	HotWordList hotWords;
	HotWordsLayout hotWordsLayout;
	/** The most hot words one page shows. */
	int maxHotWords = 9;
	/**
	 * Set at the start of every loadSuggestions call, empty keyword included, so it holds the
	 * latest normalised text.
	 */
	String currentKeyword;
	View loadingView, contentView, loadFailedView, networkErrorView;
	EditText searchEdit;
	ListView suggestionList;
	ArrayAdapter<String> suggestionAdapter;
	/**
	 * True from a hot-word request's start until onHotWordsLoaded; retry taps in between do
	 * nothing.
	 */
	private boolean loading;
	private final Handler viewHandler = new SearchViewHandler(this);
	private final Handler queryHandler = new SearchQueryHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		searchEdit = (EditText) findViewById(R.id.search_edit);
		hotWordsLayout = (HotWordsLayout) findViewById(R.id.hot_words_layout);
		loadingView = findViewById(R.id.search_loading);
		contentView = findViewById(R.id.hot_words_content);
		loadFailedView = findViewById(R.id.search_load_failed);
		networkErrorView = findViewById(R.id.search_network_error);
		suggestionList = (ListView) findViewById(R.id.suggestion_list);
		suggestionAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		suggestionList.setAdapter(suggestionAdapter);
		suggestionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tapped suggestion goes through doSearch like typed text, so it is normalised
				// and saved too.
				doSearch(suggestionAdapter.getItem(position));
			}
		});
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every edit, so each keystroke sends a suggestion request for the
				// normalised text.
				loadSuggestions(AppUtils.normalizeKeyword(s.toString()));
			}
		});
		View.OnClickListener clicks = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.search_button:
					// Reads the raw box text; doSearch normalises it and ignores blanks.
					doSearch(searchEdit.getText().toString());
					break;
				case R.id.hot_words_shuffle:
					// Fades the hot words in from 20% to full opacity over 300 ms; the animation
					// listener gets this activity.
					Animation animation = new AlphaAnimation(0.2f, 1f);
					animation.setDuration(300);
					animation.setAnimationListener(new SearchAnimationListener(SearchActivity.this));
					hotWordsLayout.startAnimation(animation);
					break;
				// Only the failed and network-error views reach the default case, and both retry
				// the hot-word load.
				default:
					loadHotWords();
					break;
				}
			}
		};
		findViewById(R.id.search_button).setOnClickListener(clicks);
		findViewById(R.id.hot_words_shuffle).setOnClickListener(clicks);
		loadFailedView.setOnClickListener(clicks);
		networkErrorView.setOnClickListener(clicks);
		loadHotWords();
	}

	private void loadHotWords() {
		if (loading) {
			return;
		}
		loading = true;
		// A reload over content already shown keeps it in place; otherwise the loading view
		// replaces whatever else is shown.
		if (!isContentShown()) {
			showViews(new View[] { loadingView });
		}
		BackgroundTask.runTask(new HttpRequest(getApplicationContext(), "/android/hotWords.htm", null,
				new ResponseCallback() {
					@Override
					public Object parseResponse(String response) {
						HotWordList list = new HotWordList();
						list.loadWords(response);
						return list;
					}

					@Override
					public void onResult(int state, Object data) {
						// obtainMessage puts the state in what and the data in obj; sendToTarget
						// queues it on the handler's thread.
						viewHandler.obtainMessage(state, data).sendToTarget();
					}
				}, (byte) 0), true);
	}

	/** Asks the server for the keyword's suggestions; the history's matching keywords come first. */
	private void loadSuggestions(final String keyword) {
		// Recorded before the empty check, so clearing the box updates it too.
		currentKeyword = keyword;
		if (TextUtils.isEmpty(keyword)) {
			// Empty text hides the list and sends no request.
			suggestionList.setVisibility(View.GONE);
			return;
		}
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("keyword", keyword));
		BackgroundTask.runTask(new HttpRequest(getApplicationContext(), "/android/searchSuggest.htm", params,
				new ResponseCallback() {
					@Override
					public Object parseResponse(String response) {
						SearchResult result = new SearchResult();
						try {
							// Reads the searchList array inside the response's data object;
							// malformed JSON makes the parsed data null.
							result.parseItems(new JSONObject(response).getJSONObject("data"), "searchList");
						} catch (JSONException e) {
							return null;
						}
						// Uses the keyword captured for this call, not currentKeyword, which may
						// have changed since, and the same history type that doSearch saves under.
						result.filterSuggestions(getApplicationContext(), HISTORY_TYPE, keyword);
						return result;
					}

					@Override
					public void onResult(int state, Object data) {
						Message msg = queryHandler.obtainMessage(state, data);
						// Each reply carries the keyword it was requested with under "key";
						// several requests can be in flight while typing.
						msg.getData().putString("key", keyword);
						msg.sendToTarget();
					}
				}, (byte) 0), true);
	}

	void onSearchResultRetrieved(SearchResult result) {
		// Replaces the whole list; with no items the list is hidden.
		suggestionAdapter.clear();
		for (SearchItem item : result.items) {
			suggestionAdapter.add(item.getText());
		}
		suggestionList.setVisibility(result.items.isEmpty() ? View.GONE : View.VISIBLE);
	}

	/** Stores the keyword in the history and opens its results; a blank keyword does nothing. */
	void doSearch(String text) {
		// Normalised here as well, since button clicks, suggestions and hot words arrive as raw
		// text.
		String keyword = AppUtils.normalizeKeyword(text);
		if (TextUtils.isEmpty(keyword)) {
			return;
		}
		// Saved under HISTORY_TYPE, the type filterSuggestions is also given.
		SearchHistory.saveKeyword(this, HISTORY_TYPE, keyword);
		// The results screen gets the normalised keyword in the "keyword" extra.
		startActivity(new Intent(this, SearchResultActivity.class).putExtra("keyword", keyword));
	}

	@Override
	public void onWordClick(HotWord word) {
		doSearch(word.hotWord);
	}

	boolean isContentShown() {
		return contentView.getVisibility() == View.VISIBLE;
	}

	/** Shows the given views in place of the loading, content, failed and network error views. */
	void showViews(View[] views) {
		// Hides all four first, so an empty array hides everything; showViews(new View[] {
		// loadingView }) leaves only the loading view.
		for (View view : new View[] { loadingView, contentView, loadFailedView, networkErrorView }) {
			view.setVisibility(View.GONE);
		}
		for (View view : views) {
			view.setVisibility(View.VISIBLE);
		}
	}

	void onHotWordsLoaded() {
		// The only place the flag is cleared; until this runs, no further hot-word load starts.
		loading = false;
	}
}
