/*
 * Builds albums from local picture files and shows them in two grids of one layout, switching
 * between them with showingPictures. scanMedia or queryMedia fills albumFiles, keyed by folder
 * name. buildAlbums then makes one album entry per key, and sort orders the pictures and the
 * albums and picks covers. albumFiles and albums are the state every step reads: onResume prunes
 * deleted files from both, the sort popup reorders them, and setAllChecked and DeleteFilesTask
 * work on selectedItems.
 */
package com.lorvotra.pictures.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.activity.FileManagerActivity;
import com.lorvotra.pictures.activity.PictureDetailActivity;
import com.lorvotra.pictures.adapter.AlbumAdapter;
import com.lorvotra.pictures.adapter.PictureAdapter;
import com.lorvotra.pictures.entity.MediaFileInfo;
import com.lorvotra.pictures.entity.MediaType;
import com.lorvotra.pictures.util.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Local pictures grouped by folder: the album grid, then the open album's picture grid. In edit
 * mode taps select albums or pictures, which delete removes from storage.
 */
public class LocalMediaFragment extends BaseFragment {
	boolean editMode;
	/**
	 * Locked on itself in setAllChecked; it holds albums or pictures, whichever grid was showing
	 * when they were selected.
	 */
	final Collection<MediaFileInfo> selectedItems = new ArrayList<MediaFileInfo>();
	FileManagerActivity mainActivity;
	MediaFileInfo currentAlbum;
	/**
	 * Keyed by folder name only, so folders with the same name in different places merge into one
	 * album, for example two folders both named Camera.
	 */
	final Map<String, List<MediaFileInfo>> albumFiles = new HashMap<String, List<MediaFileInfo>>();
	/**
	 * One entry per albumFiles key; its path and cacheKey are the cover picture and its count is
	 * the number of pictures.
	 */
	final List<MediaFileInfo> albums = new ArrayList<MediaFileInfo>();
	AlbumAdapter albumAdapter;
	PictureAdapter pictureAdapter;
	GridView albumGrid;
	GridView pictureGrid;
	private View emptyView;
	/**
	 * Which grid shows; refreshViews resets it when the open album has disappeared.
	 */
	boolean showingPictures;
	AdapterView.OnItemClickListener albumClickListener = new AlbumItemClickListener(this);
	AdapterView.OnItemClickListener pictureClickListener = new PictureItemClickListener(this);
	/**
	 * Starts at 0, so the first sort is by modification time, newest first.
	 */
	private int sortType;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mainActivity = (FileManagerActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_local_media, container, false);
		albumGrid = (GridView) view.findViewById(R.id.album_grid);
		pictureGrid = (GridView) view.findViewById(R.id.picture_grid);
		emptyView = view.findViewById(R.id.empty_view);
		albumGrid.setOnScrollListener(new ScrollStateListener(this));
		pictureGrid.setOnScrollListener(new ScrollStateListener(this));
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadData();
	}

	/** Pictures deleted in the viewer drop out of the open album and the album counts. */
	@Override
	public void onResume() {
		super.onResume();
		// Nothing can be pruned before the adapters exist.
		if (pictureAdapter == null) {
			return;
		}
		// Iterates over a copy because remove changes the adapter's list during the loop.
		for (MediaFileInfo picture : new ArrayList<MediaFileInfo>(pictureAdapter.getPictures())) {
			if (!new File(picture.path).exists()) {
				pictureAdapter.remove(picture);
				// Removing the file from albumFiles as well keeps the album counts recomputed
				// below correct.
				albumFiles.get(picture.albumName).remove(picture);
			}
		}
		for (MediaFileInfo album : new ArrayList<MediaFileInfo>(albums)) {
			List<MediaFileInfo> files = albumFiles.get(album.albumName);
			// An album left with no files is removed entirely; otherwise its count and cover
			// follow the remaining files. For example, an album of 3 that loses its first picture
			// gets count 2 and the next picture as its cover.
			if (files.isEmpty()) {
				albums.remove(album);
				albumFiles.remove(album.albumName);
			} else {
				album.count = files.size();
				album.path = album.cacheKey = files.get(0).path;
			}
		}
		// refreshViews then returns to the album grid if the open album was removed.
		refreshAdapters();
		refreshViews();
	}

	@Override
	protected void loadData() {
		new LoadMediaTask(this).execute();
	}

	/** Walks the app's folders and the device's picture folders. */
	void scanMedia() {
		// Starts from empty so that a rescan does not add pictures twice.
		albumFiles.clear();
		scanFolder(new File(StoragePaths.baseDir));
		scanFolder(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
		scanFolder(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
		buildAlbums();
	}

	/** Without mounted storage, asks the media store for the pictures it knows. */
	void queryMedia() {
		albumFiles.clear();
		// Only the file path and the bucket name are read; the bucket name becomes the album name,
		// just as scanFolder uses the folder name.
		Cursor cursor = mainActivity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME}, null, null, null);
		// A null cursor leaves albumFiles empty, and buildAlbums still runs, giving no albums.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				addPicture(cursor.getString(0), cursor.getString(1));
			}
			cursor.close();
		}
		buildAlbums();
	}

	private void scanFolder(File folder) {
		File[] files = folder.listFiles();
		// Skips unreadable folders (listFiles returns null), folders whose name starts with a dot,
		// and the app's image cache, together with everything under them.
		if (files == null || folder.getName().startsWith(".")
				|| folder.getAbsolutePath().equals(new File(StoragePaths.imageCacheDir).getAbsolutePath())) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				scanFolder(file);
			} else if (file.getName().toLowerCase(Locale.US).matches(".*\\.(jpe?g|png|gif|bmp|webp)")) {
				addPicture(file.getAbsolutePath(), folder.getName());
			}
		}
	}

	private void addPicture(String path, String albumName) {
		List<MediaFileInfo> files = albumFiles.get(albumName);
		if (files == null) {
			files = new ArrayList<MediaFileInfo>();
			albumFiles.put(albumName, files);
		}
		files.add(new MediaFileInfo(path, albumName, MediaType.Picture));
	}

	private void buildAlbums() {
		albums.clear();
		for (Map.Entry<String, List<MediaFileInfo>> entry : albumFiles.entrySet()) {
			// The first file is only a provisional cover that sort() replaces; every list has at
			// least one file, because addPicture creates a list only while adding to it.
			MediaFileInfo album = new MediaFileInfo(entry.getValue().get(0).path, entry.getKey(), MediaType.Albums);
			album.count = entry.getValue().size();
			albums.add(album);
		}
		sort();
	}

	/** Orders each album's pictures, covers each album with its first, then orders the albums. */
	private void sort() {
		Comparator<MediaFileInfo> order = new Comparator<MediaFileInfo>() {
			@Override
			public int compare(MediaFileInfo a, MediaFileInfo b) {
				File fa = new File(a.path), fb = new File(b.path);
				// b is compared before a, so a later lastModified sorts earlier; sortType 2 does
				// the same with file size.
				if (sortType == 0) {
					return Long.compare(fb.lastModified(), fa.lastModified());
				} else if (sortType == 2) {
					return Long.compare(fb.length(), fa.length());
				}
				// Any other sortType, 1 included, sorts by name ignoring case: the album name for
				// album entries and the file name for pictures.
				return (a.type == MediaType.Albums ? a.albumName : fa.getName())
						.compareToIgnoreCase(b.type == MediaType.Albums ? b.albumName : fb.getName());
			}
		};
		for (MediaFileInfo album : albums) {
			List<MediaFileInfo> files = albumFiles.get(album.albumName);
			Collections.sort(files, order);
			// The cover is the first picture in the current order, so changing the order can
			// change the cover.
			album.path = files.get(0).path;
			album.cacheKey = album.path;
		}
		Collections.sort(albums, order);
	}

	/** A sort popup choice: 0 newest first, 1 by name, 2 largest first. */
	public void onPopupItemSelected(int position) {
		sortType = position;
		sort();
		if (showingPictures) {
			// The open album's grid is given its re-sorted list again.
			pictureAdapter.setPictures(currentAlbum.albumName, albumFiles.get(currentAlbum.albumName));
		}
		refreshAdapters();
	}

	void openAlbum(String albumName) {
		showingPictures = true;
		// currentAlbum is not set here; refreshViews keeps the picture grid only while
		// currentAlbum is among albums.
		pictureAdapter.setPictures(albumName, albumFiles.get(albumName));
		refreshViews();
	}

	/** Back from an album to the album grid; false when no album is open. */
	public boolean closeAlbum() {
		if (!showingPictures) {
			return false;
		}
		showingPictures = false;
		refreshViews();
		return true;
	}

	void openPicture(int index) {
		// Hands the album's pictures over in static fields of FileManagerActivity, with the index
		// as the position extra; the copy stays fixed even if the adapter changes later.
		FileManagerActivity.pictureList = new ArrayList<MediaFileInfo>(pictureAdapter.getPictures());
		FileManagerActivity.selectedPicture = FileManagerActivity.pictureList.get(index);
		startActivity(new Intent(mainActivity, PictureDetailActivity.class).putExtra("position", index));
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		albumAdapter.editMode = editMode;
		pictureAdapter.editMode = editMode;
		// Leaving edit mode clears every selection.
		if (!editMode) {
			setAllChecked(false);
		}
		refreshAdapters();
	}

	/** Selects or clears every album, or every picture of the open album. */
	public void setAllChecked(boolean checked) {
		// The selection is rebuilt from scratch: each item's selected flag is set, and the item is
		// added only when checking.
		synchronized (selectedItems) {
			selectedItems.clear();
			for (MediaFileInfo info : showingPictures ? pictureAdapter.getPictures() : albums) {
				info.selected = checked;
				if (checked) {
					selectedItems.add(info);
				}
			}
		}
		refreshAdapters();
		// The activity gets the media type's ordinal and the count; for example, checking all 5
		// pictures of an open album reports Picture's ordinal and 5.
		mainActivity.updateSelectionCount((showingPictures ? MediaType.Picture : MediaType.Albums).ordinal(), selectedItems.size());
	}

	public void deleteSelected() {
		new DeleteFilesTask(this).execute();
	}

	void onAlbumSelectionChanged() {
		albumAdapter.notifyDataSetChanged();
	}

	void onPictureSelectionChanged() {
		pictureAdapter.notifyDataSetChanged();
	}

	void showProgress(boolean cancelable) {
		showLoading(cancelable);
	}

	void hideProgress() {
		dismissLoading();
	}

	void refreshAdapters() {
		albumAdapter.notifyDataSetChanged();
		pictureAdapter.notifyDataSetChanged();
	}

	/** Shows the open album's grid or the album grid; an emptied album closes. */
	void refreshViews() {
		// An album emptied by onResume or by a deletion falls back to the album grid.
		if (showingPictures && !albums.contains(currentAlbum)) {
			showingPictures = false;
		}
		albumGrid.setVisibility(showingPictures ? View.GONE : View.VISIBLE);
		pictureGrid.setVisibility(showingPictures ? View.VISIBLE : View.GONE);
		// The empty view depends only on albums, even while the picture grid is showing.
		emptyView.setVisibility(albums.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/**
	 * The playback methods of BaseFragment have nothing to do for pictures: isPlaying is always
	 * false and the others do nothing.
	 */
	@Override
	public boolean isPlaying() {
		return false;
	}

	@Override
	public void stop() {
	}

	@Override
	public void setPosition(int pos) {
	}

	@Override
	public void setLooping(boolean loop) {
	}

	@Override
	public void setMuted(boolean muted) {
	}
}
