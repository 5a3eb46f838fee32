/*
 * Reads server setting flags from a JSON object into public fields. optInt gives 0 for a missing
 * or non-numeric key, and the JSON key "musictop" fills musicTop.
 */
package com.lorvotra.pictures.entity;

import com.lorvotra.pictures.util.AppUtils;

import org.json.JSONObject;

public final class SettingConfEntity {
    public int ads;
    public int quran;
    public int issex;
    public int musicTop;
    public Integer updateToPro;

    public SettingConfEntity(JSONObject jsonObj) {
        AppUtils.debugLog("SettingConfEntity jsonObj = " + jsonObj);
        updateToPro = jsonObj.optInt("updateToPro");
        issex = jsonObj.optInt("issex");
        musicTop = jsonObj.optInt("musictop");
        quran = jsonObj.optInt("quran");
        ads = jsonObj.optInt("ads");
    }
}
