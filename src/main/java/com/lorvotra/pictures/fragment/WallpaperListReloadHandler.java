/*
 * Turns each load-outcome message into list and state-view updates on the thread of the handler's
 * looper. message.what carries an HttpRequest state and message.obj the parsed WallpaperList. The
 * owner's isRefresh decides whether the page replaces or extends wallpapers, and destroyed stops
 * all data work after teardown. A refresh also triggers onRefreshed and a posted
 * ScrollToTopRunnable.
 */
package com.lorvotra.pictures.fragment;

import android.os.Handler;
import android.os.Message;

import com.lorvotra.pictures.entity.WallpaperList;
import com.lorvotra.pictures.http.HttpRequest;
import com.lorvotra.pictures.util.ToastUtil;

/**
 * Applies load results to the wallpaper list on the handler's thread.
 */
final class WallpaperListReloadHandler extends Handler {

    @Override
    public final void handleMessage(Message message) {
        // Loading and footer views are hidden and loading is finished for every message, whatever
        // the outcome.
        owner.hideLoadingView();
        owner.hideFooterView();
        int state = message.what;
        Object data = message.obj;
        owner.listContainer.finishLoading();
        // Mapping: success with items gives state 2, success leaving the combined list empty gives
        // state 5, a network error gives state 3, and anything else gives state 4.
        switch (state) {
        default:
            owner.showState(4);
            break;
        // Only this code maps to state 3; any other unknown code falls to state 4.
        case HttpRequest.STATE_NETWORK_ERROR:
            owner.showState(3);
            break;
        case HttpRequest.STATE_SUCCESS:
            // Success with a missing or wrong payload is treated like an unknown code.
            if (data == null || !(data instanceof WallpaperList)) {
                owner.showState(4);
                break;
            }
            WallpaperList page = (WallpaperList) data;
            // A refresh replaces the list; otherwise the new page is appended.
            if (owner.isRefresh)
                owner.wallpapers.clear();
            // After the fragment is destroyed, no data or views are updated.
            if (!owner.destroyed) {
                // Example: not a refresh, 10 items shown and a 10-item page gives 20 items, state
                // 2 and the page's totalNum; an empty page leaves 10 items and only toasts.
                owner.wallpapers.addAll(page.wallpapers);
                owner.adapter.notifyDataSetChanged();
                if (owner.isRefresh) {
                    owner.onRefreshed();
                    // Scrolling to the top is posted, so it runs after the data change is handled.
                    post(new ScrollToTopRunnable(this));
                }
                // No items at all shows state 5.
                if (owner.wallpapers.isEmpty()) {
                    owner.showState(5);
                    break;
                }
                owner.showState(2);
                // When a later page comes back empty, the total is left as it was and a toast is
                // shown.
                if (page.wallpapers.size() > 0)
                    owner.setTotalCount(page.totalNum);
                else
                    ToastUtil.showToast(owner.hostActivity.getApplicationContext(), 2131361817);
            }
            break;
        }
    }

    WallpaperListReloadHandler(WallpaperListFragment fragment) {
        owner = fragment;
    }

    /**
     * The fragment whose fields and methods every message reads and updates, held for the
     * handler's whole lifetime.
     */
    final WallpaperListFragment owner;
}
