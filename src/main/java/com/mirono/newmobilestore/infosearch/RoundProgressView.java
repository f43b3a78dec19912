/*
 * Draws a progress ring: a light grey full circle with a blue arc over it, whose length is
 * proportional to a clamped 0–100 value. setProgress stores the value and asks for a redraw, and
 * onDraw sizes the stroke and the arc from the view's current bounds.
 */
package com.mirono.newmobilestore.infosearch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring showing a progress of 0-100: a grey track with the done part drawn over it.
 */
public class RoundProgressView extends View {

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF oval = new RectF();
	private int progress;

	public RoundProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
	}

	public void setProgress(int progress) {
		// Out-of-range input is clamped (150 becomes 100, -5 becomes 0). invalidate() makes the
		// next onDraw use the new value.
		this.progress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The stroke is a tenth of the shorter side, and the oval is inset by half a stroke so the
		// ring stays inside the bounds. For a 200×200 view, w = 20 and the oval runs from 10 to
		// 190.
		float w = Math.min(getWidth(), getHeight()) / 10f;
		paint.setStrokeWidth(w);
		oval.set(w / 2, w / 2, getWidth() - w / 2, getHeight() - w / 2);
		paint.setColor(Color.LTGRAY);
		canvas.drawArc(oval, 0, 360, false, paint);
		paint.setColor(Color.rgb(0x2e, 0x9b, 0xe6));
		// The arc starts at -90°, the top of the ring, and sweeps clockwise by progress × 3.6
		// degrees, so 25 gives 90° and 100 gives a full circle.
		canvas.drawArc(oval, -90, progress * 3.6f, false, paint);
	}
}
