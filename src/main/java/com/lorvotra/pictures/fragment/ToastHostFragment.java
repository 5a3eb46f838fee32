package com.lorvotra.pictures.fragment;

import android.support.v4.app.Fragment;

/**
 * A fragment that posts its toast (ShowToastRunnable); nothing in the app shows it.
 */
public class ToastHostFragment extends Fragment {
}
