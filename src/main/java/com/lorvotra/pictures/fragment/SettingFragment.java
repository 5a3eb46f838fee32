/*
 * Settings screen whose rows each open a dialog built in onClick. Each dialog answers through a
 * small listener class that is given this fragment and calls back into it. The site row is
 * asynchronous: it shows a cancelable progress dialog and asks ApkScanUtils for the site list.
 * SiteConfigHandler later fills configs and calls showConfigDialog, and SiteSelectListener saves
 * the pick. Stored values sit in three SharedPrefsUtil files, and updateViews rereads them on each
 * onResume and after restoreDefaults, using the views and panel that onCreateView set up.
 */
package com.lorvotra.pictures.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.activity.LoadingActivity;
import com.lorvotra.pictures.entity.ServerConfig;
import com.lorvotra.pictures.helper.ApkScanUtils;
import com.lorvotra.pictures.imagecache.BitmapResources;
import com.lorvotra.pictures.util.AppPrefs;
import com.lorvotra.pictures.util.DomainPrefs;
import com.lorvotra.pictures.util.SettingPrefs;
import com.lorvotra.pictures.util.SharedPrefsUtil;
import com.lorvotra.pictures.util.SelectedSite;
import com.lorvotra.pictures.view.ChoiceDialogBuilder;
import com.lorvotra.pictures.view.ApplySettingsDialogBuilder;
import com.lorvotra.pictures.view.CustomDialogBuilder;
import com.lorvotra.pictures.view.MessageDialogBuilder;
import com.lorvotra.pictures.view.SitePanel;
import com.lorvotra.pictures.view.RadioDialog;
import com.lorvotra.pictures.view.SeekBarDialogBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings: clear the image cache, the site, the mobile-data download limit, the traffic-saving
 * mode, restore defaults and apply; above them the site panel.
 */
public class SettingFragment extends Fragment implements View.OnClickListener {
	/**
	 * Set only when the site row is tapped; SiteConfigHandler and dismissProgressDialog read it,
	 * so they rely on that tap having come first.
	 */
	Dialog progressDialog;
	/**
	 * Site list from the last successful lookup, filled by SiteConfigHandler; showConfigDialog and
	 * SiteSelectListener both index it in list order, so a radio row's position equals its list
	 * index.
	 */
	List<ServerConfig> configs;
	TextView selectedNameText;
	ImageView selectedImage;
	TextView sizeLimitText;
	private TextView modeText;
	SitePanel panel;
	/**
	 * Built with the no-argument Handler constructor, so its messages are handled on the Looper of
	 * the thread that creates this fragment.
	 */
	private final Handler handler = new SiteConfigHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_setting, container, false);
		selectedNameText = (TextView) view.findViewById(R.id.selected_name);
		selectedImage = (ImageView) view.findViewById(R.id.selected_image);
		sizeLimitText = (TextView) view.findViewById(R.id.size_limit_text);
		modeText = (TextView) view.findViewById(R.id.mode_text);
		// All six rows share this fragment as click listener and onClick tells them apart by view
		// id, so a new row needs an id here and a case there.
		for (int id : new int[] { R.id.clear_cache_row, R.id.site_row, R.id.limit_row, R.id.mode_row,
				R.id.restore_defaults, R.id.apply_settings }) {
			view.findViewById(id).setOnClickListener(this);
		}
		// The panel is built from the inflated view and refreshed through showSite, both in
		// updateViews and after a site is chosen.
		panel = new SitePanel(getActivity(), view);
		return view;
	}

	/**
	 * The views follow the stored values, also after the site panel or the loading screen.
	 */
	@Override
	public void onResume() {
		super.onResume();
		updateViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clear_cache_row:
			// The tap alone changes nothing; any action waits for the confirm dialog's positive
			// button.
			MessageDialogBuilder builder = new MessageDialogBuilder(getActivity())
					.setMessage(getString(R.string.clear_cache_confirm))
					.setPositiveListener(new ClearCacheConfirmListener(this))
					.setNegativeListener(new DismissDialogListener(this));
			builder.setDefaultPositiveText();
			builder.setDefaultNegativeText();
			builder.create().show();
			break;
		case R.id.site_row:
			// The indeterminate and cancelable flags are both true, so the user can back out of a
			// slow lookup with the back key.
			progressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.loading), true, true);
			// CancelListener is set on the dialog only after it is already showing.
			progressDialog.setOnCancelListener(new CancelListener(this));
			// The reply comes back later as a Message to handler, whose what code decides success;
			// onClick does not wait for it.
			ApkScanUtils.requestSiteList(getActivity(), handler);
			break;
		case R.id.limit_row:
			// The seek bar value goes to SizeChangeListener, the same class updateViews uses to
			// show the stored limit.
			new SeekBarDialogBuilder(getActivity()).setValueListener(new SizeChangeListener(this))
					.setNegativeListener(new DismissListener(this)).build().show();
			break;
		case R.id.mode_row:
			// TrafficModeChoiceListener forwards the picked index to handleChoice, which changes
			// only the label.
			new ChoiceDialogBuilder(getActivity()).setListener(new TrafficModeChoiceListener(this)).build().show();
			break;
		case R.id.restore_defaults:
			// Its confirm button stores the default mode (0) before ResetListener runs.
			new CustomDialogBuilder(getActivity()).setListener(new ResetListener(this)).build().show();
			break;
		case R.id.apply_settings:
			new ApplySettingsDialogBuilder(getActivity()).setPositiveListener(new ConfirmListener(this))
					.setNegativeListener(new DismissDialogListener(this)).build().show();
			break;
		}
	}

	/**
	 * Needs progressDialog to be set, which the site row does before the lookup starts.
	 */
	void dismissProgressDialog() {
		progressDialog.dismiss();
	}

	void showMessage(String message) {
		Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Lists the sites by title, the current one checked (else the first).
	 */
	void showConfigDialog(Context context) {
		// The stored site title from the SETTING_DOMAIN file decides which radio row starts
		// checked.
		String current = SharedPrefsUtil.getString(context, "SETTING_DOMAIN", DomainPrefs.resourceTitle.key,
				DomainPrefs.resourceTitle.defaultValue);
		List<String> titles = new ArrayList<String>();
		int checked = 0;
		for (ServerConfig config : configs) {
			// Titles are compared with equals, and a later match overwrites an earlier one.
			// Example: titles A, B, A with current A give checked 2; with current C, checked stays
			// 0.
			if (config.getTitle().equals(current)) {
				// titles.size() before the add below is this config's index.
				checked = titles.size();
			}
			titles.add(config.getTitle());
		}
		new RadioDialog(context, titles, checked, new SiteSelectListener(this)).create().show();
	}

	void handleChoice(int mode) {
		// mode must be a valid index into the traffic_saving_modes array, e.g. 0 picks its first
		// label.
		modeText.setText(getResources().getStringArray(R.array.traffic_saving_modes)[mode]);
	}

	void restoreDefaults() {
		// Only the mobile limit is reset here; the mode default is written by the restore dialog's
		// confirm button, and updateViews then shows both.
		SharedPrefsUtil.putInt(getActivity(), "SETTING_PRE", SettingPrefs.settingMobileLimit.key,
				SettingPrefs.settingMobileLimit.defaultValue);
		updateViews();
	}

	/**
	 * The loading screen reloads with the stored site and settings, then closes.
	 */
	void applySettings() {
		startActivity(new Intent(getActivity(), LoadingActivity.class));
	}

	/**
	 * Shows the stored site (also in the panel's header), limit and mode.
	 */
	void updateViews() {
		// All reads go through getActivity, so this must run while the fragment is attached, as it
		// does from onResume.
		Context context = getActivity();
		panel.showSite();
		selectedNameText.setText(SelectedSite.getSelectedName(context));
		// The thumbnail comes from the nationImg key of the stored site, loaded at 100 by 100 with
		// a blank placeholder, the same way SiteSelectListener loads it after a choice.
		BitmapResources.getInstance().loadImage(SharedPrefsUtil.getString(context, "SETTING_DOMAIN",
				DomainPrefs.nationImg.key, DomainPrefs.nationImg.defaultValue), selectedImage, 100, 100,
				R.drawable.blank_thumbnail_icon, true);
		// A new SizeChangeListener shows the stored limit through the same method the seek bar
		// dialog calls, so the row text is produced in one place.
		new SizeChangeListener(this).onValueChanged(SharedPrefsUtil.getInt(context, "SETTING_PRE",
				SettingPrefs.settingMobileLimit.key, SettingPrefs.settingMobileLimit.defaultValue));
		// The mode is read from LorvotraPrefsFile, while the limit comes from SETTING_PRE and the
		// site from SETTING_DOMAIN.
		handleChoice(SharedPrefsUtil.getInt(context, "LorvotraPrefsFile", AppPrefs.trafficSavingType.key,
				AppPrefs.trafficSavingType.defaultValue));
	}
}
