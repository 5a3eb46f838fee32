/*
 * Handles a tap in the site radio dialog that SettingFragment.showConfigDialog builds. It stores
 * the chosen ServerConfig through ApkScanUtils. It then refreshes the fragment's name label,
 * thumbnail and site panel itself instead of waiting for updateViews.
 */
package com.lorvotra.pictures.fragment;

import android.content.DialogInterface;
import android.widget.Toast;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.entity.ServerConfig;
import com.lorvotra.pictures.imagecache.BitmapResources;
import com.lorvotra.pictures.helper.ApkScanUtils;
import com.lorvotra.pictures.util.SelectedSite;

final class SiteSelectListener implements com.lorvotra.pictures.view.ItemSelectListener {

    final SettingFragment owner;

    SiteSelectListener(SettingFragment fragment) {
        owner = fragment;

    }

    @Override
    public void onItemSelected(DialogInterface dialog, int position) {
        // Without a loaded config list the tap is ignored and the dialog stays open.
        if (owner.configs != null) {
            // position indexes configs directly, so the dialog's rows must follow the list order.
            ServerConfig config = owner.configs.get(position);
            // The save must come first because the name label below is read back from storage
            // through SelectedSite, not taken from config.
            ApkScanUtils.saveServerConfig(owner.getActivity(), config);
            Toast.makeText(owner.getActivity(), R.string.settings_set_map_success, Toast.LENGTH_SHORT).show();
            owner.selectedNameText.setText(SelectedSite.getSelectedName(owner.getActivity()));
            // The thumbnail loads at 100 by 100, with a blank placeholder shown until it arrives.
            BitmapResources.getInstance().loadImage(config.getImgPath(), owner.selectedImage, 100, 100,
                    R.drawable.blank_thumbnail_icon, true);
            // The panel header also shows the stored site, so it is refreshed after the save as
            // well.
            owner.panel.showSite();
            // Dismissed last, so the dialog closes only after the choice is stored and shown.
            dialog.dismiss();

        }
    }

}
