/*
 * Stand-in for the camera (a device): instead of a preview, it hands the decoder one frame made
 * from the picture file FRAME in the app's files folder (a grey frame when there is none).
 */
package cmcc.barcode.lib.iot.barcode.decode.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import cmcc.barcode.lib.iot.barcode.decode.PlanarYUVLuminanceSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public final class CameraManager {

	public static final String FRAME = "camera_frame.png";
	private static CameraManager cameraManager;
	private final Context context;

	private CameraManager(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		cameraManager = new CameraManager(context);
	}

	public static CameraManager get() {
		return cameraManager;
	}

	/** Sends message to handler with a YUV frame as obj, its width in arg1 and height in arg2. */
	public void requestPreviewFrame(Handler handler, int message) {
		Bitmap b = null;
		try {
			byte[] png = Files.readAllBytes(new File(context.getFilesDir(), FRAME).toPath());
			b = BitmapFactory.decodeByteArray(png, 0, png.length);
		} catch (IOException e) {
		}
		int w = b == null ? 320 : b.getWidth(), h = b == null ? 240 : b.getHeight();
		// Only the luminance plane is computed; the last w*h/2 bytes, where a camera's NV21
		// preview frame carries colour, stay zero.
		byte[] yuv = new byte[w * h * 3 / 2];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int c = b == null ? 0x808080 : b.getPixel(x, y);
				yuv[y * w + x] = (byte) ((299 * (c >> 16 & 0xff) + 587 * (c >> 8 & 0xff) + 114 * (c & 0xff)) / 1000);
			}
		}
		handler.obtainMessage(message, w, h, yuv).sendToTarget();
	}

	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height);
	}
}
