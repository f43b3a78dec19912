/*
 * Stand-in for the CMCC QR code SDK (com.cmcc.omp.sdk.rest.qrcodec, not served): a scan to report.
 */
package com.cmcc.omp.sdk.rest.qrcodec.data;

public class BarcodeLog {
	public int id;
	public String mobile, barcode, time;
}
