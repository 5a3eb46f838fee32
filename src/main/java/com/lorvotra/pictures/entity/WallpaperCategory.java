/*
 * Holds one category read from JSON. "type" is its number, "name" its label and "picture_path" its
 * image, and absent keys give 0 or an empty string.
 */
package com.lorvotra.pictures.entity;

import org.json.JSONObject;

public final class WallpaperCategory {
    public String name;
    public String picturePath;
    public int type;
    
    public WallpaperCategory(JSONObject item) {
        type = item.optInt("type");
        name = item.optString("name");
        picturePath = item.optString("picture_path");
    }

    /**
     * The category's number, by which the server lists its wallpapers.
     */
    public int getPosition() {
        return type;
    }

    public String getName() {
        return name;
    }
}
