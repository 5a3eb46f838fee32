/*
 * Parses an app update response into a downloadable APK bean. Only a response whose code is 100
 * fills the version data and the download settings; any other code leaves just the code and the
 * file type set. Besides its public fields, the constructor copies the package name, version code,
 * version name, update log and formatted size into the base class's generic Str1, Int1, Str3, Str4
 * and Str2 slots. It takes the file uid from the md5 code and the file name from the download URL.
 */
package com.lorvotra.pictures.entity;

import com.lorvotra.pictures.download.DownloadState;
import com.lorvotra.pictures.download.MulitDownloadBean;
import com.lorvotra.pictures.util.AppUtils;
import com.lorvotra.pictures.util.StoragePaths;

import org.json.JSONObject;

public class AppVersionEntity extends MulitDownloadBean {
    public String version;
    public String updateLogs;
    public String publishDate;
    public String md5Code;
    public int versionCode;
    public String versionName;
    public int code;
    public int forceUpdate;

    public int youtubeVersionCode;
    public String youtubeVersionName;
    public String youtubeDownloadUrl;
    public int youtubeCode;

    public AppVersionEntity() {
    }


    public AppVersionEntity(JSONObject json) {
        setFileType(111);
        code = json.optInt("code");
        if (code == 100) {
            version = json.optString("version");
            updateLogs = json.optString("updatelogs");
            publishDate = json.optString("publishdate");
            md5Code = json.optString("md5code");
            versionCode = json.optInt("versioncode");
            versionName = json.optString("versioname");
            forceUpdate = json.optInt("foreupdate");
            setDownloadUrl(json.optString("downloadUrl"));
            setSize(json.optString("size"));
            setStr2(AppUtils.formatSize(getSize()));
            setFileType(111);
            // Each parse starts the download fresh, in the initial state with zero bytes received.
            setDownloadStateFrom(DownloadState.STATE_INIT);
            setCurrentLength(0);
            setName(StoragePaths.appName);
            setPath(StoragePaths.appDir);
            setFileUid(md5Code);
            setFileName(AppUtils.buildFileName(getDownloadUrl()));
            setStr1("com.lorvotra.pictures");
            setInt1(versionCode);
            setStr3(versionName);
            setStr4(updateLogs);

            // The youtubeInfo block is optional; without it the youtube fields keep their defaults
            // of 0 and null.
            JSONObject youtubeInfo = json.optJSONObject("youtubeInfo");
            if (youtubeInfo != null) {
                youtubeVersionCode = youtubeInfo.optInt("youtubeVersionCode");
                youtubeVersionName = youtubeInfo.optString("youtubeVersioName");
                youtubeDownloadUrl = youtubeInfo.optString("youtubeDownloadUrl");
                youtubeCode = youtubeInfo.optInt("youtubeCode");
            }

        }
    }


}
