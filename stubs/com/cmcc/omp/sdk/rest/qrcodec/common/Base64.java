/*
 * Stand-in for the CMCC QR code SDK (com.cmcc.omp.sdk.rest.qrcodec, not served): Base64.
 */
package com.cmcc.omp.sdk.rest.qrcodec.common;

public class Base64 {

	public static byte[] decode(String s, int flags) {
		return android.util.Base64.decode(s, flags);
	}
}
