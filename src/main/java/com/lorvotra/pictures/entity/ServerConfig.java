/*
 * Holds the server addresses and labels of one site, read from a JSON object whose keys name each
 * host, such as "server.voga360" or "push.lorvotra". The JSON constructor fills every field by
 * optString, so a missing key never throws. The getters and setters let callers read and replace
 * most values, and SiteListBean keeps only configs whose language, title, server and upload are
 * non-empty.
 */
package com.lorvotra.pictures.entity;

import org.json.JSONObject;

public final class ServerConfig {
	private String www;
	private String server;
	private String upload;
	private String publicServer;
	private String title;
	private String resourceLanguage;
	private String imgPath;
	private String search;
	private String market;
	private String recommend;
	private String social;
	private String lorvotraServer;
	private String push;
	private String log;

	public ServerConfig() {
	}

	/**
	 * title, resourceLanguage and imgPath use plain keys, while the other fields read dotted keys.
	 * For example, "logv2.lorvotra" fills log, and "server.lorvotra" fills lorvotraServer, which
	 * is kept apart from server taken from "server.voga360".
	 */
	public ServerConfig(JSONObject json) {
		this.title = json.optString("title");
		this.resourceLanguage = json.optString("resourceLanguage");
		this.www = json.optString("www.voga360");
		this.server = json.optString("server.voga360");
		this.upload = json.optString("upload.voga360");
		this.publicServer = json.optString("public.voga360");
		this.search = json.optString("search.voga360");
		this.market = json.optString("market.voga360");
		this.recommend = json.optString("recommend.voga360");

		this.imgPath = json.optString("imgPath");
		this.social = json.optString("social.lorvotra");
		this.lorvotraServer = json.optString("server.lorvotra");
		this.push = json.optString("push.lorvotra");
		this.log = json.optString("logv2.lorvotra");
	}

	public final String getResourceLanguage() {
		return resourceLanguage;
	}

	public final void setResourceLanguage(String resourceLanguage) {
		this.resourceLanguage = resourceLanguage;
	}

	public final String getServer() {
		return this.server;
	}

	public final void setServer(String server) {
		this.server = server;
	}

	public final String getUpload() {
		return this.upload;
	}

	public final void setUpload(String upload) {
		this.upload = upload;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getImgPath() {
		return imgPath;
	}

	public final void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public final String getSearch() {
		return search;
	}

	public final void setSearch(String search) {
		this.search = search;
	}

	public final String getMarket() {
		return market;
	}

	public final void setMarket(String market) {
		this.market = market;
	}

	public final String getRecommend() {
		return recommend;
	}

	public final void setRecommend(String recommend) {
		this.recommend = recommend;
	}

	public final String getSocial() {
		return social;
	}

	public final void setSocial(String social) {
		this.social = social;
	}

	public final String getLorvotraServer() {
		return lorvotraServer;
	}

	public final void setLorvotraServer(String lorvotraServer) {
		this.lorvotraServer = lorvotraServer;
	}

	public final String getPush() {
		return push;
	}

	public final void setPush(String push) {
		this.push = push;
	}

	public final String getLog() {
		return log;
	}

	public final void setLog(String log) {
		this.log = log;
	}

}
