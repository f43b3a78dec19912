/*
 * Drives a gauge image and a percent label from a usage rate between 0 and 1. setRate clamps and
 * stores the rate; startAnimation writes the percent text, then posts a Runnable through the
 * shared Handler that shows one frame every 10 ms, stepping the field i from 0 up to a frame index
 * derived from the rate.
 */
package com.mirono.newmobilestore.trafficquery;

import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirono.newmobilestore.util.ImageUtil;

public class TrafficPanel 
{
	private Handler mHandler=null;
	private ImageView mPanelView=null;;
	private TextView mRateView=null;;
	private float mRate;
	/**
	 * Current animation frame, shared between startAnimation, which resets it to 0, and the posted
	 * Runnable, which advances it.
	 */
	private int i;
	private static final int DELAY=10;
	public TrafficPanel(Handler handler,ImageView imgView,TextView texView) 
	{
		this.mHandler=handler;
		this.mPanelView=imgView;
		this.mRateView=texView;
	}
	public void setRate(float rate)
	{
		// Clamps to the 0..1 range so the frame index stays between 0 and 20.
		if(rate>1){this.mRate=1;}
		else if(rate<0){this.mRate=0;} 
		else{this.mRate=rate;}
	}
	public void startAnimation()
	{
		// The text is set at once; only the image is animated.
		setRate2UI();
		this.i=0;
		final int frameIndex=getFrameIndex();
		ImageUtil.displayNo("drawable://"+2130838214, this.mPanelView);
		final Runnable r = new Runnable() 
		{
			@Override
			public void run() 
			{
				// panel frames are consecutive drawable ids counting down from the first frame
				ImageUtil.displayNo("drawable://"+(2130838214-i), mPanelView);
				// The Runnable reposts itself until i reaches the target frame, so it shows
				// frameIndex + 1 frames in all.
				if(i<frameIndex)
			    {
			    	i++;
			    	mHandler.postDelayed(this, DELAY);
			    }
			}
		};
	    this.mHandler.postDelayed(r, DELAY);
	}
	private void setRate2UI()
	{
		// Formats as a percentage with two decimals; a rate of 0.4567 shows "45.67%".
		String sRate=String.format("%.2f%%", mRate*100);
		this.mRateView.setText(sRate);
	}
	/**
	 * One frame for each 5 percent, rounded, with an exact .5 rounding down: rate 0.37 gives 7.4,
	 * so 7; rate 0.38 gives 7.6, so 8.
	 */
	private int getFrameIndex()
	{
		float fi=mRate*100/5;
		int i=(int) fi;
		if(fi-i>0.5){i=i+1;}
		return i;
	}
}
