/*
 * Binds one inflated traffic detail row to a TrafficDetailBean: a progress bar for the used share,
 * a percentage label moved to sit at the bar's fill edge, the name, and a "used/total MB"
 * description.
 */
package com.mirono.newmobilestore.trafficquery;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mirono.mobilestore.R;

public class TrafficDetailView 
{
	private ProgressBar mBar;
	private TextView mRateTV;
	private TextView mDescribTV;
	private TextView mNameTV;
	private View mLine;
	public TrafficDetailView(View convertView,TrafficDetailBean trafficDetailBean) 
	{
		this.mBar=(ProgressBar)convertView.findViewById(R.id.traffic_detail_item_bar);
		this.mRateTV=(TextView)convertView.findViewById(R.id.traffic_detail_item_bar_rate);
		this.mDescribTV=(TextView)convertView.findViewById(R.id.traffic_detail_item_describ);
		this.mNameTV=(TextView)convertView.findViewById(R.id.traffic_detail_item_name);
		this.mLine=convertView.findViewById(R.id.traffic_detail_item_line);
		// Usable bar width in pixels is the screen width minus 40dp of side margin.
		int width=(int) (convertView.getResources().getDisplayMetrics().widthPixels-40*convertView.getResources().getDisplayMetrics().density);
		// Integer percent used, truncated; for example used "30" and total "120" give 25.
		// Non-numeric or missing strings make Float.valueOf throw here.
		int rate=(int) (Float.valueOf(trafficDetailBean.used)*100/Float.valueOf(trafficDetailBean.total));
		this.mBar.setProgress(rate);
		// The label's left padding puts it at the fill edge plus 10dp; for example width 1000,
		// rate 25 and density 2 give 250 + 20 = 270 px.
		int lp=(int) ((width*rate)/100+10*convertView.getResources().getDisplayMetrics().density);
		// Near a full bar the label would run past the right edge, so it is pulled back by 60 px.
		if(rate>95)
		{
			lp=lp-60;
		}
		this.mRateTV.setPadding(lp, 0, 0, 0);
		this.mRateTV.setText(rate+"%");
		this.mNameTV.setText(trafficDetailBean.name);
		this.mDescribTV.setText(String.format("已使用：%.2fMB/%.2fMB",Float.valueOf(trafficDetailBean.used),Float.valueOf(trafficDetailBean.total)));
	}
	/**
	 * Called for the last row so no divider is drawn below it.
	 */
	public void hideLine()	{this.mLine.setVisibility(View.INVISIBLE);}
}
