/*
 * Collects HotWord entries parsed from a JSON string and can reset their shown flags, optionally
 * shuffling their order.
 */
package com.lorvotra.pictures.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HotWordList {

	public List<HotWord> words = new ArrayList<HotWord>();

	/**
	 * Appends to words without clearing it. If the "hotWordList" array is missing or an entry is
	 * not an object, the JSONException is printed and the words parsed before it stay.
	 */
	public final void loadWords(String json) {
		if (json == null)
			return;
		try {
			JSONObject root = new JSONObject(json);
			JSONArray list = root.getJSONArray("hotWordList");
			for (int i = 0; i < list.length(); i++) {
				JSONObject item = list.getJSONObject(i);
				HotWord hotword = new HotWord();
				hotword.fromJson(item);
				words.add(hotword);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void resetWords(HotWordList words, boolean shuffle) {
		List<HotWord> list = words.words;
		for (Iterator<HotWord> iterator = list.iterator(); iterator.hasNext();) {
			HotWord w = iterator.next();
			w.shown = false;
		}
		if (shuffle)
			Collections.shuffle(list);
	}

}
