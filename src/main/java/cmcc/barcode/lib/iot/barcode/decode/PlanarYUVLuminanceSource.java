/*
 * Exposes a cropped window of a camera frame's brightness bytes to ZXing, reading straight from
 * the frame array. Rows are found at (y + top) * dataWidth + left, which relies on the frame
 * starting with one luminance byte per pixel and dataWidth bytes per row.
 */
package cmcc.barcode.lib.iot.barcode.decode;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * The luminance (Y) plane of a camera frame, cropped to a rectangle.
 */
public final class PlanarYUVLuminanceSource extends LuminanceSource {

	private final byte[] yuvData;
	private final int dataWidth, left, top;

	public PlanarYUVLuminanceSource(byte[] yuvData, int dataWidth, int dataHeight, int left,
			int top, int width, int height) {
		super(width, height);
		this.yuvData = yuvData;
		this.dataWidth = dataWidth;
		this.left = left;
		this.top = top;
	}

	@Override
	public byte[] getRow(int y, byte[] row) {
		// A caller's buffer is reused when it is long enough; otherwise a new one is made and
		// returned.
		if (row == null || row.length < getWidth()) {
			row = new byte[getWidth()];
		}
		// Example: dataWidth 640, left 100, top 50: crop row 0 starts at 50 * 640 + 100 = 32100.
		System.arraycopy(yuvData, (y + top) * dataWidth + left, row, 0, getWidth());
		return row;
	}

	@Override
	public byte[] getMatrix() {
		byte[] matrix = new byte[getWidth() * getHeight()];
		for (int y = 0; y < getHeight(); y++) {
			System.arraycopy(yuvData, (y + top) * dataWidth + left, matrix, y * getWidth(), getWidth());
		}
		return matrix;
	}

	public Bitmap renderCroppedGreyscaleBitmap() {
		int w = getWidth(), h = getHeight();
		int[] pixels = new int[w * h];
		byte[] m = getMatrix();
		for (int i = 0; i < pixels.length; i++) {
			// The byte is read as unsigned grey and copied into red, green and blue: 0x80 gives
			// 0x808080, made opaque as 0xFF808080.
			pixels[i] = 0xFF000000 | (m[i] & 0xff) * 0x010101;
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		return bitmap;
	}
}
