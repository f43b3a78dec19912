/*
 * Custom seek bar used as a read-only progress indicator, with a floating percentage label above
 * the bar. Styled attributes choose big or small size, a blue or red progress drawable, and the
 * thumb. Callers set the value through setSeekBar. That method posts the update so it runs after
 * layout, then places the label in textmesLay using the measured width.
 */
package com.mirono.newmobilestore.home.freeflow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.util.DisplayUtils;
import com.mirono.newmobilestore.util.TYUiHelper;

public class FreeSeekbarListView extends LinearLayout {
	/**
	 * Values of the colour attribute that select the blue or red progress drawable.
	 */
	public final static int blue = 0;
	public final static int red = 1;
	String tagMes;
	Context context;
	LinearLayout textmesLay;
	SeekBar seekBar;
	int width;
	boolean isbig;

	public FreeSeekbarListView(Context context) {
		this(context, null);
	}

	public FreeSeekbarListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflate(context, R.layout.free_seeklistbar, this);
		textmesLay = (LinearLayout) findViewById(R.id.textmesLay);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.FreeSeekBar);
		// The attributes are read by index: 0 is the size flag, defaulting to big, 2 is the
		// colour, defaulting to blue, and 3 is the thumb drawable.
		isbig = typedArray.getBoolean(0, true);
		typedArray.getString(1);
		int color = typedArray.getInt(2, blue);
		Drawable drawable = typedArray.getDrawable(3);
		typedArray.recycle();
		seekBar = (SeekBar) findViewById(R.id.seekBar);
		seekBar.setThumb(drawable);
		// Clicks, selection and focus are all turned off so rows in a list stay clickable and the
		// bar behaves only as a display.
		seekBar.setClickable(false);
		seekBar.setSelected(false);
		seekBar.setFocusable(false);
		// Before layout both widths are 0, so addText takes its first branch and the 0% label sits
		// at the left.
		addText(0);
		if (isbig) {
			switch (color) {
			case blue:
				seekBar.setProgressDrawable(getResources().getDrawable(
						R.drawable.seekbar_progress_bb));
				break;
			case red:
				seekBar.setProgressDrawable(getResources().getDrawable(
						R.drawable.seekbar_progress_br));
				break;
			}
		} else {
			switch (color) {
			case blue:
				seekBar.setProgressDrawable(getResources().getDrawable(
						R.drawable.seekbar_progress_sb));
				break;
			case red:
				seekBar.setProgressDrawable(getResources().getDrawable(
						R.drawable.seekbar_progress_sr));
				break;
			}
		}
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar bar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {
			}

			@Override
			public void onProgressChanged(SeekBar bar, int progress,
					boolean fromUser) {
				// Only programmatic changes, such as those from setSeekBar, rebuild the label.
				if (!fromUser) {
					addText(progress);
				}
			}
		});
	}

	public void setSeekBar(final int progressNum) {
		if (seekBar != null) {
			// At exactly 100 the red drawable of the current size replaces the one chosen in the
			// constructor.
			if (progressNum == 100&&isbig) {
				seekBar.setProgressDrawable(getResources().getDrawable(
						R.drawable.seekbar_progress_br));
			}else if(progressNum == 100&&!isbig){
				seekBar.setProgressDrawable(getResources().getDrawable(
						R.drawable.seekbar_progress_sr));
			}
			// The update is posted so it runs after layout, when addText can read real widths.
			seekBar.post(new Runnable() {
				@Override
				public void run() {
					seekBar.setProgress(progressNum);
					addText(progressNum);
				}
			});
		}
	}
	public void setThumbDrawable(int drawableID){
		seekBar.setThumb(getResources().getDrawable(drawableID));
	}
	/**
	 * Rebuilds the single label: it clears the old view, measures, and adds one TextView with a
	 * fixed width of 50 dp.
	 */
	private void addText(int progressNum) {
		textmesLay.removeAllViews();
		width = textmesLay.getWidth();
		// textmesLay may not be measured yet; the seek bar's width is used in its place.
		if (width == 0) {
			width = seekBar.getWidth();
		}
		int wh = DisplayUtils.dipToPixel(50);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				wh, LayoutParams.WRAP_CONTENT);
		TextView textView = new TextView(context);
		if (isbig) {
			TYUiHelper.styleText(textView, "16sp");
		} else {
			TYUiHelper.styleText(textView, "14sp");
		}
		textView.setText(progressNum + "%");
		textView.setTextColor(getResources().getColor(R.color.blue_color_line));
		// keep the percentage label inside the bar at both ends
		if (width * progressNum / 100 < wh) {
			params.setMargins(0, 0, 0, 0);
			textView.setGravity(Gravity.CENTER);
		} else if (width - width * progressNum / 100 < wh) {
			params.setMargins(width - wh, 0, 0, 0);
			textView.setGravity(Gravity.CENTER);
		} else {
			params.setMargins(width * progressNum / 100 - wh / 2, 0, 0, 0);
			textView.setGravity(Gravity.CENTER);
		}
		textmesLay.addView(textView, params);
	}
}
