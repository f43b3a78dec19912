/*
 * Runs the scan screen. The main-thread handler shows whatever the decode thread reports. A second
 * thread with its own looper owns the DecodeHandler, and camera preview frames are delivered to
 * that handler. CameraManager must be initialised before that thread asks it for a frame. The
 * result-point hint links the decoder to the on-screen viewfinder.
 */
package cmcc.barcode.lib.iot.barcode.decode;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import cmcc.barcode.lib.iot.barcode.decode.camera.CameraManager;

import com.cmcc.omp.sdk.rest.qrcodec.net.UploadScanCode;
import com.google.zxing.DecodeHintType;
import com.mirono.mobilestore.R;

import java.util.Hashtable;

/**
 * Scans a code: a camera frame goes to the DecodeHandler on its own thread, which posts
 * decode_result (the text, with the scanned image) or decode_failed back here.
 */
public class CaptureActivity extends Activity {

	private Handler handler;
	private Handler decodeHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture);
		final TextView result = (TextView) findViewById(R.id.capture_result);
		final ImageView image = (ImageView) findViewById(R.id.capture_image);
		// Bound to the main looper, so the text and image views are only touched on the UI thread,
		// whatever thread sends the message.
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message m) {
				if (m.what == R.id.decode_result) {
					result.setText((String) m.obj);
					image.setImageBitmap(m.getData().getParcelable("barcode_bitmap"));
					// The decoded text also goes to UploadScanCode right after it is shown.
					new UploadScanCode(CaptureActivity.this).execute((String) m.obj);
				} else if (m.what == R.id.decode_failed) {
					result.setText(R.string.capture_failed);
				}
			}
		};
		// Has to run before CameraManager.get() is called on the decode thread below.
		CameraManager.init(getApplicationContext());
		final Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ViewfinderResultPointCallback(
				(ViewfinderNewView) findViewById(R.id.viewfinder_view)));
		new Thread() {
			public void run() {
				// prepare() must come before the DecodeHandler is built, since a Handler binds to
				// the current thread's looper; loop() then blocks, handling messages on this
				// thread.
				Looper.prepare();
				decodeHandler = new DecodeHandler(CaptureActivity.this, hints);
				CameraManager.get().requestPreviewFrame(decodeHandler, 1);
				Looper.loop();
			}
		}.start();
	}

	@Override
	protected void onDestroy() {
		// Null when the decode thread has not built its handler yet; message code 2 is then not
		// sent.
		if (decodeHandler != null) {
			Message.obtain(decodeHandler, 2).sendToTarget();
		}
		super.onDestroy();
	}

	public Handler getHandler() {
		return handler;
	}
}
