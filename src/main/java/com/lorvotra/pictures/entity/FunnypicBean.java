/*
 * Turns a JSON picture entry into a download bean stored under StoragePaths.imageDir with file
 * type 112. It keeps the thumbnail and picture URLs in the generic string slots and the wallpaper
 * type in Int2, and the getters read those slots back.
 */
package com.lorvotra.pictures.entity;

import com.lorvotra.pictures.download.MulitDownloadBean;
import com.lorvotra.pictures.util.StoragePaths;

import org.json.JSONObject;

public class FunnypicBean extends MulitDownloadBean {

    public FunnypicBean(JSONObject json) {
        this();
        setFileUid(json.optInt("id") + "");
        String iconpath = json.optString("iconpath");
        String suffix = json.optString("format", "");
        setName(json.optString("name"));
        setStr1(iconpath + "180_135.jpg");
        setStr4(iconpath + "funnypics.jpg");
        setStr2(iconpath + "funnypics.jpg");
        setDownloadUrl(json.optString("path", ""));
        // The file name is the download URL's hash code plus the lowercased format, so format
        // "JPG" gives a name ending in ".jpg".
        setFileName(getDownloadUrl().hashCode() + "." + suffix.toLowerCase());
        setInt2(json.optInt("wptype"));
        setStr6(json.optString("wpname"));
    }

    public FunnypicBean() {
        setPath(StoragePaths.imageDir);
        setFileType(112);
    }

    public final int getIntId() {
        return Integer.parseInt(getFileUid());
    }

    public final String getPictureUrl() {
        return getStr2();
    }

    public final String getSourceUrl() {
        return getDownloadUrl();
    }

    public final int getWpType() {
        return getInt2();
    }
}
