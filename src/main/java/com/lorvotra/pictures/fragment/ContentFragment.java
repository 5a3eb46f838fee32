/*
 * Base fragment that stores its host activity on attach and defines empty hooks for a load cycle
 * (parsing a response, load start, load finish and refresh) for subclasses to override.
 */
package com.lorvotra.pictures.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ContentFragment extends ActivityAwareFragment
{
    protected Activity hostActivity;

    public Object parseResponse(String response)
    {
        return null;
    }

    public void onLoadStarted()
    {
    }

    public void onLoadFinished(Object data)
    {
    }

    protected void onRefresh()
    {
    }

    /**
     * Subclasses cannot override this public entry; it always delegates to onRefresh, which does
     * nothing unless a subclass supplies it.
     */
    public final void refresh()
    {
        onRefresh();
    }

    @Override
    public void onAttach(Activity activity)
    {
        // Set before the superclass attach runs, so subclasses can reach the host activity from
        // then on.
        hostActivity = activity;

        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
