/*
 * Holds the views of one info-list row so they are found once and reused, along with the fragment
 * that created it.
 */
package com.lorvotra.pictures.fragment;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder {

    private ItemViewHolder(InfoListFragment fragment) {
        owner = fragment;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    ItemViewHolder(InfoListFragment fragment, byte unused) {
        this(fragment);
    }

    ImageView thumbnail;
    TextView count;
    TextView date;
    TextView duration;
    TextView size;
    TextView subtitle;
    TextView title;
    final InfoListFragment owner;
}
