package com.lorvotra.pictures.fragment;

import android.support.v4.app.Fragment;

/**
 * A list of media info rows (ItemViewHolder); nothing in the app shows it.
 */
public class InfoListFragment extends Fragment {
}
