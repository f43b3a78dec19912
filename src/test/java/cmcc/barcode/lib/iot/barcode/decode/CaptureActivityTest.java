/*
 * Tests the scanner end to end under Robolectric with native graphics: frame draws a real QR code
 * into a PNG file, scan launches a new CaptureActivity and waits for its result text, and server()
 * starts the server that carrier codes are resolved against, stopped once after the class.
 */
package cmcc.barcode.lib.iot.barcode.decode;

import static com.mirono.newmobilestore.testing.TestSupport.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import cmcc.barcode.lib.iot.barcode.decode.camera.CameraManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mirono.mobilestore.R;

import java.io.File;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureActivityTest {

	/**
	 * Each call launches a fresh activity, so one test can scan twice with different frames.
	 */
	static String scan() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		CaptureActivity a = launch(CaptureActivity.class, new Intent(app, CaptureActivity.class));
		final TextView result = (TextView) a.findViewById(R.id.capture_result);
		// Waits until the activity has written any result, success or failure.
		waitFor(() -> result.getText().length() > 0);
		return result.getText().toString();
	}

	@AfterClass
	public static void stop() {
		stopServer();
	}

	/** Puts a frame holding a QR code of the text where the camera stand-in reads it. */
	static void frame(String text) throws Exception {
		// With no hints the writer encodes ISO-8859-1, so the UTF-8 bytes pass one per character
		// and the decoder gets the same bytes back, keeping the Chinese text intact.
		BitMatrix m = new QRCodeWriter().encode(new String(text.getBytes("UTF-8"), "ISO-8859-1"),
				BarcodeFormat.QR_CODE, 240, 240, Collections.emptyMap());
		// A 240 × 240 code on a 320 × 240 white frame, shifted 40 px right: (320 - 240) / 2 = 40
		// centres it.
		Bitmap b = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xffffffff);
		for (int y = 0; y < 240; y++) {
			for (int x = 0; x < 240; x++) {
				if (m.get(x, y)) {
					b.setPixel(x + 40, y, 0xff000000);
				}
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.PNG, 100, png);
		Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), CameraManager.FRAME).toPath(), png.toByteArray());
	}

	/** The camera's frame holds a QR code: its text shows; a frame without one: failure. */
	@Test
	public void decodesFrameOrReportsFailure() throws Exception {
		server();
		frame("移动商城 QR");
		assertEquals("移动商城 QR", scan());
		// Removing the frame file must make the next scan report failure.
		new File(RuntimeEnvironment.getApplication().getFilesDir(), CameraManager.FRAME).delete();
		assertEquals("未识别到二维码", scan());
	}

	/** A carrier code (cmqr:) shows the page that the code server gives for it. */
	@Test
	public void carrierCodeShowsItsPage() throws Exception {
		server();
		frame("cmqr:1001");
		// A cmqr: code is not shown as is; the scanner shows the URL the server returns for 1001.
		assertEquals("http://wap.example/qr/1001", scan());
	}
}
