/*
 * Maps an online wallpaper from its JSON form onto the generic download bean, so the download
 * queue and table can handle it like any other file. The wallpaper accessors only rename bean
 * fields: the id is the file uid, the title is the name and the image URL is the download URL.
 */
package com.lorvotra.pictures.entity;

import android.content.Context;

import com.lorvotra.pictures.download.MulitDownloadBean;
import com.lorvotra.pictures.util.StoragePaths;

import org.json.JSONObject;

/**
 * An online wallpaper, downloadable as file type 110 into StoragePaths.imageDir (the app update is
 * 111, funny pictures 112). JSON fields: id, title, iconpath (thumbnail URL), path (image URL, also
 * the download URL), format (file suffix), size (bytes), wptype (category id, int2) and wpname
 * (category name, str6). The thumbnail is kept in str1.
 */
public class WallpaperEntity extends MulitDownloadBean {

	public WallpaperEntity() {
		// Every wallpaper starts with the image folder as its path and file type 110, including
		// those built from JSON.
		setPath(StoragePaths.imageDir);
		setFileType(110);
	}

	/**
	 * A missing id reads as "0"; the file name is id plus the format, e.g. "7.png".
	 */
	public WallpaperEntity(Context context, JSONObject json) {
		this();
		// optInt gives 0 for a missing or non-numeric id, which becomes the string "0".
		setId(json.optInt("id") + "");
		setTitle(json.optString("title"));
		setThumbPath(json.optString("iconpath"));
		setImagePath(json.optString("path"));
		// A missing format falls back to jpg, so id 7 without a format becomes "7.jpg".
		setFileName(getId() + "." + json.optString("format", "jpg").toLowerCase());
		// The size from the list fills the content length before any download, so it sets the
		// bar's scale until the server answers.
		setContentLength(json.optInt("size"));
		setInt2(json.optInt("wptype"));
		setStr6(json.optString("wpname"));
	}

	public final String getId() {
		// The id is the file uid, which is the key that AppInstalledChecker.findDownload looks up
		// in the download table.
		return getFileUid();
	}

	public final void setId(String id) {
		setFileUid(id);
	}

	public final String getTitle() {
		return getName();
	}

	public final void setTitle(String title) {
		setName(title);
	}

	public final String getThumbPath() {
		return getStr1();
	}

	public final void setThumbPath(String thumbPath) {
		setStr1(thumbPath);
	}

	public final String getImagePath() {
		return getDownloadUrl();
	}

	public final void setImagePath(String imagePath) {
		setDownloadUrl(imagePath);
	}
}
