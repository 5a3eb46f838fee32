/*
 * Reports one item's status, with fixed page, module and action codes, through
 * PageStats.reportEvent.
 */
package com.lorvotra.pictures.stats;

import java.util.HashMap;
import java.util.Map;

public final class ItemStatusStats {
	public static void reportItemStatus(String totalnum, String position, String typecode, String targetvaluename,
			String targetvalue, String status) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", "p30006");
		params.put("module", "m30001");
		params.put("action", "a30007");
		params.put("totalnum", totalnum);
		params.put("position", position);
		params.put("mtypecode", "3");
		params.put("typecode", typecode);
		// The targetvaluename argument goes under the targetvalue key, and the targetvalue
		// argument goes under targetvaluemore.
		params.put("targetvalue", targetvaluename);
		params.put("targetvaluemore", targetvalue);
		params.put("status", status);
		PageStats.reportEvent(params);
	}
}
