/*
 * Builds a recommended-app entry from a JSON object and registers it as a downloadable file
 * through the MulitDownloadBean setters, so download code can handle it like any other bean. The
 * constructor copies the plain fields, normalizes the download URL and rounds the star rating. For
 * an icon given as a folder, it appends a file name chosen by StoragePaths.screenSizeClass. The
 * getters only read back what the constructor stored.
 */
package com.lorvotra.pictures.entity;

import android.text.TextUtils;

import com.lorvotra.pictures.download.MulitDownloadBean;
import com.lorvotra.pictures.util.AppUtils;
import com.lorvotra.pictures.util.StoragePaths;

import org.json.JSONObject;

/**
 * A recommended app, shown among the pager's wallpapers. It is a download bean of file type 111
 * (an APK): its download URL is "download", its file StoragePaths.appDir + pid + ".apk".
 */
public final class AppRecommendBean extends MulitDownloadBean
{
	private String	app;
	private String	icon;
	private String	banner;
	private float	star;
	private String	dp;

	private String	description;
	private String	url;
	private int		urlType;
	private String	bid;
	private String	pid;
	private String	category;
	private String	download;
	private String	js;
	private String	clickId;
	private String	namespace;
	private String	surl;

	private String	appSize;
	private String	ctn;
	private String	site;

	public AppRecommendBean()
	{

	}

	public AppRecommendBean(JSONObject json)
	{
		this.app = json.optString("app");
		this.icon = json.optString("icon");
		this.banner = json.optString("banner");
		try
		{
			// Star rating times ten, rounded: a JSON star of 4.26 gives 42.6 + 0.5 = 43.1, stored
			// as 43. A missing star makes optDouble return NaN, which the int cast turns into 0.
			this.star = (int) ((float) json.optDouble("star") * 10.0F + 0.5);
		}
		catch (Exception e)
		{
		}
		this.dp = json.optString("dp");
		if (!TextUtils.isEmpty(this.dp)) {
			this.dp = this.dp.trim();
		}
		this.description = json.optString("description");
		this.url = json.optString("url");
		this.urlType = json.optInt("url_type");
		this.bid = json.optString("bid");
		this.pid = json.optString("pid");
		this.category = json.optString("c");
		this.download = json.optString("download");
		// Normalizing here, before setDownloadUrl below, means the URL handed to the base class is
		// the normalized one.
		download = AppUtils.normalizeUrl(download);
		this.js = json.optString("js");
		this.clickId = json.optString("clickId");
		this.namespace = json.optString("namespace");
		this.surl = json.optString("surl");
		this.appSize = json.optString("appSize");
		this.ctn = json.optString("ctn");
		this.site = json.optString("site");
		if (!TextUtils.isEmpty(icon)) {
			// iconTitle is the text from the last '/' on, including the slash (all of it when there
			// is none). If it contains no '.', the icon is treated as a folder and gets a file name
			// appended.
			String iconTitle = icon.substring(Math.max(0, this.icon.lastIndexOf("/")));
			if (!TextUtils.isEmpty(iconTitle) && !iconTitle.contains(".")) {
				StringBuilder builder = new StringBuilder();
				builder.setLength(0);
				// Example: with screenSizeClass "XXH", an icon "img/apps/42" becomes
				// "img/apps/42/icon_xxl.png"; any class other than "L" and "XXH" gets icon_xl.png.
				if (TextUtils.equals(StoragePaths.screenSizeClass, "L")) {
					builder.append(icon).append("/icon_l.png");
				} else if (TextUtils.equals(StoragePaths.screenSizeClass, "XXH")) {
					builder.append(icon).append("/icon_xxl.png");
				} else {
					builder.append(icon).append("/icon_xl.png");
				}
				icon = builder.toString();
			}
		}
		setName(app);
		setDownloadUrl(download);
		setFileType(111);
		// pid serves both as the download's unique id and as the APK file name, so two entries
		// with the same pid point at the same file in StoragePaths.appDir.
		setFileUid(pid);
		setPath(StoragePaths.appDir);
		setFileName(pid + ".apk");
	}

	public final String getIcon()
	{
		return icon;
	}

	public final String getDescription()
	{
		return description;
	}

	public final String getUrl()
	{
		return url;
	}

	public final int getUrlType()
	{
		return urlType;
	}

	public final String getApp()
	{
		return app;
	}

	public final String getDp()
	{
		return dp;
	}

	public final String getBid()
	{
		return bid;
	}

	public final String getPid()
	{
		return pid;
	}

	public final String getCategory()
	{
		return category;
	}

	public final String getJs()
	{
		return js;
	}

	public final String getClickId()
	{
		return clickId;
	}

	public final String getNamespace()
	{
		return namespace;
	}

	public final String getSurl()
	{
		return surl;
	}

}
