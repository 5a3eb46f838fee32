/*
 * Shows search results for the keyword passed in the intent. onCreate wires the grid to the
 * wallpapers list and starts a request for page 1 with this activity as its ResponseCallback.
 * parseResponse runs on the request thread: it keeps the parsed page in pictures and returns a
 * SearchResult. onResult wraps the state and result in a Message for SearchResultHandler, tagged
 * with the keyword. onSearchPicturesResultRetrieved then reads pictures and result together, so it
 * relies on parseResponse having filled pictures for the same response. The network banner is
 * driven by SearchResultConnectivityListener, which is registered for the activity's whole life.
 */
package com.lorvotra.pictures.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.entity.SearchResult;
import com.lorvotra.pictures.entity.WallpaperEntity;
import com.lorvotra.pictures.entity.WallpaperList;
import com.lorvotra.pictures.http.BackgroundTask;
import com.lorvotra.pictures.http.HttpRequest;
import com.lorvotra.pictures.http.ResponseCallback;
import com.lorvotra.pictures.imagecache.BitmapResources;
import com.lorvotra.pictures.reciver.ConnectChangeReceiver;
import com.lorvotra.pictures.reciver.NetworkChangeListener;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The wallpapers that match the keyword of the intent's "keyword", or the no-result message; a
 * banner shows while the network is off.
 */
public class SearchResultActivity extends BaseActivity implements ResponseCallback {
	String currentKeyword;
	View networkErrorView;
	View loadingView;
	TextView countView;
	TextView noResultView;
	GridView resultGrid;
	/**
	 * Backs the adapter, so it is changed only together with notifyDataSetChanged. It is also the
	 * list handed to the detail pager on a tap.
	 */
	final ArrayList<WallpaperEntity> wallpapers = new ArrayList<WallpaperEntity>();
	private ArrayAdapter<WallpaperEntity> adapter;
	/** The wallpapers of the last page, parsed on the request thread with its SearchResult. */
	private WallpaperList pictures;
	private final Handler handler = new SearchResultHandler(this);
	private final NetworkChangeListener connectivityListener = new SearchResultConnectivityListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result);
		currentKeyword = getIntent().getStringExtra("keyword");
		((TextView) findViewById(R.id.search_result_title)).setText(currentKeyword);
		networkErrorView = findViewById(R.id.search_result_network_error);
		loadingView = findViewById(R.id.search_result_loading);
		countView = (TextView) findViewById(R.id.search_result_count);
		noResultView = (TextView) findViewById(R.id.search_no_result);
		resultGrid = (GridView) findViewById(R.id.search_result_grid);
		// The resource id 0 is never used, because getView is overridden and inflates
		// item_search_result itself.
		adapter = new ArrayAdapter<WallpaperEntity>(this, 0, wallpapers) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled cell is reused, so the title and image must be set on every call,
				// even when the view came from the grid.
				View view = convertView != null ? convertView
						: getLayoutInflater().inflate(R.layout.item_search_result, parent, false);
				((TextView) view.findViewById(R.id.search_result_item_title)).setText(getItem(position).getTitle());
				BitmapResources.getInstance().loadImage(getItem(position).getThumbPath(),
						(ImageView) view.findViewById(R.id.search_result_item_image), 180, 135, 0, true);
				return view;
			}
		};
		resultGrid.setAdapter(adapter);
		resultGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Passes page 1 because only the first page has been loaded here. The keyword
				// makes the detail pager's loadMore fetch further pages from the search path
				// instead of the wallpaper list.
				startActivity(WallpaperNewDetailActivity.intent(SearchResultActivity.this, wallpapers, position, 1)
						.putExtra("keyword", currentKeyword));
			}
		});
		findViewById(R.id.search_result_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ConnectChangeReceiver.addListener(connectivityListener);
		// Applies the current network type at once, so the banner is right from the start and
		// doesn't wait for the first change.
		connectivityListener.onNetworkChanged(ConnectChangeReceiver.getNetworkType());
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("keyword", currentKeyword));
		params.add(new BasicNameValuePair("page", "1"));
		BackgroundTask.runTask(new HttpRequest(getApplicationContext(), "/android/search.htm", params, this, (byte) 0),
				true);
	}

	@Override
	protected void onDestroy() {
		// Matches the addListener in onCreate, so the receiver stops calling into this activity
		// once it is destroyed.
		ConnectChangeReceiver.removeListener(connectivityListener);
		super.onDestroy();
	}

	@Override
	public Object parseResponse(String response) {
		try {
			JSONObject data = new JSONObject(response).optJSONObject("data");
			// A missing "data" object, or any code other than 100, counts as no result, and null
			// is returned.
			if (data == null || data.optInt("code") != 100) {
				return null;
			}
			// The same "searchList" array is read twice: into the pictures field for the grid, and
			// into the returned SearchResult for the total count.
			pictures = new WallpaperList(this, data, "searchList");
			SearchResult result = new SearchResult();
			result.parseItems(data, "searchList");
			return result;
		} catch (JSONException e) {
			return null;
		}
	}

	@Override
	public void onResult(int state, Object data) {
		Message msg = handler.obtainMessage(state, data);
		// The keyword goes along in the message's Bundle under "key".
		msg.getData().putString("key", currentKeyword);
		msg.sendToTarget();
	}

	void onSearchPicturesResultRetrieved(SearchResult result) {
		loadingView.setVisibility(View.GONE);
		// Appends to the list; only page 1 is ever requested here, so this runs once per search.
		wallpapers.addAll(pictures.wallpapers);
		adapter.notifyDataSetChanged();
		if (wallpapers.isEmpty()) {
			noResultView.setText(getString(R.string.search_no_result, currentKeyword));
			noResultView.setVisibility(View.VISIBLE);
		} else {
			// The count uses the server's totalNum, not the list size. For example, with 10
			// wallpapers on the page and totalNum 57, it shows 57.
			countView.setText(getString(R.string.search_result_count, result.totalNum));
			countView.setVisibility(View.VISIBLE);
		}
	}
}
