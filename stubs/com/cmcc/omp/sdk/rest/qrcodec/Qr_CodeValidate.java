/*
 * Stand-in for the CMCC QR code SDK (com.cmcc.omp.sdk.rest.qrcodec, not served): sorts a scanned
 * text: "http(s)://" is a web site, "cmqr:" a carrier code whose page the code server gives.
 */
package com.cmcc.omp.sdk.rest.qrcodec;

import android.app.Activity;

import com.cmcc.omp.sdk.rest.qrcodec.common.Function;
import com.cmcc.omp.sdk.rest.qrcodec.common.LocalType;
import com.cmcc.omp.sdk.rest.qrcodec.net.Client;

public class Qr_CodeValidate {

	private final Activity activity;

	public Qr_CodeValidate(Activity activity) {
		this.activity = activity;
	}

	public LocalType checkIsCMCode(String text) {
		String t = text.toLowerCase();
		return t.startsWith("cmqr:") ? LocalType.URL
				: t.startsWith("http://") || t.startsWith("https://") ? LocalType.WEBSITE : LocalType.NONE;
	}

	/** The page of a carrier code, or null when the server can't be reached. */
	public String qr_CodeValidate(String text) {
		return new Client().Internet(0, "", text, Function.isCMWAP(activity), activity).url;
	}

	public String getURLResult(String text) {
		return text;
	}

	public String getCMResult(String text) {
		return text;
	}
}
