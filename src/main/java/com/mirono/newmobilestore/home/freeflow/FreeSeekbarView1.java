/*
 * Draws a read-only progress bar with a percentage label placed over the progress point. The
 * constructor inflates free_seekbar, reads size, colour code and thumb from the FreeSeekBar
 * attributes, and installs a progress drawable with fixed bounds. setSeekBar replaces the drawable
 * at once, using the red variant only at exactly 100 and blue otherwise. It then posts the
 * progress update and the label rebuild to the bar's queue. addText computes the label's left
 * margin from the label row's width, which is zero before layout.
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

public class FreeSeekbarView1 extends LinearLayout {
	public static final int blue =0;
	public static final int red =1;
	
	//isbig 是否是大尺寸的
	//int 0,1 代表是蓝色还是红色
	
	boolean isbig;
	String tagMes;
	SeekBar seekBar;
	LinearLayout textmesLay;
	Context context;
	/**
	 * Pixel width of the label row, refreshed by every addText call.
	 */
	int width;
	public FreeSeekbarView1(Context context) {
		this(context, null);
	}

	public FreeSeekbarView1(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		//获取FreeSeekbar的属性
		inflate(context, R.layout.free_seekbar, this);
		textmesLay=(LinearLayout)findViewById(R.id.textmesLay);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.FreeSeekBar);
		// A missing attribute means big. The flag selects the drawable set and the label text
		// size.
		isbig = a.getBoolean(R.styleable.FreeSeekBar_isbig, true);
		a.getString(R.styleable.FreeSeekBar_textmes);
		int waycolor = a.getInt(R.styleable.FreeSeekBar_waycolor,0);
		//获取thumb
		Drawable drawable = a.getDrawable(R.styleable.FreeSeekBar_thumb);
		a.recycle();
		
		seekBar=(SeekBar)findViewById(R.id.seekBar);
		
		seekBar.setThumb(drawable);
		
		seekBar.setClickable(false);
		seekBar.setSelected(false);
		seekBar.setFocusable(false);
		// The row has no width yet, so the 0% label sits at margin 0.
		addText(0);
		
		//设置seekbar的具体样式
		Drawable d=null;
		// When waycolor is neither 0 nor 1, d stays null and the bar keeps the progress drawable
		// from the layout.
		if(isbig){
			switch (waycolor) {
			case blue:
				d=getResources().getDrawable(R.drawable.seekbar_progress_bb);
				// Bounds are set explicitly to fixed pixel values rather than copied from the
				// drawable being replaced.
				d.setBounds(0, 5, 806, 30);
				seekBar.setProgressDrawable(d);
				break;
			case red:
				d=getResources().getDrawable(R.drawable.seekbar_progress_br);
				d.setBounds(0, 5, 806, 30);
				seekBar.setProgressDrawable(d);
				break;

			default:
				break;
			}
		}else{

			switch (waycolor) {
			case blue:
				d=getResources().getDrawable(R.drawable.seekbar_progress_sb);
				d.setBounds(0, 5, 806, 30);
				seekBar.setProgressDrawable(d);
				break;
			case red:
				d=getResources().getDrawable(R.drawable.seekbar_progress_sr);
				d.setBounds(0, 5, 806, 30);
				seekBar.setProgressDrawable(d);
				break;

			default:
				break;
			}
			
		}
	//加入监听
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
				// The label follows only progress changes made from code, not drags.
				if(!fromUser)
				addText(progress);
			}
		});
	}
	
	/**
	 * The drawable swap runs immediately on the calling thread. Progress and label are deferred
	 * with post so the label row has usually been measured by the time addText reads it.
	 */
	public void setSeekBar(final int progressNum){
		if(seekBar != null){
			if(progressNum==100){
				if (isbig) {
					Drawable	d=getResources().getDrawable(R.drawable.seekbar_progress_br);
					d.setBounds(0, 5, 806, 30);
					seekBar.setProgressDrawable(d);
				} else {
					Drawable	d=getResources().getDrawable(R.drawable.seekbar_progress_sr);
					d.setBounds(0, 5, 806, 30);
					seekBar.setProgressDrawable(d);
				}
			
			}
			else
			{
				if (isbig) {
					Drawable	d=getResources().getDrawable(R.drawable.seekbar_progress_bb);
					d.setBounds(0, 5, 806, 30);
					seekBar.setProgressDrawable(d);
				} else {
					Drawable	d=getResources().getDrawable(R.drawable.seekbar_progress_sb);
					d.setBounds(0, 5, 806, 30);
					seekBar.setProgressDrawable(d);
				}
			}
			seekBar.post(new Runnable() {
				
				@Override
				public void run() {
					// If the progress already equals progressNum, no change callback fires, so
					// addText is also called directly.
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
	 * Rebuilds the label as one TextView of wh pixels. Its left margin keeps it inside the row.
	 * Example with width 800 and wh 100: 10% gives point 80 < 100, so margin 0; 40% gives point
	 * 320 with 480 px to its right, so margin 320 - 50 = 270; 90% gives point 720 with only 80 px
	 * left, so margin 700.
	 */
	private void addText(int progressNum){
		textmesLay.removeAllViews();
		width=textmesLay.getWidth();
		int wh=DisplayUtils.dipToPixel(50);
		LinearLayout.LayoutParams params=new LayoutParams(wh, LayoutParams.WRAP_CONTENT);
		TextView textView=new TextView(context);
		if(isbig){
			TYUiHelper.styleText(textView, "16sp");
		}else{
			TYUiHelper.styleText(textView, "14sp");
		}
		textView.setText(progressNum+"%");
		textView.setTextColor(getResources().getColor(R.color.blue_color_line));
		if(width*progressNum/100<wh){
			params.setMargins(0, 0, 0, 0);
			textView.setGravity(Gravity.CENTER);
		}else if(width-width*progressNum/100 < wh){
			params.setMargins(width-wh, 0, 0, 0);
			textView.setGravity(Gravity.CENTER);
		}else{
			params.setMargins((width*progressNum/100-wh/2), 0, 0, 0);
			textView.setGravity(Gravity.CENTER);
		}
		
		textmesLay.addView(textView, params);
	}
}
