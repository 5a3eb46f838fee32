/*
 * Loads local media off the UI thread and then wires up the fragment's grids. onPreExecute shows
 * progress, doInBackground fills the fragment's data by scanning or querying, and onPostExecute
 * hides progress, refreshes views, builds an album adapter over the loaded albums and an empty
 * picture adapter, and attaches both adapters and click listeners.
 */
package com.lorvotra.pictures.fragment;

import android.os.AsyncTask;

import com.lorvotra.pictures.adapter.AlbumAdapter;
import com.lorvotra.pictures.adapter.PictureAdapter;
import com.lorvotra.pictures.util.AppUtils;

import java.util.ArrayList;

final class LoadMediaTask extends AsyncTask {

    @Override
    protected final Object doInBackground(Object params[]) {
        // Scans when storage is mounted and falls back to a query otherwise; either way the work
        // runs in the background.
        if (AppUtils.isStorageMounted())
            owner.scanMedia();
        else
            owner.queryMedia();
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        owner.hideProgress();
        owner.refreshViews();
        owner.albumAdapter = new AlbumAdapter(owner.mainActivity, owner.albums);
        // The picture adapter starts on a fresh empty list rather than on any album's files.
        owner.pictureAdapter = new PictureAdapter(owner.mainActivity, new ArrayList());
        owner.albumGrid.setOnItemClickListener(owner.albumClickListener);
        owner.albumGrid.setAdapter(owner.albumAdapter);
        owner.pictureGrid.setAdapter(owner.pictureAdapter);
        owner.pictureGrid.setOnItemClickListener(owner.pictureClickListener);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        owner.showProgress(false);
    }

    LoadMediaTask(LocalMediaFragment fragment) {
        owner = fragment;
    }

    final LocalMediaFragment owner;
}
