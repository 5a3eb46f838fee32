/*
 * Handles a version-check result on this handler's thread and first closes the owner's dialog if
 * it is showing. On a successful state with data, it clears both first-start flags, refreshes
 * DeviceInfo and sets communicate_type to 0. It shows the update dialog only for code 100. A
 * manual check toasts an error on a failed state, null data, or any other code.
 */
package com.lorvotra.pictures.helper;

import android.os.Handler;
import android.os.Message;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.entity.AppVersionEntity;
import com.lorvotra.pictures.http.HttpRequest;
import com.lorvotra.pictures.util.SettingPrefs;
import com.lorvotra.pictures.util.SharedPrefsUtil;
import com.lorvotra.pictures.util.ToastUtil;

/** 
 * 版本检测回调
 */
final class VersionHandler extends Handler {
    final CommunicateSender owner;

    VersionHandler(CommunicateSender sender) {
        owner = sender;
    }

	@Override
	public void handleMessage(Message msg) {
		int state = msg.what;
		Object data = msg.obj;
		if (owner.dialog != null && owner.dialog.isShowing()) {
			owner.dialog.dismiss();
		}
		if (HttpRequest.isSuccess(state) && data != null) {
			// 发送成功过一次启动请求才算首次
			SharedPrefsUtil.putBoolean(owner.context,
					"SETTING_PRE",
                    SettingPrefs.appIsFirstStart.key, false);
			SharedPrefsUtil.putBoolean(owner.context,
					"SETTING_PRE",

                    SettingPrefs.sdkAppFirstStart.key,
					false);
			DeviceInfo.getInstance(owner.context).refresh(owner.context);
			DeviceInfo.getInstance(owner.context).getInfoMap()
					.put("communicate_type", "0");
			// Example: code 100 opens the update dialog. Code 200 shows the error toast on a
			// manual check and does nothing on an automatic one.
			if (data != null && ((AppVersionEntity) data).code == 100) {
				AppVersionEntity update = (AppVersionEntity) data;
				if (data != null && update.code == 100) {
					owner.showUpdateDialog(update);
				}
			} else {
				if (owner.manualCheck) {
					ToastUtil.showToast(owner.context, R.string.recomment_error);
				}
			}
		} else {
			if (owner.manualCheck) {
				ToastUtil.showToast(owner.context, R.string.recomment_error);
			}
		}
	}
}
