/*
 * Draws a centred green square as the aiming frame and a yellow circle for each point the decoder
 * reports. Points can arrive from the decode thread, so the list is locked on both sides and the
 * redraw is asked for with postInvalidate.
 */
package cmcc.barcode.lib.iot.barcode.decode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * The frame to hold the code in, with the points the decoder found so far.
 */
public final class ViewfinderNewView extends View {

	private final Paint paint = new Paint();
	private final List<ResultPoint> points = new ArrayList<ResultPoint>();

	public ViewfinderNewView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addPossibleResultPoint(ResultPoint point) {
		synchronized (points) {
			// Points are only ever added in this class, so every point reported since the view was
			// made is drawn.
			points.add(point);
		}
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The side is two thirds of the shorter edge: 720 x 1280 gives 480, drawn from (120, 400)
		// to (600, 880).
		int w = getWidth(), h = getHeight(), s = Math.min(w, h) * 2 / 3;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		paint.setColor(Color.GREEN);
		canvas.drawRect((w - s) / 2, (h - s) / 2, (w + s) / 2, (h + s) / 2, paint);
		paint.setColor(Color.YELLOW);
		synchronized (points) {
			for (ResultPoint p : points) {
				canvas.drawCircle(p.getX(), p.getY(), 6, paint);
			}
		}
	}
}
