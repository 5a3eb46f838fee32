/*
 * Turns the site-list reply into UI. msg.what is tested with HttpRequest.isSuccess, and msg.obj
 * carries the list. Every outcome dismisses the progress dialog before showing anything, so the
 * list or message appears with the spinner already gone.
 */
package com.lorvotra.pictures.fragment;

import android.os.Handler;
import android.os.Message;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.http.HttpRequest;

import java.util.List;

/**
 * Delivers the config lookup result to SettingFragment on this handler's thread.
 */
final class SiteConfigHandler extends Handler {
    final SettingFragment owner;

    SiteConfigHandler(SettingFragment fragment) {
        owner = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // owner.progressDialog must already exist, which holds because the site row creates it
        // before it starts the lookup.
        if (HttpRequest.isSuccess(msg.what)) {
            // Results that arrive after the progress dialog has closed are dropped.
            if (owner.progressDialog.isShowing()) {
                owner.dismissProgressDialog();
                // On success msg.obj is cast to the config list. A null or empty list shows the
                // no-result message.
                owner.configs = (List) msg.obj;
                if (owner.configs != null && owner.configs.size() != 0) {
                    // configs is assigned before this call because showConfigDialog iterates it.
                    owner.showConfigDialog(owner.getActivity());
                } else {
                    owner.showMessage(owner.getActivity().getResources().getString(R.string.no_result_found));
                }
            }
        } else {
            // A failure shows the same message as an empty list.
            if (owner.progressDialog.isShowing()) {
                owner.dismissProgressDialog();
                owner.showMessage(owner.getActivity().getResources().getString(R.string.no_result_found));
            }
        }
    }

}
