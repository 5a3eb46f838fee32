/*
 * Handles a tap on a site row. It saves the matching ServerConfig, closes the list, updates the
 * header's name and icon, and opens LoadingActivity.
 */
package com.lorvotra.pictures.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.activity.LoadingActivity;
import com.lorvotra.pictures.imagecache.BitmapResources;
import com.lorvotra.pictures.entity.ServerConfig;
import com.lorvotra.pictures.helper.ApkScanUtils;
import com.lorvotra.pictures.util.SelectedSite;

final class SiteItemClickListener implements AdapterView.OnItemClickListener{
	final SitePanel owner;

	SiteItemClickListener(SitePanel owner) {
		this.owner = owner;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Ignored when the config list is null or empty. position must index into configList.
		if(owner.configList != null && !owner.configList.isEmpty()){
			// Indexes configList, the list the adapter was built from in refreshList, so rows and
			// configs stay in step.
			ServerConfig config = owner.configList.get(position);
			ApkScanUtils.saveServerConfig(owner.context, config);
			owner.hidePanel();
			// Read after saveServerConfig, so the header shows what SelectedSite returns once the
			// new config is stored.
			owner.nameView.setText(SelectedSite.getSelectedName(owner.context));
			BitmapResources resources = BitmapResources.getInstance();
			// Loads the config's icon at 100x100, with ic_launcher as the placeholder.
			resources.loadImage(config.getImgPath(), owner.iconView, 100, 100, R.drawable.ic_launcher, true);
			// LoadingActivity starts after every selection.
			owner.context.startActivity(new Intent(owner.context, LoadingActivity.class));
		}
	}
}
