/*
 * Reads a raw resource fully into memory as UTF-8 text and parses it with
 * DataUtils.stringToJsonObject, so blank or non-object content gives null, just like a read
 * failure.
 */
package com.mirono.newmobilestore.util;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Reads a JSON object shipped in res/raw.
 */
public class LoadLocalJson {

	/**
	 * null when the resource cannot be read or is no JSON object.
	 */
	public static JSONObject loadJSONObject(Context context, int rawId) {
		try {
			InputStream in = context.getResources().openRawResource(rawId);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// read returns -1 at the end of the stream, and the loop stops on any value that is
			// not above zero.
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			return DataUtils.stringToJsonObject(out.toString("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
