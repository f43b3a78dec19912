/*
 * Runs the center image slider. flushAdapter swaps in a new item list and rebuilds the adapter and
 * the dot indicators. With two or more items, the handler posts FlowRunable every SLEEP_TIME
 * milliseconds to move one page forward, wrapping to the first page. Start and stop go through
 * handler messages, so scheduling happens on the handler's thread.
 */
package com.mirono.newmobilestore.home.center;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mirono.mobilestore.R;

import java.util.ArrayList;
import java.util.List;

public class CenterViewPagerClass  {
	private static int MOVING_TAG = 0;
	private static int STOP_TAG = 1;
	private static int SLEEP_TIME = 8000;
	private FlowRunable flowRunable;
	private ViewFlowHandler handler;

	private CenterVpAdapter adapter;
	private ViewPager viewPager;
	private LinearLayout linearLayout;

	private Activity mActivity;
	private List<ImageView> imageViews;
	private List<CenterVpItemBean> list;

	public CenterViewPagerClass(Activity activity,List<CenterVpItemBean> list2) {
		this.mActivity=activity;
		if (list2!=null) {
			this.list = list2;
		} else {
			this.list = new ArrayList<CenterVpItemBean>();
		}
		this.imageViews = new ArrayList<ImageView>();
    }
	
	
	public void init(){

	}


	/**
	 * Shows the dot at index number as selected and every other dot as unselected; an index past
	 * the last dot leaves all dots unselected.
	 */
	private void changeItemImage(int number) {
		for (int i = 0; i < imageViews.size(); i++) {
			if (number == i) {
				imageViews.get(i).setImageResource(R.drawable.home_center_vp_select_1);
			} else {
				imageViews.get(i).setImageResource(R.drawable.home_center_vp_select_2);
			}
		}
	}


	private void flushLinearlayout() {

		adapter=new CenterVpAdapter(mActivity, list);
		if(list!=null){
			viewPager.setAdapter(adapter);
		}

		// Zero items hide the dots. One item hides the dots and shows the pager without
		// auto-slide. Two or more items build one dot per item, select the first and start the
		// timer; for example, three items give three dots with dot 0 selected.
		if (list.size()==0) {
			linearLayout.setVisibility(View.GONE);
		}else if (list.size()==1) {
			
			linearLayout.setVisibility(View.GONE);
			viewPager.setVisibility(View.VISIBLE);

		}else{
			// The old dots are cleared from both the list and the layout first, so repeated
			// refreshes do not pile up indicators.
			imageViews.clear();
			linearLayout.removeAllViews();
			for (int i = 0; i < list.size(); i++) {
				View item = mActivity.getLayoutInflater().inflate(
						R.layout.center_vp_linearitem, null);
				ImageView imageView = (ImageView) item
						.findViewById(R.id.vp_gitem_img);
				imageViews.add(imageView);
				linearLayout.addView(item);
			}
			changeItemImage(0);
			linearLayout.setVisibility(View.VISIBLE);
			viewPager.setVisibility(View.VISIBLE);
			
			startFlow();
		}
		
	}
	


	public void flushAdapter(List<CenterVpItemBean> list) {
		// Null or empty input is ignored and the current slides stay.
		if(list!=null&&list.size()!=0){
			
			this.list=list;
			flushLinearlayout();
		}
	}
	
		public void stopFlow() {
			handler.sendEmptyMessage(STOP_TAG);
		}

		public void startFlow() {
			handler.sendEmptyMessage(MOVING_TAG);
		}
	
	class FlowRunable implements Runnable {

			public void run() {
				// Moves forward only while the pager exists and is visible, otherwise the loop
				// stops until startFlow is called again. With 3 pages at index 2, newindex 3
				// equals getCount and wraps to 0.
				if (!(viewPager == null || viewPager.getVisibility() != View.VISIBLE)) {

					int newindex = viewPager.getCurrentItem()+1;
					if(newindex==adapter.getCount()){
						newindex=0;
					}
					viewPager.setCurrentItem(newindex);
					startFlow();
				} else {
					stopFlow();
				}
			}
		}

		class ViewFlowHandler extends Handler {
			public void handleMessage(Message msg) {

				if (msg.what == MOVING_TAG) {
					// Removing any pending run before posting keeps at most one advance scheduled,
					// so repeated startFlow calls restart the 8000 ms delay instead of stacking.
					removeCallbacks(flowRunable);
					postDelayed(flowRunable, SLEEP_TIME);
				} else if (msg.what == STOP_TAG) {
					removeCallbacks(flowRunable);
				}
			}
		}
	}
