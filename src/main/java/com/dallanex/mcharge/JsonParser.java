/*
 * Flattens one JSON object's top level into a map.
 */
package com.dallanex.mcharge;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** Reads a JSON reply into a map of its top-level values as text; bad text gives an empty map. */
class JsonParser {
	static Map parse(String text) {
		Map m = new HashMap();
		try {
			JSONObject o = new JSONObject(text);
			for (Iterator<String> i = o.keys(); i.hasNext();) {
				String k = i.next();
				// getString turns numbers and other values into text too. A failure on a later key
				// keeps the keys already read.
				m.put(k, o.getString(k));
			}
		} catch (Exception e) {
			LogUtil.log("JsonParser", String.valueOf(e));
		}
		return m;
	}
}
