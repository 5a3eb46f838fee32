/*
 * A plain support fragment whose only state is a package-visible gesture detector field, which
 * nothing in this class sets.
 */
package com.lorvotra.pictures.fragment;

import android.support.v4.app.Fragment;
import android.view.GestureDetector;

/**
 * A page whose touches go to its gesture detector (TouchForwarder); nothing in the app shows it.
 */
public class GesturePageFragment extends Fragment {
	GestureDetector gestureDetector;
}
