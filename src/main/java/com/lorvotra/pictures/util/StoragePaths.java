package com.lorvotra.pictures.util;

import android.os.Environment;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.application.LorvotraApplication;

/**
 * 应用模块的本地存储路径获取
 */
public final class StoragePaths {

    /**
     * This is read when the class loads, so LorvotraApplication.getInstance() must already return
     * the application by then.
     */
    public static final String appName = LorvotraApplication.getInstance().getResources()
            .getString(R.string.file_save_path);

    public static final String storageRoot = Environment.getExternalStorageDirectory()
            .getAbsolutePath();

    /**
     * The root is a fixed folder, not appName. Every directory below ends in "/" so file names can
     * be appended directly.
     */
    public static final String appRootDir = storageRoot + "/photo_app/";

    public static String baseDir;
    public static String imageDir;
    public static String appDir;
    public static String screenSizeClass;
    public static String imageCacheDir;
    public static String fileDir;
    // json缓存
    public static String jsonCacheDir;
    public static boolean wideScreen = false;

    static {
        // This block does not set screenSizeClass, so it stays null.
        baseDir = appRootDir;

        imageDir = baseDir + "image/";
        appDir = baseDir + "app/";
        imageCacheDir = baseDir + "imagecache/";
        fileDir = baseDir + "file/";
        jsonCacheDir = baseDir + "jsoncache/";
    }
}
