/*
 * Stand-in for the CMCC QR code SDK (com.cmcc.omp.sdk.rest.qrcodec, not served): a status of the code server.
 */
package com.cmcc.omp.sdk.rest.qrcodec.net;

public class Status {
	public int StatusCode;
	public int code;
	public String StatusText, TransactionID, PicData, AssistNumber;
}
