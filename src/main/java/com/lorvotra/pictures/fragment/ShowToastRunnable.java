/*
 * Runnable that shows one fixed string resource as a toast, using the application instance as
 * context rather than the fragment.
 */
package com.lorvotra.pictures.fragment;

import com.lorvotra.pictures.application.LorvotraApplication;
import com.lorvotra.pictures.util.ToastUtil;

final class ShowToastRunnable implements Runnable {

    @Override
    public final void run() {
        ToastUtil.showToast(LorvotraApplication.getInstance(), 2131361863);
    }

    ShowToastRunnable(ToastHostFragment fragment) {
        owner = fragment;
    }

    final ToastHostFragment owner;
}
