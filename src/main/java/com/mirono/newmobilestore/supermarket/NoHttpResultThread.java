/*
 * Builds a GET request by chaining setUri and any number of setParams calls, and sends it when the
 * thread is started. run puts the joined parameters after '?', or after '&' when the URI already
 * has a query. Both the response and any failure are dropped.
 */
package com.mirono.newmobilestore.supermarket;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends one GET with its parameters on its own thread and ignores the reply.
 */
public class NoHttpResultThread extends Thread {

	private String uri;
	private final StringBuilder params = new StringBuilder();

	public NoHttpResultThread setUri(String uri) {
		this.uri = uri;
		return this;
	}

	public NoHttpResultThread setParams(String key, String value) {
		try {
			// Example: setParams("a", "x y") followed by setParams("b", null) gives "a=x+y&b=",
			// because a null value is sent as an empty one.
			params.append(params.length() == 0 ? "" : "&").append(key).append('=')
					.append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
		} catch (Exception e) {
		}
		return this;
	}

	@Override
	public void run() {
		try {
			// setUri must be called before start; if uri is null, the contains call throws inside
			// the try and nothing is sent.
			HttpURLConnection c = (HttpURLConnection) new URL(uri + (uri.contains("?") ? "&" : "?") + params).openConnection();
			// Reading the response code is what makes the connection send the request; the body is
			// never read.
			c.getResponseCode();
			c.disconnect();
		} catch (Exception e) {
		}
	}
}
