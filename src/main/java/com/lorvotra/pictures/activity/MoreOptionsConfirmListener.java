package com.lorvotra.pictures.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.entity.MediaFileInfo;

import java.io.File;

/**
 * The "share" button of the viewer's more-options dialog: hands the shown picture's file to the
 * apps that take an ACTION_SEND of an image.
 */
final class MoreOptionsConfirmListener implements DialogInterface.OnClickListener {
	final PictureDetailActivity activity;

	MoreOptionsConfirmListener(PictureDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		MediaFileInfo picture = activity.pictures.get(activity.currentIndex);
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("image/*");
		send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(picture.path)));
		activity.startActivity(Intent.createChooser(send, activity.getString(R.string.menu_share)));
	}
}
