/*
 * Stand-in for the CMCC QR code SDK (com.cmcc.omp.sdk.rest.qrcodec, not served): helpers.
 */
package com.cmcc.omp.sdk.rest.qrcodec.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Function {

	/** The time now; format "" gives yyyy-MM-dd HH:mm:ss. */
	public static String getCurrDate(String format) {
		return new SimpleDateFormat(format.length() == 0 ? "yyyy-MM-dd HH:mm:ss" : format).format(new Date());
	}

	public static boolean isNetAvailable(Context context) {
		NetworkInfo n = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return n != null && n.isConnected();
	}

	public static boolean isCMWAP(Context context) {
		NetworkInfo n = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return n != null && "cmwap".equalsIgnoreCase(n.getExtraInfo());
	}

	/** XORs the text with the key and gives it as Base64; without a key the text stays. */
	public static String encrypt(String text, String key) {
		if (key == null || key.length() == 0) {
			return text;
		}
		byte[] b = text.getBytes(), k = key.getBytes();
		for (int i = 0; i < b.length; i++) {
			b[i] ^= k[i % k.length];
		}
		return android.util.Base64.encodeToString(b, android.util.Base64.NO_WRAP);
	}
}
