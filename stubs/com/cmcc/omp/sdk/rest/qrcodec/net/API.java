/*
 * Stand-in for the CMCC QR code SDK (com.cmcc.omp.sdk.rest.qrcodec, not served): the XML requests to the code
 * server, each naming its action.
 */
package com.cmcc.omp.sdk.rest.qrcodec.net;

import android.app.Activity;

import com.cmcc.omp.sdk.rest.qrcodec.data.BarcodeLog;

import java.util.List;

public class API {

	private static String doc(String action, String body) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><cmcc><head><action>" + action
				+ "</action></head><body>" + body + "</body></cmcc>";
	}

	private static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	public static String getInternetXML(int flag, String mobile, String barcode, Activity context) {
		return doc("internet", "<flag>" + flag + "</flag><mobile>" + esc(mobile) + "</mobile><barcode>"
				+ esc(barcode) + "</barcode>");
	}

	public static String getKeyXML(Activity context) {
		return doc("key", "");
	}

	public static String getActionXML(Activity context) {
		return doc("action", "");
	}

	public static String getBarcodeLog(List list, Activity context) {
		StringBuilder sb = new StringBuilder();
		for (Object o : list) {
			BarcodeLog l = (BarcodeLog) o;
			sb.append("<log><mobile>").append(esc(l.mobile)).append("</mobile><barcode>").append(esc(l.barcode))
					.append("</barcode><time>").append(esc(l.time)).append("</time></log>");
		}
		return doc("barcodelog", sb.toString());
	}
}
