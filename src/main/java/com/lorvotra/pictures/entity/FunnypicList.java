/*
 * Parses the "data" array of a JSON response into FunnypicBean items in array order; a missing
 * array leaves the list empty.
 */
package com.lorvotra.pictures.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FunnypicList implements Serializable {

	private static final long serialVersionUID = -7666275861460437889L;
	/**
	 * Being transient, items is skipped by Java serialization and is null on a deserialized
	 * instance.
	 */
	public transient ArrayList<FunnypicBean> items = new ArrayList<FunnypicBean>();

	public FunnypicList() {
	}

	public FunnypicList(JSONObject json) {
		JSONArray list = json.optJSONArray("data");
		if (list != null) {
			parseItems(list);
		}
	}

	private void parseItems(JSONArray list) {
		for (int i = 0, count = list.length(); i < count; i++) {
			FunnypicBean item = new FunnypicBean(list.optJSONObject(i));
			items.add(item);
		}
	}
}
