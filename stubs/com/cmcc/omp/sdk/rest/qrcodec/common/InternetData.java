/*
 * Stand-in for the CMCC QR code SDK (com.cmcc.omp.sdk.rest.qrcodec, not served): the code server's answer.
 */
package com.cmcc.omp.sdk.rest.qrcodec.common;

import com.cmcc.omp.sdk.rest.qrcodec.net.Status;

public class InternetData {
	public Status status;
	public String url;
}
