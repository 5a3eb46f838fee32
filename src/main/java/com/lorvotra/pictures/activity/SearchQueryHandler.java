/*
 * Delivers search responses to the search screen through a WeakHandler that holds the activity as
 * its owner. Only success messages are acted on, and only when their "key" matches the activity's
 * current keyword and the payload is a SearchResult.
 */
package com.lorvotra.pictures.activity;

import android.os.Message;
import android.text.TextUtils;

import com.lorvotra.pictures.entity.SearchResult;
import com.lorvotra.pictures.base.WeakHandler;
import com.lorvotra.pictures.http.HttpRequest;

final class SearchQueryHandler extends WeakHandler {
    public SearchQueryHandler(SearchActivity owner) {
        super(owner);
    }

    @Override
    public final void onMessage(Message msg, Object owner) {
        final SearchActivity activity = (SearchActivity) owner;
        final Object result = msg.obj;
        final String key = msg.getData().getString("key");
        switch (msg.what) {
            case HttpRequest.STATE_SUCCESS:
                // Ignore results for a keyword that is no longer current
                if (TextUtils.equals(key, activity.currentKeyword)) {
                    // TextUtils.equals treats two nulls as equal. For example, results for "cat"
                    // that arrive after the user switched to "cats" are dropped above.
                    if (null != result && result instanceof SearchResult) {
                        activity.onSearchResultRetrieved((SearchResult) result);
                    }
                }
                break;
            default:
                break;
        }
    }
}
