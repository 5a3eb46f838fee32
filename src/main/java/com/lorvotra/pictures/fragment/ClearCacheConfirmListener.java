package com.lorvotra.pictures.fragment;

import android.content.DialogInterface;

final class ClearCacheConfirmListener implements android.content.DialogInterface.OnClickListener {
    final SettingFragment owner;

    ClearCacheConfirmListener(SettingFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Closes the dialog first, then deletes the image cache directory through ClearCacheTask.
        new ClearCacheTask(this, owner.getActivity(), "lorvotra_pictures/imagecache").execute(new Void[0]);
    }
}
