/*
 * View pager for the advert banner that, on every key and touch event, asks an outer pager set
 * through setPagerView not to intercept touches, so swipes stay inside the banner. Touch events
 * also go to checkEvent, which reports presses and releases to AdvertViewPagerListener; AdvertView
 * uses that to pause auto-slide while a finger is down.
 */
package com.mirono.newmobilestore.home.center.newcenter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class AdvertViewPager extends ViewPager {
	
	public AdvertViewPager(Context context) {
		this(context, null);
	}
	public AdvertViewPagerListener getAdvertViewPagerListener() {
		return advertViewPagerListener;
	}
	
	public void setAdvertViewPagerListener(AdvertViewPagerListener advertViewPagerListener) {
		this.advertViewPagerListener = advertViewPagerListener;
	}
	
	public AdvertViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	private ViewPager viewPager;
	
	
	
	public void setPagerView(ViewPager viewPager) {
		this.viewPager = viewPager;
	}
	
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if(viewPager!=null){
			viewPager.requestDisallowInterceptTouchEvent(true);
		}
		return super.dispatchKeyEvent(event);
	}
	
	
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if(viewPager!=null){
			viewPager.requestDisallowInterceptTouchEvent(true);
		}
		checkEvent("onInterceptTouchEvent-", ev);
		return super.onInterceptTouchEvent(ev);
	}
	
	
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if(viewPager!=null){
			viewPager.requestDisallowInterceptTouchEvent(true);
		}
		checkEvent("onTouchEvent-", ev);
		return super.onTouchEvent(ev);
	}
	AdvertViewPagerListener advertViewPagerListener;
	private void checkEvent(String Tag,MotionEvent ev){
		if(advertViewPagerListener!=null){


			// DOWN maps to true, UP and CANCEL to false, so the timer resumes even when a gesture
			// is cancelled; moves and other actions send nothing.
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				advertViewPagerListener.rebackTouch(true);

				break;
			case MotionEvent.ACTION_UP:
				advertViewPagerListener.rebackTouch(false);

				break;
			case MotionEvent.ACTION_CANCEL:
				advertViewPagerListener.rebackTouch(false);

				break;



			}

		
		}

		
    }
     interface AdvertViewPagerListener{
		

		public void rebackTouch(boolean isDown);
	}
}
