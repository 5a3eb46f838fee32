/*
 * Receives the site-list reply on the thread whose Looper it was created on. msg.what carries the
 * request status and msg.obj the list.
 */
package com.lorvotra.pictures.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.entity.ServerConfig;
import com.lorvotra.pictures.http.HttpRequest;

final class SiteListHandler extends Handler{
	final SitePanel owner;

	SiteListHandler(SitePanel owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		int code = msg.what;
		Object result = msg.obj;
		// On success with a result, the list is kept. The visible list refreshes only when
		// contentLayout is shown.
		if(HttpRequest.isSuccess(code)){
			if(result != null){
				// The unchecked cast requires obj to be a List of ServerConfig. Keeping the list
				// even while the panel is hidden lets the next opening show it at once.
				owner.loadedConfigs = (List<ServerConfig>) result;
				if(owner.contentLayout.getVisibility()==View.VISIBLE){
					owner.refreshList();
				}
			}
			else{
				// A success with no result is handled like a failure: hide the panel and show a
				// toast.
				owner.hidePanel();
				Toast.makeText(owner.context, R.string.file_download_failed, Toast.LENGTH_SHORT).show();
			}
		}
		else{
			owner.hidePanel();
			Toast.makeText(owner.context, R.string.file_download_failed, Toast.LENGTH_SHORT).show();
		}
	}
}
