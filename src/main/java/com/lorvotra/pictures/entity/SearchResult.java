/*
 * Collects search entries for one query from two sources. parseItems appends plain terms from a
 * server JSON body and stores its total count. filterSuggestions reads saved search history and
 * puts matching entries at the front of the same items list.
 */
package com.lorvotra.pictures.entity;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import com.lorvotra.pictures.database.SearchHistory;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SearchResult {
    public int totalNum;
    public List<SearchItem> items = new ArrayList<SearchItem>();

    /**
     * Any word starting with keyword, ignoring case, matches. For keyword "ca", history "red car"
     * matches through "car". An empty keyword matches every entry.
     */
    public final void filterSuggestions(Context context, int type, String keyword) {
        List<String> histories = SearchHistory.loadHistory(context, type);
        List<SearchItem> suggestions = null;
        if (histories != null && !histories.isEmpty()) {
            suggestions = new ArrayList<SearchItem>();
            List<String> results = new ArrayList<String>();
            for (String text : histories) {
                String[] words = text.split(" ");
                for (int i = 0; i < words.length; ++ i) {
                    // results keeps one copy of each matching text, so a second matching word or a
                    // repeated history entry adds nothing.
                    if (words[i].toLowerCase().startsWith(keyword.toLowerCase()) && ! results.contains(text)) {
                        SearchItem item = new SearchItem();
                        item.setType(0);
                        item.setText(text);
                        suggestions.add(item);
                        results.add(text);
                    }
                }
            }
        }
        if (suggestions != null && ! suggestions.isEmpty()) {
            // Insertion at index 0 keeps the history order and puts suggestions ahead of any
            // parsed items, whichever method runs first.
            items.addAll(0, suggestions);
        }
    }
    
    public final void parseItems(JSONObject bodyObj, String type) {
        // optInt gives 0 when "totalNum" is absent.
        totalNum = bodyObj.optInt("totalNum");
        JSONArray jsonArray = bodyObj.optJSONArray(type);
        if (jsonArray != null) {
            for (int i = 0, size = jsonArray.length(); i < size; ++ i) {
                Object item = jsonArray.opt(i);
                if (item instanceof JSONObject) {
                    jsonArray.optJSONObject(i);
                } else {
                    // Entries that are not objects become type-1 items, appended after any
                    // existing ones.
                    SearchItem searchItem = new SearchItem();
                    searchItem.setText(jsonArray.optString(i));
                    searchItem.setType(1);
                    items.add(searchItem);
                }
            }
        }
    }
}
