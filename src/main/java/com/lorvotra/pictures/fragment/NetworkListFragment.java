/*
 * Loads a list from the server and renders it into contentView, with a loading view and a tappable
 * error view around it. onCreateView inflates getLayout() and calls reloadData, and the request
 * reports through HandlerCallback into handler. handler hides the loading view and either calls
 * onLoadFinished or fills in the error text. Subclasses replace the layout, the path, the parsing
 * and the rendering through getLayout, getPath, parseResponse and onLoadFinished; this class
 * itself turns categories into PageHolder tiles.
 */
package com.lorvotra.pictures.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.entity.WallpaperCategory;
import com.lorvotra.pictures.http.BackgroundTask;
import com.lorvotra.pictures.http.HttpRequest;
import com.lorvotra.pictures.network.NetworkError;
import com.lorvotra.pictures.util.NetworkUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A list loaded from the server, here the categories, each a PageHolder with its picture. A failed
 * load shows the error view with the reason; a tap on it loads again.
 */
public class NetworkListFragment extends ContentFragment {

	/**
	 * What 1: the parsed list; what 2: the failed request's state.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A message that arrives after the view is gone is dropped, since the views below
			// belong to it.
			if (getView() == null) {
				return;
			}
			loadingView.setVisibility(View.GONE);
			if (msg.what == 1) {
				onLoadFinished(msg.obj);
			} else if (msg.what == 2) {
				// The error view shows the reason and the tap-to-retry hint on two lines.
				errorView.setText(errorText((Integer) msg.obj) + "\n" + getString(R.string.tap_to_retry));
				showErrorView(true);
			}
		}
	};

	View loadingView;

	TextView errorView;

	ViewGroup contentView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(getLayout(), container, false);
		loadingView = view.findViewById(R.id.loading_text);
		errorView = (TextView) view.findViewById(R.id.error_text);
		errorView.setOnClickListener(new ErrorRetryClickListener(this));
		contentView = (ViewGroup) view.findViewById(R.id.content_list);
		// Loads at once; the layout from getLayout must contain loading_text, error_text and
		// content_list, because all three are looked up first.
		reloadData();
		return view;
	}

	protected int getLayout() {
		return R.layout.fragment_network_list;
	}

	protected String getPath() {
		return "/android/categoryList.htm";
	}

	void reloadData() {
		loadingView.setVisibility(View.VISIBLE);
		// No parameters are sent; the path alone names the request, and the result reaches handler
		// through HandlerCallback.
		BackgroundTask.runTask(new HttpRequest(hostActivity, getPath(), null, new HandlerCallback(this), (byte) 0), true);
	}

	void showErrorView(boolean show) {
		errorView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	@Override
	public Object parseResponse(String response) {
		try {
			JSONArray data = new JSONObject(response).getJSONArray("data");
			List<WallpaperCategory> categories = new ArrayList<WallpaperCategory>();
			for (int i = 0; i < data.length(); i++) {
				categories.add(new WallpaperCategory(data.getJSONObject(i)));
			}
			return categories;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * One PageHolder a category, each in a box of its own.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onLoadFinished(Object data) {
		contentView.removeAllViews();
		for (WallpaperCategory category : (List<WallpaperCategory>) data) {
			FrameLayout box = new FrameLayout(hostActivity);
			// Each box needs a unique id so the transaction can place its holder in it.
			box.setId(View.generateViewId());
			contentView.addView(box);
			PageHolder holder = PageHolder.newInstance(category.picturePath, category.getName());
			// Set after newInstance rather than in the arguments, so a recreated holder has no
			// category and therefore no click listener.
			holder.category = category;
			// commitAllowingStateLoss lets the tiles be added even after state was saved, at the
			// cost of their not being in that saved state.
			getFragmentManager().beginTransaction().add(box.getId(), holder).commitAllowingStateLoss();
		}
	}

	/**
	 * The text for a failed request: a network error is "no network" when offline, a timeout
	 * otherwise; any other failure is the server's.
	 */
	final String errorText(int state) {
		// The default for any state other than a network error.
		NetworkError error = NetworkError.SERVER_ERROR;
		if (state == HttpRequest.STATE_NETWORK_ERROR) {
			// For example, a network error while connected is reported as a timeout.
			error = NetworkUtil.isConnected(hostActivity) ? NetworkError.CONNECT_TIME_OUT : NetworkError.NO_NET;
		}
		// ErrorTypeSwitchMap turns the error's ordinal into a case number; every case other than 1
		// and 3 falls through to the server error text.
		switch (ErrorTypeSwitchMap.errorCases[error.ordinal()]) {
		case 1:
			return getString(R.string.network_error);
		case 3:
			return getString(R.string.connect_time_out);
		default:
			return getString(R.string.server_error);
		}
	}
}
