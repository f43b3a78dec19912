/*
 * Stand-in for the CMCC QR code SDK (com.cmcc.omp.sdk.rest.qrcodec, not served): the kinds of scanned text.
 */
package com.cmcc.omp.sdk.rest.qrcodec.common;

public enum LocalType {
	URL, WEBSITE, NONE
}
