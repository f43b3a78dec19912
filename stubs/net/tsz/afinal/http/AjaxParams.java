/*
 * Stand-in for the afinal library's form parameters (not served as a jar): strings and files,
 * sent by FinalHttp.post as a form, or as multipart when a file is among them.
 */
package net.tsz.afinal.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxParams {

	public final Map<String, String> strings = new LinkedHashMap<String, String>();
	public final Map<String, File> files = new LinkedHashMap<String, File>();

	public void put(String key, String value) {
		strings.put(key, value);
	}

	/**
	 * Only stores the file, which is opened when posted; afinal's put opens it at once and throws
	 * FileNotFoundException when it is missing.
	 */
	public void put(String key, File file) {
		files.put(key, file);
	}
}
