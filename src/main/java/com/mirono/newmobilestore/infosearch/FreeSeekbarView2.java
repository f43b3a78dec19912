/*
 * Shows a percentage bar with a floating "N%" label above it. The constructor inflates the layout,
 * reads the FreeSeekBar attributes (size flag, colour type, thumb) and picks one of four progress
 * drawables. setSeekBar later posts an update that swaps the drawable according to the value, sets
 * the progress and rebuilds the label through addText. The change listener also calls addText when
 * progress is set from code, and because addText clears textmesLay first, one label remains.
 */
package com.mirono.newmobilestore.infosearch;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.util.DisplayUtils;
import com.mirono.newmobilestore.util.TYUiHelper;

public class FreeSeekbarView2 extends LinearLayout {

	SeekBar seekBar;
	boolean isbig;
	String tagMes;

	/**
	 * Values of the colour type attribute read at index 2; any other value leaves the default
	 * drawable chosen before the switch.
	 */
	public static final int blue = 0x0000;
	public static final int red = 0x0001;

	Context context;
	LinearLayout textmesLay;
	int width;

	public FreeSeekbarView2(Context context) {
		this(context, null);
	}

	public FreeSeekbarView2(final Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		inflate(context, R.layout.free_seekbar, this);

		textmesLay = (LinearLayout) findViewById(R.id.textmesLay);

		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.FreeSeekBar);
		// Attributes are read by index within the FreeSeekBar styleable, so these indices must
		// match its declared order; isbig defaults to true.
		isbig = typedArray.getBoolean(0, true);
		typedArray.getString(1);
		int seektype = typedArray.getInt(2, 0);
		Drawable drawable = typedArray.getDrawable(3);
		typedArray.recycle();

		seekBar = (SeekBar) findViewById(R.id.seekBar);
		seekBar.setThumb(drawable);

		seekBar.setClickable(false);
		seekBar.setSelected(false);
		seekBar.setFocusable(false);

		addText(0);

		Drawable seek = getResources().getDrawable(R.drawable.seekbar_progress_bb);

		if (isbig) {
			switch (seektype) {
			case blue:
				seek = getResources().getDrawable(R.drawable.seekbar_progress_bb);
				break;
			case red:
				seek = getResources().getDrawable(R.drawable.seekbar_progress_br);
				break;
			}
		} else {
			switch (seektype) {
			case blue:
				seek = getResources().getDrawable(R.drawable.seekbar_progress_sb);
				break;
			case red:
				seek = getResources().getDrawable(R.drawable.seekbar_progress_sr);
				break;
			}
		}

		// The old drawable's bounds are copied onto the replacement so that it draws in the same
		// area, since a freshly loaded drawable has empty bounds until the next layout.
		Rect r = seekBar.getProgressDrawable().getBounds();
		seekBar.setProgressDrawable(seek);

		seekBar.getProgressDrawable().setBounds(r);

		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar bar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {

			}

			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				// Only progress set from code relabels the bar; setSeekBar's setProgress also
				// arrives here, and its own later addText call still leaves one label because
				// addText clears the layout first.
				if (!fromUser) {
					addText(progress);
				}
			}
		});

	}

	public void setSeekBar(final int progressNum) {
		if (seekBar != null) {
			// Posting runs the work later on the bar's message queue, by which point the label
			// layout has normally been measured for addText.
			seekBar.post(new Runnable() {

				@Override
				public void run() {
					Drawable sbb = getResources().getDrawable(R.drawable.seekbar_progress_bb);
					Drawable seek;
					
					// A progress of exactly 0x0065 selects the red drawable in the current size;
					// every other value selects blue.
					if (progressNum == 0x0065) {
						if (isbig) {
							seek = getResources().getDrawable(R.drawable.seekbar_progress_br);
						} else {
							seek = getResources().getDrawable(R.drawable.seekbar_progress_sr);
						}
					} else {
						if (isbig) {
							seek = getResources().getDrawable(R.drawable.seekbar_progress_bb);
						} else {
							seek = getResources().getDrawable(R.drawable.seekbar_progress_sb);
						}
					}
					
					Rect r = seekBar.getProgressDrawable().getBounds();
					seekBar.setProgressDrawable(seek);
					seekBar.getProgressDrawable().setBounds(r);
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
	 * Rebuilds the single label and sets its left margin from p = width * progress / 100 (integer
	 * math). With width 1000 and wh 150, progress 40 gives p 400; neither edge case applies, so
	 * the margin is 400 - 75 = 325 and the label is centred on p. Progress 90 leaves 100 px on the
	 * right, less than wh, so the margin is 850 and the label is right-aligned. Progress 5 gives p
	 * 50 < 150, so the margin is 0.
	 */
	private void addText(int progressNum) {
		textmesLay.removeAllViews();
		// Before the first layout, as in the constructor, getWidth returns 0, so p is 0 and the
		// label sits at the left edge.
		width = textmesLay.getWidth();
		int wh = DisplayUtils.dipToPixel(50);
		LayoutParams params = new LayoutParams(wh, LayoutParams.WRAP_CONTENT);

		final TextView textView = new TextView(context);
		if (isbig) {
			TYUiHelper.styleText(textView, "16sp");
		} else {
			TYUiHelper.styleText(textView, "14sp");
		}
		textView.setText(progressNum + "%");
		textView.setTextColor(getResources().getColor(R.color.blue_color_line));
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
