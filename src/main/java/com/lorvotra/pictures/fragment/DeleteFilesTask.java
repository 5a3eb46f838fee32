package com.lorvotra.pictures.fragment;

import android.os.AsyncTask;

import com.lorvotra.pictures.entity.MediaFileInfo;
import com.lorvotra.pictures.entity.MediaType;
import com.lorvotra.pictures.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Deletes the selected files in the background, then updates albums, adapters and edit mode on the
 * UI thread.
 */
final class DeleteFilesTask extends AsyncTask {

    /**
     * POSIX single-quote escaping, so the path stays one shell word. For example, a'b becomes
     * 'a'\''b'.
     */
    private static String shellQuote(String s) {
        return "'" + s.replace("'", "'\\''") + "'";
    }

    private Void deleteSelectedFiles() {
        // The selection is locked while files are deleted.
        synchronized (owner.selectedItems) {
            Iterator iterator = owner.selectedItems.iterator();
            do {
                if (!iterator.hasNext())
                    break;
                MediaFileInfo mediafileinfo = (MediaFileInfo) iterator.next();
                // Selecting an album deletes every file listed under its name, not the album entry
                // alone.
                if (mediafileinfo.type == MediaType.Albums) {
                    List list1 = (List) owner.albumFiles.get(mediafileinfo.albumName);
                    // An album with no file list is skipped without error.
                    if (list1 != null) {
                        Iterator iterator1 = list1.iterator();
                        do {
                            if (!iterator1.hasNext())
                                break;
                            MediaFileInfo mediafileinfo1 = (MediaFileInfo) iterator1.next();
                            File file1 = new File(mediafileinfo1.path);
                            if (file1.exists()) {
                                file1.delete();
                                // fall back to a shell command when delete() left the file
                                if (file1.exists())
                                    AppUtils.execCommand((new StringBuilder("rm ")).append(shellQuote(file1.getAbsolutePath())).toString());
                            }
                        } while (true);
                        // The list is emptied and unmapped, so later steps treat the album as
                        // having no files.
                        list1.clear();
                        owner.albumFiles.remove(mediafileinfo.albumName);
                    }
                } else {
                    // A single picture deletes only its own path.
                    File file = new File(mediafileinfo.path);
                    if (file.exists()) {
                        file.delete();
                        if (file.exists())
                            AppUtils.execCommand((new StringBuilder("rm ")).append(shellQuote(file.getAbsolutePath())).toString());
                    }
                }
            } while (true);
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        return deleteSelectedFiles();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        super.onPostExecute((Void) obj);
        owner.hideProgress();
        Iterator iterator = owner.selectedItems.iterator();
        do {
            if (!iterator.hasNext())
                break;
            MediaFileInfo mediafileinfo = (MediaFileInfo) iterator.next();
            if (mediafileinfo.type == MediaType.Albums) {
                owner.albums.remove(mediafileinfo);
                owner.albumFiles.remove(mediafileinfo.albumName);
            } else if (owner.currentAlbum != null) {
                ((List) owner.albumFiles.get(owner.currentAlbum.albumName)).remove(mediafileinfo);
                owner.pictureAdapter.remove(mediafileinfo);
            }
        } while (true);
        owner.selectedItems.clear();
        // Iterates over a copy because albums is changed inside the loop, which would otherwise
        // throw ConcurrentModificationException.
        ArrayList arraylist = new ArrayList(owner.albums);
        MediaFileInfo mediafileinfo1;
        ArrayList arraylist1;
        for (Iterator iterator1 = arraylist.iterator(); iterator1.hasNext();) {
            mediafileinfo1 = (MediaFileInfo) iterator1.next();
            arraylist1 = (ArrayList) owner.albumFiles.get(mediafileinfo1.albumName);
            // Albums with no files left are dropped.
            if (arraylist1 == null || arraylist1.size() <= 0) {
                owner.albumFiles.remove(mediafileinfo1.albumName);
                owner.albums.remove(mediafileinfo1);
            } else {
                // Kept albums take their cover from the first remaining file and their count from
                // the list size. For example, 5 files with 2 deleted gives a count of 3.
                MediaFileInfo mediafileinfo2 = (MediaFileInfo) arraylist1.get(0);
                mediafileinfo1.path = mediafileinfo2.path;
                mediafileinfo1.count = arraylist1.size();
            }
        }

        owner.refreshAdapters();
        // Selection was cleared above, so this reports a count of zero.
        owner.mainActivity.updateSelectionCount(owner.showingPictures ? MediaType.Picture.ordinal() : MediaType.Albums.ordinal(), owner.selectedItems.size());
        // Edit mode ends only after all deletions and view updates are done.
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
