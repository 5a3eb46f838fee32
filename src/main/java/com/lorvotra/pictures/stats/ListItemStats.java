/*
 * Reports a list item, with its position and the list's total count, through
 * PageStats.reportEvent.
 */
package com.lorvotra.pictures.stats;

import java.util.HashMap;
import java.util.Map;

public final class ListItemStats {
	public static void reportListItem(boolean isDetail, String totalNum, String position, String typeCode,
			String targetValue) {
		Map<String, String> params = new HashMap<String, String>();
		// isDetail only chooses the page code; every other field is the same for both pages.
		params.put("page", isDetail ? "p30002" : "p30003");
		params.put("module", "m30001");
		params.put("action", "a30002");
		params.put("totalnum", totalNum);
		params.put("position", position);
		params.put("mtypecode", "3");
		params.put("typecode", typeCode);
		params.put("targetvalue", targetValue);
		PageStats.reportEvent(params);
	}
}
