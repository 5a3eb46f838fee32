/*
 * Turns a JSON body into a list of WallpaperEntity objects plus a status code and a total count.
 * wallpapers is transient, so Java serialization leaves it out.
 */
package com.lorvotra.pictures.entity;

import android.content.Context;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WallpaperList implements Serializable {
    private static final long serialVersionUID = -7666275861460437889L;
    public int code;
    public int totalNum;
    public transient ArrayList<WallpaperEntity> wallpapers = new ArrayList<WallpaperEntity>();
    
    /**
     * Starts with code 100, the same value the parsing constructor treats as success, so an empty
     * list counts as a success.
     */
    public WallpaperList() {
        code = 100;
    }
    
    public WallpaperList(Context context, JSONObject bodyObj, String type) {
        // For the "data" key the array is read directly, with no code or totalNum, and both keep
        // their default of 0.
        if (TextUtils.equals(type, "data")) {
            JSONArray wallpapers = bodyObj.optJSONArray(type);
            if (wallpapers != null) {
                parseWallpapers(context, wallpapers);
            }
        } else {
            code = bodyObj.optInt("code");
            totalNum = bodyObj.optInt("totalNum");
            // The array under type is parsed only when code is 100. Any other code leaves the list
            // empty.
            if (code == 100) {
                JSONArray wallpapers = bodyObj.optJSONArray(type);
                if (wallpapers != null) {
                    parseWallpapers(context, wallpapers);
                }
            }
        } 
    }
    
    private void parseWallpapers(Context context, JSONArray array) {
        for (int i = 0, size = array.length(); i < size; ++ i) {
            JSONObject jsonObj = array.optJSONObject(i);
            wallpapers.add(new WallpaperEntity(context, jsonObj));
        }
    }
}
