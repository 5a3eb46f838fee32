package com.lorvotra.pictures.helper;

import android.os.Handler;
import android.os.Message;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.util.ToastUtil;

final class WallpaperSetterHandler extends Handler {
    final WallpaperSetter setter;

    WallpaperSetterHandler(WallpaperSetter wallpaperSetter) {
        setter = wallpaperSetter;
    }

	@Override
	public void handleMessage(Message msg) {
		// what 1 means success and 2 means failure. Results from a replaced or stopped task are
		// dropped because it is no longer setter.task or its running flag is false.
		if (msg.what == 1) {// 设置成功 回调
			WallpaperSetTask task = (WallpaperSetTask) msg.obj;
			if (task != null && task == setter.task
					&& task.running.get()
					&& task == setter.task) {
				if (task.callback != null && task.callback.get() != null) {
					task.callback.get().onWallpaperSet(true);
				}
				ToastUtil.showToast(R.string.text_applied_success);
			}
		} else if (msg.what == 2) {// 设置失败 回调
			WallpaperSetTask task = (WallpaperSetTask) msg.obj;
			if (task != null && task == setter.task
					&& task.running.get()
					&& task == setter.task) {
				if (task.callback != null && task.callback.get() != null) {
					task.callback.get().onWallpaperSet(false);
				}
				// autoApply chooses between the apply-failed and download-failed messages.
				if (task.autoApply) {
					ToastUtil.showToast(R.string.text_applied_failed);
				} else {
					ToastUtil.showToast(R.string.text_downloaded_failed);
				}
			}
			// Only a failure clears the current task. After a success it stays, so startTask
			// ignores a repeat of the same bean or path.
			if (task == setter.task) {
				setter.task = null;
			}
		} else {
			super.handleMessage(msg);
		}
	}
}
