/*
 * Stand-in for the CMCC QR code SDK (com.cmcc.omp.sdk.rest.qrcodec, not served): the decoder, which
 * hands the frame on to zxing (served) and writes the text as four length digits and its UTF-8 bytes.
 */
package com.cmcc.omp.sdk.rest.qrcodec;

import android.app.Activity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

public class Qr_codec {

	public Qr_codec(Activity activity) {
	}

	/** Returns the text's length in bytes, or -1 when the frame holds no code. */
	public int qr_decode(int width, int height, int stride, byte[] data, byte[] result) {
		try {
			String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
					new PlanarYUVLuminanceSource(data, stride, height, 0, 0, width, height, false)))).getText();
			byte[] b = text.getBytes("UTF-8");
			int n = Math.min(b.length, result.length - 4);
			System.arraycopy(String.format("%04d", n).getBytes(), 0, result, 0, 4);
			System.arraycopy(b, 0, result, 4, n);
			return n;
		} catch (Exception e) {
			return -1;
		}
	}
}
