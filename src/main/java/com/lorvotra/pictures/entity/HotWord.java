/*
 * Holds one hot search word parsed from JSON, plus a shown flag that HotWordList.resetWords
 * clears; as a Comparator it orders words by length.
 */
package com.lorvotra.pictures.entity;

import java.util.Comparator;

import org.json.JSONObject;

public final class HotWord implements Comparator {
	public String id;
	public String url;
	public String hotWord;
	public String description;
	public int showType;
	public int display;
	public int model;
	public String iconPath;
	public boolean shown;

	public HotWord() {
		this.shown = false;
	}

	public final void fromJson(JSONObject json) {
		if (json == null)
			return;
		this.id = json.optString("id");
		this.url = json.optString("url");
		this.hotWord = json.optString("hotWord");
		this.description = json.optString("description");
		this.model = json.optInt("model");
		this.showType = json.optInt("showType");
		this.display = json.optInt("display");
		this.iconPath = json.optString("iconPath");
	}

	@Override
	public final int compare(Object o1, Object o2) {
		HotWord first = (HotWord) o1;
		// Longer words sort first: comparing "cat" with "sunset" gives 6 - 3 = 3, so "sunset"
		// comes before "cat".
		return ((HotWord) o2).hotWord.length() - first.hotWord.length();
	}

}
