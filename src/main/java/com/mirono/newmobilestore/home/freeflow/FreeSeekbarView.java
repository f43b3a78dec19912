/*
 * Shows a read-only progress bar with a percentage label that follows the progress point. The
 * constructor inflates free_seekbar, reads the size flag, colour code and thumb from the
 * FreeSeekBar attributes, and picks one of four progress drawables. setSeekBar posts its work to
 * the bar's queue, where it swaps to the red drawable only at exactly 100, sets the progress and
 * rebuilds the label. The listener also rebuilds the label whenever the progress is changed from
 * code. addText places the label by left margin from the label row's current width, so the label
 * is placed correctly only once the view has been laid out.
 */
package com.mirono.newmobilestore.home.freeflow;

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

public class FreeSeekbarView extends LinearLayout {
	/**
	 * Values of the waycolor attribute. Any other value keeps the big blue drawable chosen first
	 * in the constructor, even when isbig is false.
	 */
	public static final int blue = 0;
	public static final int red = 1;

	// isbig 是否是大尺寸的
	// int 0,1 代表是蓝色还是红色

	boolean isbig;
	String tagMes;
	SeekBar seekBar;
	LinearLayout textmesLay;
	Context context;
	/**
	 * Label row width in pixels, re-read on each addText call. It is zero until the row has been
	 * laid out.
	 */
	int width;

	public FreeSeekbarView(Context context) {
		this(context, null);
	}

	public FreeSeekbarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// 获取FreeSeekbar的属性
		inflate(context, R.layout.free_seekbar, this);
		textmesLay = (LinearLayout) findViewById(R.id.textmesLay);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.FreeSeekBar);
		// A missing attribute means big. The flag picks both the drawable set and the 16sp or 14sp
		// label size.
		isbig = a.getBoolean(R.styleable.FreeSeekBar_isbig, true);
		a.getString(R.styleable.FreeSeekBar_textmes);
		int waycolor = a.getInt(R.styleable.FreeSeekBar_waycolor, 0);
		// 获取thumb
		Drawable drawable = a.getDrawable(R.styleable.FreeSeekBar_thumb);
		// All attribute values are read before recycle, because the TypedArray must not be used
		// after it.
		a.recycle();

		seekBar = (SeekBar) findViewById(R.id.seekBar);

		seekBar.setThumb(drawable);

		seekBar.setClickable(false);
		seekBar.setSelected(false);
		seekBar.setFocusable(false);
		// This runs before layout, so width is zero and the initial 0% label gets margin 0.
		addText(0);

		// 设置seekbar的具体样式
		Drawable d = getResources().getDrawable(R.drawable.seekbar_progress_bb);
		if (isbig) {
			switch (waycolor) {
			case blue:
				d = getResources().getDrawable(R.drawable.seekbar_progress_bb);
				break;
			case red:
				d = getResources().getDrawable(R.drawable.seekbar_progress_br);
				break;

			default:
				break;
			}

		} else {

			switch (waycolor) {
			case blue:
				d = getResources().getDrawable(R.drawable.seekbar_progress_sb);
				break;
			case red:
				d = getResources().getDrawable(R.drawable.seekbar_progress_sr);
				break;

			default:
				break;
			}

		}
		// A freshly loaded drawable has empty bounds. Copying the old drawable's bounds keeps the
		// track in the same area until the next layout pass.
		Rect rect = seekBar.getProgressDrawable().getBounds();
		seekBar.setProgressDrawable(d);
		seekBar.getProgressDrawable().setBounds(rect);

		// 加入监听
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Only changes made from code move the label. A user drag changes the bar without
				// updating the text.
				if (!fromUser)
					addText(progress);
			}
		});
	}

	/**
	 * Work is posted to the bar's queue so the label row has usually been measured when addText
	 * reads its width. Exactly 100 switches to the red drawable of the current size, and anything
	 * else switches to blue, replacing the colour picked in the constructor.
	 */
	public void setSeekBar(final int progressNum) {
		if (seekBar != null) {
			seekBar.post(new Runnable() {
				Drawable d = null;

				@Override
				public void run() {
					d = getResources()
							.getDrawable(R.drawable.seekbar_progress_bb);
					if (progressNum == 100) {
						if (isbig) {
							d = getResources().getDrawable(
									R.drawable.seekbar_progress_br);
						} else {
							d = getResources().getDrawable(
									R.drawable.seekbar_progress_sr);
						}
					} else {

						if (isbig) {
							d = getResources().getDrawable(
									R.drawable.seekbar_progress_bb);
						} else {
							d = getResources().getDrawable(
									R.drawable.seekbar_progress_sb);
						}
					}
					Rect rect = seekBar.getProgressDrawable().getBounds();
					seekBar.setProgressDrawable(d);
					seekBar.getProgressDrawable().setBounds(rect);
					// setProgress reports a change with fromUser false, which also calls addText.
					// The direct call below covers an unchanged value, which fires no callback.
					seekBar.setProgress(progressNum);
					addText(progressNum);
				}
			});
		}
	}

	public void setThumbDrawable(int drawableID) {
		seekBar.setThumb(getResources().getDrawable(drawableID));
	}

	/**
	 * Replaces the single label with a new TextView wh pixels wide (50dp). The progress point is
	 * at width*progress/100, using integer division. Near the left edge the label is pinned at 0,
	 * near the right edge it is pinned to end at width, and otherwise it is centred on the point.
	 * Example with width 1000 and wh 100: 5% gives 50 < 100, so margin 0; 50% gives 500 - 50 =
	 * 450; 95% leaves 50 px on the right, so margin 900.
	 */
	private void addText(int progressNum) {
		textmesLay.removeAllViews();
		width = textmesLay.getWidth();
		int wh = DisplayUtils.dipToPixel(50);
		LinearLayout.LayoutParams params = new LayoutParams(wh,
				LayoutParams.WRAP_CONTENT);
		TextView textView = new TextView(context);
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
			params.setMargins((width * progressNum / 100 - wh / 2), 0, 0, 0);
			textView.setGravity(Gravity.CENTER);
		}

		textmesLay.addView(textView, params);
	}
}
