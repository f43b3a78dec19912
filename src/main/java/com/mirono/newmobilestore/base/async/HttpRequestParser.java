package com.mirono.newmobilestore.base.async;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Makes a request URL sendable: characters that a URL can't hold (spaces, Chinese text) are
 * percent-encoded as UTF-8, while what is already encoded stays as it is.
 */
public class HttpRequestParser {

	/**
	 * Delegates to getParamsMapNew with the same result.
	 */
	public static String getParamsMap(String url) {
		return getParamsMapNew(url);
	}

	/**
	 * Builds the result one char at a time. A null URL gives null. Since '%' is kept as it is,
	 * existing escapes survive. Example: "a b" becomes "a%20b".
	 */
	public static String getParamsMapNew(String url) {
		if (url == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < url.length(); i++) {
			char c = url.charAt(i);
			// The chars kept are the visible ASCII range 0x21 to 0x7E, minus those listed.
			// Everything else, including space and chars above 0x7F, is encoded.
			if (c > 0x20 && c < 0x7f && c != '"' && c != '<' && c != '>'
					&& c != '\\' && c != '^' && c != '`' && c != '{'
					&& c != '|' && c != '}') {
				sb.append(c);
			} else {
				try {
					// URLEncoder writes a space as "+", which is swapped for "%20". Example: '中'
					// becomes "%E4%B8%AD".
					sb.append(URLEncoder.encode(String.valueOf(c), "UTF-8")
							.replace("+", "%20"));
				} catch (UnsupportedEncodingException e) {
					// UTF-8 is a charset every JVM must support, so this branch is not expected to
					// run.
					throw new RuntimeException(e);
				}
			}
		}
		return sb.toString();
	}
}
