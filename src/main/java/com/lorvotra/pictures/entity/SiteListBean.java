package com.lorvotra.pictures.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SiteListBean {

	public List<ServerConfig> siteList = new ArrayList<ServerConfig>();

	public SiteListBean() {
	}

	/**
	 * If "switchSiteList" is absent, siteList stays empty.
	 */
	public SiteListBean(JSONObject json) {
		JSONArray siteArray = json.optJSONArray("switchSiteList");
		if (null != siteArray) {
			addSites(siteArray);
		}
	}

	private void addSites(JSONArray json) {
		for (int i = 0, count = json.length(); i < count; i++) {
			ServerConfig config = new ServerConfig(json.optJSONObject(i));
			// A site is kept only when its language, its title, getServer() (the server field) and
			// getUpload() (the upload field) are all non-empty.
			if (!TextUtils.isEmpty(config.getResourceLanguage())
					&& !TextUtils.isEmpty(config.getTitle())
					&& !TextUtils.isEmpty(config.getServer())
					&& !TextUtils.isEmpty(config.getUpload())) {
				siteList.add(config);
			}
		}
	}
}
