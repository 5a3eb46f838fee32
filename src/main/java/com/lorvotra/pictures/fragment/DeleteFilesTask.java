/*
 * Deletes the selected media off the UI thread and then brings the fragment's in-memory albums and
 * pictures in line. onPreExecute shows progress, and doInBackground walks the shared selection
 * list under its lock, deleting single picture files or every file listed for a selected album.
 * onPostExecute removes those entries from the maps, lists and adapter, drops albums left empty,
 * recomputes each remaining album's path and count, then refreshes adapters, reports the selection
 * count and leaves edit mode.
 */
package com.lorvotra.pictures.fragment;

import android.os.AsyncTask;

import com.lorvotra.pictures.entity.MediaFileInfo;
import com.lorvotra.pictures.entity.MediaType;
import com.lorvotra.pictures.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class DeleteFilesTask extends AsyncTask {

    /**
     * Wraps the text in single quotes and turns each embedded quote into '\'' (close, escaped
     * quote, reopen), so the shell sees one literal argument; for example it's becomes 'it'\''s'.
     */
    private static String shellQuote(String s) {
        return "'" + s.replace("'", "'\\''") + "'";
    }

    private Void deleteSelectedFiles() {
        // Holds the selection list's monitor during the whole pass, so other code that locks the
        // same list cannot change it mid-deletion.
        synchronized (owner.selectedItems) {
            Iterator iterator = owner.selectedItems.iterator();
            do {
                if (!iterator.hasNext())
                    break;
                MediaFileInfo item = (MediaFileInfo) iterator.next();
                if (item.type == MediaType.Albums) {
                    // Album entries point at no single file; their files come from the per-album
                    // map keyed by name, and a name with no entry is skipped.
                    List files = owner.albumFiles.get(item.albumName);
                    if (files != null) {
                        Iterator fileIterator = files.iterator();
                        do {
                            if (!fileIterator.hasNext())
                                break;
                            MediaFileInfo picture = (MediaFileInfo) fileIterator.next();
                            File file = new File(picture.path);
                            if (file.exists()) {
                                file.delete();
                                // fall back to a shell command when delete() left the file
                                if (file.exists())
                                    AppUtils.execCommand("rm " + shellQuote(file.getAbsolutePath()));
                            }
                        } while (true);
                        // The album's list is emptied and its map entry dropped once its files are
                        // processed, whether or not each delete succeeded.
                        files.clear();
                        owner.albumFiles.remove(item.albumName);
                    }
                } else {
                    File file = new File(item.path);
                    if (file.exists()) {
                        file.delete();
                        // Same fallback as for album files: a file that File.delete left in place
                        // is removed with an rm command.
                        if (file.exists())
                            AppUtils.execCommand("rm " + shellQuote(file.getAbsolutePath()));
                    }
                }
            } while (true);
        }
        // The task result is always null; onPostExecute does not read it.
        return null;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        return deleteSelectedFiles();
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        owner.hideProgress();
        // Mirrors the deletion in memory: album entries leave the album list and map, picture
        // entries leave the current album's file list and the picture adapter.
        Iterator iterator = owner.selectedItems.iterator();
        do {
            if (!iterator.hasNext())
                break;
            MediaFileInfo item = (MediaFileInfo) iterator.next();
            if (item.type == MediaType.Albums) {
                owner.albums.remove(item);
                owner.albumFiles.remove(item.albumName);
            } else if (owner.currentAlbum != null) {
                owner.albumFiles.get(owner.currentAlbum.albumName).remove(item);
                owner.pictureAdapter.remove(item);
            }
        } while (true);
        // Cleared before the count is sent below, so the activity is told the selection count is
        // zero.
        owner.selectedItems.clear();
        // Iterates a copy because albums are removed from owner.albums inside the loop, and
        // removing from the list being iterated would throw ConcurrentModificationException.
        ArrayList albums = new ArrayList(owner.albums);
        MediaFileInfo album;
        ArrayList files;
        for (Iterator albumIterator = albums.iterator(); albumIterator.hasNext();) {
            album = (MediaFileInfo) albumIterator.next();
            files = (ArrayList) owner.albumFiles.get(album.albumName);
            // Example: an album whose three pictures were all deleted has an empty list and
            // disappears; one with two left stays, with count 2 and the path of its first
            // remaining picture.
            if (files == null || files.size() <= 0) {
                owner.albumFiles.remove(album.albumName);
                owner.albums.remove(album);
            } else {
                MediaFileInfo first = (MediaFileInfo) files.get(0);
                album.path = first.path;
                album.count = files.size();
            }
        }

        owner.refreshAdapters();
        // The type index reported depends on whether the picture grid or the album grid is
        // showing.
        owner.mainActivity.updateSelectionCount(owner.showingPictures ? MediaType.Picture.ordinal() : MediaType.Albums.ordinal(), owner.selectedItems.size());
        owner.mainActivity.setEditMode(false);
        owner.refreshViews();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        owner.showProgress(true);
    }

    DeleteFilesTask(LocalMediaFragment fragment) {
        owner = fragment;
    }

    final LocalMediaFragment owner;
}
