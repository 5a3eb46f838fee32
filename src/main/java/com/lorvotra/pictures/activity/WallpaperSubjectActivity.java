/*
 * Two requests fill the page: the subject's details and its wallpaper list. Each is parsed off the
 * UI thread into a volatile field. The list's parser then posts its result back to the UI thread,
 * which shows either the rows or an error. reload sends the details request only while no subject
 * is parsed, so a retry after a failure asks again for what is still missing, plus the list. The
 * header stays hidden until showContent fills it, and clicked positions are shifted past the
 * header before the detail screen opens.
 */
package com.lorvotra.pictures.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.entity.WallpaperAlbum;
import com.lorvotra.pictures.entity.WallpaperEntity;
import com.lorvotra.pictures.entity.WallpaperList;
import com.lorvotra.pictures.http.BackgroundTask;
import com.lorvotra.pictures.imagecache.BitmapResources;
import com.lorvotra.pictures.http.HttpRequest;
import com.lorvotra.pictures.view.StateListView;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A subject's page: its picture and description (extra "id", title in "title") over its
 * wallpapers. A failed list shows in the state view, whose tap loads again.
 */
public class WallpaperSubjectActivity extends BaseActivity {

	StateListView stateView;

	private View header;

	/**
	 * Written by parseSubject on a worker thread and read on the UI thread, hence volatile; it
	 * stays null until the details parse, and reload uses that null to decide whether to ask
	 * again.
	 */
	private volatile WallpaperAlbum subject;

	/**
	 * The last parsed list; item clicks hand this list, not the adapter, to the detail screen, so
	 * its order must match the rows, which showWallpapers keeps by copying it in order.
	 */
	private volatile List<WallpaperEntity> loaded;

	private ArrayAdapter<WallpaperEntity> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subject);
		((TextView) findViewById(R.id.subject_name)).setText(getIntent().getStringExtra("title"));
		findViewById(R.id.subject_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		stateView = (StateListView) findViewById(R.id.subject_wallpapers);
		// Inflated against the list for its layout parameters but not attached; addHeaderView
		// attaches it, and its false flag keeps the header from being clicked or selected.
		header = LayoutInflater.from(this).inflate(R.layout.subject_header, stateView, false);
		header.setVisibility(View.GONE);
		stateView.addHeaderView(header, null, false);
		// Resource 0 is never inflated, because getView below builds every row itself from
		// subject_wallpaper_item.
		adapter = new ArrayAdapter<WallpaperEntity>(this, 0) {
			@Override
			public View getView(int position, View view, ViewGroup parent) {
				if (view == null) {
					view = LayoutInflater.from(getContext()).inflate(R.layout.subject_wallpaper_item, parent, false);
				}
				((TextView) view.findViewById(R.id.wallpaper_title)).setText(getItem(position).getTitle());
				BitmapResources.getInstance().loadImage(getItem(position).getThumbPath(),
						(ImageView) view.findViewById(R.id.wallpaper_thumb), 0, 0, android.R.color.darker_gray, false);
				return view;
			}
		};
		stateView.setAdapter(adapter);
		stateView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The header takes list position 0, so with one header the first wallpaper, at
				// position 1, opens as index 0 of loaded.
				startActivity(WallpaperNewDetailActivity.intent(WallpaperSubjectActivity.this, loaded,
						position - stateView.getHeaderViewsCount(), 1));
			}
		});
		stateView.setStateListener(new WallpaperSubjectListener(this));
		reload();
	}

	void reload() {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// A missing extra sends id 0.
		params.add(new BasicNameValuePair("id", String.valueOf(getIntent().getIntExtra("id", 0))));
		if (subject == null) {
			BackgroundTask.runTask(new HttpRequest(this, "/android/subject.htm", params,
					new WallpaperSubjectParser(this), (byte) 0), true);
		}
		BackgroundTask.runTask(new HttpRequest(this, "/android/subjectWallpapers.htm", params,
				new WallpaperSubjectWallpapersParser(this), (byte) 0), true);
	}

	/**
	 * The subject's header; runs off the UI thread.
	 */
	Object parseSubject(String response) throws Exception {
		subject = new WallpaperAlbum(new JSONObject(response));
		return subject;
	}

	/**
	 * The subject's wallpapers ("data"); runs off the UI thread.
	 */
	Object parseWallpapers(String json) throws Exception {
		// Replaces the previous list wholesale; the rows change only when showWallpapers copies it
		// into the adapter.
		loaded = new WallpaperList(this, new JSONObject(json), "data").wallpapers;
		return loaded;
	}

	/**
	 * Needs subject set; calling it before the details are parsed fails on the null.
	 */
	void showContent() {
		((TextView) header.findViewById(R.id.subject_description)).setText(subject.getDescription());
		ImageView picture = (ImageView) header.findViewById(R.id.subject_header_picture);
		BitmapResources.getInstance().loadImage(subject.getPicturePath(), picture, 0, 0, android.R.color.darker_gray, false);
		header.setVisibility(View.VISIBLE);
	}

	void showWallpapers() {
		stateView.stopLoading();
		// Clearing first keeps a reload from appending a second copy of the list.
		adapter.clear();
		for (WallpaperEntity wallpaper : loaded) {
			adapter.add(wallpaper);
		}
	}

	void showError(int state) {
		stateView.setState(true);
		// Only a network error gets the time-out message; every other failed state reads as a
		// server error.
		new AlertDialog.Builder(this).setMessage(state == HttpRequest.STATE_NETWORK_ERROR
				? R.string.connect_time_out : R.string.server_error)
				.setPositiveButton(R.string.done, new WallpaperSubjectDismissListener(this)).show();
	}
}
