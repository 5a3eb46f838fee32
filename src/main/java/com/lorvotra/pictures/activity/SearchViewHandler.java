/*
 * Handles the hot-words response for the search screen. It picks the view to show from the
 * outcome, rebuilds the hot-words layout on success, and then tells the activity the load is done.
 * A success carrying a HotWordList stores it on the activity and picks the content view. A network
 * error picks the network error view. Any other outcome picks the load-failed view.
 */
package com.lorvotra.pictures.activity;

import android.os.Message;
import android.view.View;

import com.lorvotra.pictures.entity.HotWordList;
import com.lorvotra.pictures.base.WeakHandler;
import com.lorvotra.pictures.http.HttpRequest;

final class SearchViewHandler extends WeakHandler {
    public SearchViewHandler(SearchActivity activity) {
        super(activity);
    }

    @Override
    public final void onMessage(Message msg, Object owner) {
        final View viewToAdd;
        final SearchActivity activity = (SearchActivity) owner;
        final Object result = msg.obj;
        switch (msg.what) {
            case HttpRequest.STATE_SUCCESS:
                if (null == result || !(result instanceof HotWordList)) {
                    viewToAdd = activity.loadFailedView;
                } else {
                    activity.hotWords = (HotWordList) result;
                    // Old word views are removed before setup so repeated loads do not stack them.
                    activity.hotWordsLayout.removeAllViews();
                    activity.hotWordsLayout.setup(activity, activity.hotWords, activity, activity.maxHotWords);
                    viewToAdd = activity.contentView;
                }
                break;
            case HttpRequest.STATE_NETWORK_ERROR:
                viewToAdd = activity.networkErrorView;
                break;
            case HttpRequest.STATE_FAILED:
                viewToAdd = activity.loadFailedView;
                break;
            default:
                viewToAdd = activity.loadFailedView;
                break;
        }
        // Once content is on screen it stays, whatever view this message picked, so a later
        // failure does not replace words already shown.
        if (activity.isContentShown()) {
            activity.showViews(new View[]{activity.contentView});
        } else {
            activity.showViews(new View[]{viewToAdd});
        }
        // Called for every message type, whether the load succeeded or not.
        activity.onHotWordsLoaded();
    }
}
