/*
 * A fragment base class that keeps its host as a FragmentActivity from onAttach onward.
 */
package com.lorvotra.pictures.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class ActivityAwareFragment extends Fragment {

    /**
     * Null until onAttach; nothing here clears it on detach.
     */
    protected FragmentActivity activity;

    @Override
    public void onAttach(Activity activity)
    {
        // Throws ClassCastException if the host is not a FragmentActivity.
        this.activity = (FragmentActivity) activity;
        
        super.onAttach(activity);
    }

 }
