/*
 * Wires a site-choosing panel found inside root. The header toggles contentLayout, and opening it
 * sends a site-list request whose reply SiteListHandler stores in loadedConfigs. refreshList
 * copies that into configList and rebuilds the rows, and SiteItemClickListener picks from
 * configList by row position.
 */
package com.lorvotra.pictures.view;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.entity.ServerConfig;
import com.lorvotra.pictures.helper.ApkScanUtils;
import com.lorvotra.pictures.imagecache.BitmapResources;
import com.lorvotra.pictures.util.DomainPrefs;
import com.lorvotra.pictures.util.SharedPrefsUtil;
import com.lorvotra.pictures.util.SelectedSite;

import java.util.ArrayList;
import java.util.List;

/**
 * The site panel inside a layout: its header shows the current site's name and icon, a tap on it
 * opens the list of sites from the server, and its update button asks for a newer version.
 */
public final class SitePanel implements View.OnClickListener {
	final Context context;
	final TextView nameView;
	final ImageView iconView;
	final View contentLayout;
	private final ListView listView;
	/**
	 * Handler() binds to the constructing thread's Looper, so the panel must be built on a thread
	 * that has one, and replies arrive there.
	 */
	private final Handler handler = new SiteListHandler(this);
	/**
	 * Latest list from the server, replaced by each successful reply with a result; null until the
	 * first one.
	 */
	List<ServerConfig> loadedConfigs;
	/**
	 * The list the rows were built from. Row positions index into it, so it changes only together
	 * with the adapter.
	 */
	List<ServerConfig> configList;

	public SitePanel(Context context, View root) {
		this.context = context;
		nameView = (TextView) root.findViewById(R.id.panel_name);
		iconView = (ImageView) root.findViewById(R.id.panel_icon);
		contentLayout = root.findViewById(R.id.panel_content);
		listView = (ListView) root.findViewById(R.id.panel_list);
		listView.setOnItemClickListener(new SiteItemClickListener(this));
		root.findViewById(R.id.panel_header).setOnClickListener(this);
		root.findViewById(R.id.check_update).setOnClickListener(this);
		showSite();
	}

	/** The header shows the stored site's name and icon. */
	public void showSite() {
		nameView.setText(SelectedSite.getSelectedName(context));
		// The icon path comes from the SETTING_DOMAIN preferences under DomainPrefs.nationImg and
		// is drawn at 100x100 with ic_launcher as the placeholder.
		BitmapResources.getInstance().loadImage(SharedPrefsUtil.getString(context, "SETTING_DOMAIN",
				DomainPrefs.nationImg.key, DomainPrefs.nationImg.defaultValue), iconView, 100, 100, R.drawable.ic_launcher, true);
	}

	public Context getContext() {
		return context;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.check_update) {
			MessageDialogBuilder builder = new MessageDialogBuilder(context)
					.setMessage(context.getString(R.string.check_update_confirm))
					.setPositiveListener(new CheckUpdateClickListener(this));
			// Default button texts are set on the builder before create, and the dialog then asks
			// for confirmation with CheckUpdateClickListener on its positive button.
			builder.setDefaultPositiveText();
			builder.setDefaultNegativeText();
			builder.create().show();
		} else if (contentLayout.getVisibility() == View.VISIBLE) {
			hidePanel();
		} else {
			// The list shows at once when it was loaded before; the answer refreshes it.
			contentLayout.setVisibility(View.VISIBLE);
			if (loadedConfigs != null) {
				refreshList();
			}
			// Each opening sends a new request, even when a list is already loaded.
			ApkScanUtils.requestSiteList(context, handler);
		}
	}

	void hidePanel() {
		contentLayout.setVisibility(View.GONE);
	}

	/**
	 * Shows the loaded sites; the rows follow configList's order.
	 */
	void refreshList() {
		configList = loadedConfigs;
		List<String> titles = new ArrayList<String>();
		for (ServerConfig config : configList) {
			titles.add(config.getTitle());
		}
		// A new adapter is built on each call; simple_list_item_1 shows each title as a single
		// text row.
		listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, titles));
	}
}
