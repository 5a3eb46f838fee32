/*
 * Builds an album from a JSON object. optInt and optString give 0 or an empty string for absent
 * keys. The album's id, picture and title are copied into a WallpaperEntity that the album owns.
 */
package com.lorvotra.pictures.entity;

import com.lorvotra.pictures.util.AppUtils;

import org.json.JSONObject;

public final class WallpaperAlbum {

    private int id = 0;
    private String title;
    private String picturePath;
    private String description;
    private int count;

    private WallpaperEntity wallpaper = new WallpaperEntity();

    public WallpaperAlbum(JSONObject json) {
        AppUtils.debugLog("json = " + json);
        id = json.optInt("id");
        title = json.optString("title");
        picturePath = json.optString("picturePath");
        description = json.optString("description");
        count = json.optInt("count");
        
        // The numeric id goes in as a string, so 42 becomes "42". The one picturePath fills both
        // the thumbnail path and the full image path.
        wallpaper.setId("" + id);
        wallpaper.setThumbPath(picturePath);
        wallpaper.setImagePath(picturePath);
        wallpaper.setTitle(title);
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public String getDescription() {
        return description;
    }

    public int getCount() {
        return count;
    }

}
