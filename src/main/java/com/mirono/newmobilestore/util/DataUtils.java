/*
 * Turns reply text into a JSONObject without throwing. Blank text gives null, and so does any
 * parse failure, including text that holds a JSON array.
 */
package com.mirono.newmobilestore.util;

import org.json.JSONObject;

/**
 * JSON helpers for the reply parsers.
 */
public class DataUtils {

	/**
	 * The text as a JSON object, null when it is empty or not an object.
	 */
	public static JSONObject stringToJsonObject(String s) {
		try {
			return StringUtil.isNullOrWhitespaces(s) ? null : new JSONObject(s);
		} catch (Exception e) {
			return null;
		}
	}
}
