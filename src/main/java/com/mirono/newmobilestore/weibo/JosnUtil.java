/*
 * Turns Weibo JSON replies into maps: JosnParse flattens a comment list into one row per comment,
 * JosnParse2 copies a status object's top-level keys. Both catch any exception, print it and
 * return what was collected so far, so bad JSON gives an empty or partial result rather than an
 * exception.
 */
package com.mirono.newmobilestore.weibo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Reads Weibo replies: a comment list into rows of "title" (the commenter's name) and "text",
 * and one status into a map of its top-level values (e.g. "comments_count").
 */
public class JosnUtil {

	public static ArrayList<HashMap<String, Object>> JosnParse(String json) {
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		try {
			JSONArray comments = new JSONObject(json).optJSONArray("comments");
			// A reply without a "comments" array leaves comments null, and the loop guard then
			// yields an empty list.
			for (int i = 0; comments != null && i < comments.length(); i++) {
				JSONObject comment = comments.getJSONObject(i);
				JSONObject user = comment.optJSONObject("user");
				HashMap<String, Object> row = new HashMap<String, Object>();
				// A comment with no user object gets an empty title rather than a missing key.
				row.put("title", user == null ? "" : user.optString("screen_name"));
				row.put("text", comment.optString("text"));
				list.add(row);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public static HashMap<String, Object> JosnParse2(String json) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject status = new JSONObject(json);
			for (Iterator<String> keys = status.keys(); keys.hasNext();) {
				String key = keys.next();
				// Values go in as org.json holds them, e.g. {"comments_count":3} gives an Integer
				// 3, and nested objects stay JSONObject.
				map.put(key, status.get(key));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
