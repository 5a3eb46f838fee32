package com.lorvotra.pictures.fragment;

import android.content.DialogInterface;

import com.lorvotra.pictures.util.StoragePaths;

final class ClearCacheConfirmListener implements android.content.DialogInterface.OnClickListener {
    final SettingFragment owner;

    ClearCacheConfirmListener(SettingFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Closes the dialog first, then empties the image cache folder through ClearCacheTask.
        new ClearCacheTask(this, owner.getActivity(), StoragePaths.imageCacheDir).execute(new Void[0]);
    }
}
