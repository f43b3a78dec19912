/*
 * Shows the logged-in number's traffic usage and last month's traffic bill. onCreate binds the
 * views, then loadData shows the network status and starts two requests keyed by the login phone.
 * The first parses an XML reply into a TrafficQueryBean; its callback drives the gauge, the four
 * total figures and one TrafficDetailView row per package. The second asks for the previous
 * month's bill and lists a header row plus one row per cost item. The refresh hook reruns both
 * requests, and each callback clears its list container before filling it.
 */
package com.mirono.newmobilestore.trafficquery;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.mobilestore.flow.StatisticsActivity;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.base.click.BaseClick;
import com.mirono.newmobilestore.base.click.impl.ActivityJumpClick;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.flowchange.FlowChangeActivity;
import com.mirono.newmobilestore.home.PopClass;
import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.networkModel.NetWorkModel;
import com.mirono.newmobilestore.trafficcalculator.TrafficCalculatorActivity;
import com.mirono.newmobilestore.util.AchieveTime;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class TrafficQueryActivity extends BaseActivity 
{
	private static final String tag = "tq";
	/**
	 * Created in iniView on the thread running onCreate, so TrafficPanel's frame posts run on that
	 * thread.
	 */
	private Handler mHandler=null;
	private Button trafficTopBtn;
	//panel
	private TextView mPanelStatusTV=null;
	private TextView mUpdateTimeTV=null;
	
	private TrafficPanel mPanel=null;
	//group
	private FloatTextView mInnerTotalFTV=null;
	private FloatTextView mInnerUsedFTV=null;
	private FloatTextView mInnerLeftFTV=null;
	private FloatTextView mOuterUsedFTV=null;
	private Button mCalculatorBtn=null;
	private LinearLayout mDetailLV=null;
	private LinearLayout mBillLV=null;
	//top btn
	private Button mDetailChangBtn;
	private Button mChangeBtn;

	
	/**
	 * allflow totals are written to the bean handed to the parser callbacks, while flow rows are
	 * appended to whatever mBean holds at that time; initXmlPull reassigns it, and the success
	 * callback reads its rows from mBean.
	 */
	private TrafficQueryBean mBean;
	/**
	 * Each parsed flow row is also appended here; this class only adds to it.
	 */
	private ArrayList<TrafficDetailBean> mDeatilData=new ArrayList<TrafficDetailBean>();
	private TrafficBillBean mBillBean;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before iniView looks up views, and iniView must run before
		// loadData, which uses those views and mPanel.
		setContentView(R.layout.traffic_query);
		iniView();
		loadData();
		// A refresh reloads status, traffic and bill exactly as at start.
		setFlushClick(new PopClass.FlushDo() 
		{
			@Override
			public void flush() 
			{
				loadData();
			}
		});
	}
	private void loadData()
	{
		this.mPanelStatusTV.setText(getNetWorkStatus());
		// The two requests are independent; each callback fills only its own part of the screen.
		queryTraffic();
		queryBill();
	}
	private void iniView()
	{
		this.setTitleText("流量查询");
		// Must exist before the TrafficPanel below, which keeps this instance.
		mHandler=new Handler();
		this.mPanelStatusTV=(TextView)this.findViewById(R.id.traffic_panel_status);
		this.mUpdateTimeTV=(TextView)this.findViewById(R.id.traffic_panel_updatetime);
		this.mPanel=new TrafficPanel(mHandler, (ImageView)this.findViewById(R.id.traffic_panel_pannel),
				(TextView)this.findViewById(R.id.traffic_panel_rate));
		this.mInnerTotalFTV=new FloatTextView(this, R.id.traffic_group_inner_total_u, R.id.traffic_group_inner_total_l);
		this.mInnerUsedFTV=new FloatTextView(this, R.id.traffic_group_inner_used_u, R.id.traffic_group_inner_used_l);
		this.mInnerLeftFTV=new FloatTextView(this, R.id.traffic_group_inner_left_u, R.id.traffic_group_inner_left_l);
		this.mOuterUsedFTV=new FloatTextView(this, R.id.traffic_group_outer_used_u, R.id.traffic_group_outer_used_l);
		this.mCalculatorBtn=(Button)this.findViewById(R.id.traffic_group_calculator);
		this.mDetailLV=(LinearLayout)this.findViewById(R.id.traffic_detail_detail_list);
		this.mBillLV=(LinearLayout)this.findViewById(R.id.traffic_detail_bill_list);
		
		this.mCalculatorBtn.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent intent=new Intent();
				intent.setClass(getApplicationContext(), TrafficCalculatorActivity.class);
				TrafficQueryActivity.this.startActivity(intent);
			}
		});
		
		this.mDetailChangBtn=(Button)this.findViewById(R.id.traffic_detail_chang_btn);
		this.mDetailChangBtn.setOnClickListener(new BaseClick(new ActivityJumpClick(FlowChangeActivity.class)){});
		//top status bar button 		
		this.trafficTopBtn=(Button)this.findViewById(R.id.traffic_top_btn);
		// The button is hidden, but its click target is still set.
		this.trafficTopBtn.setVisibility(View.GONE);
		this.trafficTopBtn.setOnClickListener(new BaseClick(new ActivityJumpClick(StatisticsActivity.class)){});
	}
	private void queryTraffic()
	{

		Map<String, String> map=new HashMap<String, String>();
		// Both requests are keyed by the logged-in user's phone number under "tel".
		map.put("tel", LoginModel.getInstance().getUserInfo().getLoginPhone());
		this.mBean=new TrafficQueryBean();
		this.initAsyncTask(this.mBean, Config.getConfig().FLOWDETAIL, map, new BaseXmlDoing<TrafficQueryBean>() 
		{
			@Override
			public void initXmlPull(XmlPullParser pull)
			{
				mBean=new TrafficQueryBean();
			}
			@Override
			public void startTagDo(String name, XmlPullParser pull, TrafficQueryBean object)
			{
				// The allflow tag carries the four totals as attributes: totalGprsFav, chFavGprs,
				// surplus and exceptGprs map to inner total, inner used, inner left and outer
				// used.
				if(name.equals("allflow"))
				{
					Log.d(tag, "allflow");
					object.innerTotal=pull.getAttributeValue(null, "totalGprsFav");
					object.innerUsed=pull.getAttributeValue(null, "chFavGprs");
					object.innerLeft=pull.getAttributeValue(null, "surplus");
					object.outerUsed=pull.getAttributeValue(null, "exceptGprs");
				}
				else if(name.equals("flow"))
				{
					// Each flow tag becomes one package row, with total and used read from the
					// same attribute names as the totals.
					TrafficDetailBean db=new TrafficDetailBean();
					db.name=pull.getAttributeValue(null, "name");
					db.total=pull.getAttributeValue(null, "totalGprsFav");
					db.used=pull.getAttributeValue(null, "chFavGprs");
					mBean.detailBeans.add(db);
					mDeatilData.add(db);
				}
				
			}
			@Override
			public void endTagDo(String name, XmlPullParser pull, TrafficQueryBean object)
			{
			}
		}, new NewBaseAsyncTask.AsyncTaskBack<TrafficQueryBean>() 
		{
			@Override
			public void nomalBack(TrafficQueryBean result)
			{
				if(result!=null)
				{
					// setRate must come before startAnimation, which reads the stored rate.
					mPanel.setRate(result.getUsedRate());
					mPanel.startAnimation();
					// The getters parse the stored strings, so a missing or non-numeric attribute
					// throws here.
					mInnerTotalFTV.setTraffic(result.getInnerTotal());
					mInnerUsedFTV.setTraffic(result.getInnerUsed());
					mInnerLeftFTV.setTraffic(result.getInnerLeft());
					mOuterUsedFTV.setTraffic(result.getOuterUsed());
					mUpdateTimeTV.setText(AchieveTime.gettime());
					// Clearing first keeps a refresh from stacking duplicate rows.
					mDetailLV.removeAllViews();
					for(int i=0;i<mBean.detailBeans.size();i++)
					{
						TrafficDetailBean tdb=mBean.detailBeans.get(i);
						View itemView=getLayoutInflater().inflate(R.layout.traffic_detail_item, null);
						TrafficDetailView tdv=new TrafficDetailView(itemView, tdb);
						mDetailLV.addView(itemView);
						// Only the last row loses its divider.
						if(i==(mBean.detailBeans.size()-1))
						{
							tdv.hideLine();
						}
					}
				}
			}
			@Override
			public void errorBack(String error) 
			{
			}
			@Override
			public void backPress() 
			{
			}
		});
	}
	private void queryBill()
	{
		
		Map<String, String> map=new HashMap<String, String>();
		map.put("tel", LoginModel.getInstance().getUserInfo().getLoginPhone());
		Log.d("u", Config.getConfig().GPRS_SELECTS);
		Date date=new Date();
		Calendar rightNow = Calendar.getInstance();
		rightNow.setTime(date);
		// Calendar.add rolls January back to December of the year before, so the bill is always
		// for the calendar month before the current one.
		rightNow.add(Calendar.MONTH, -1);//previous month
		date=rightNow.getTime();
		// "yMM" gives the full year followed by a zero-padded two-digit month, sent as the "da"
		// parameter.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yMM");
		map.put("da", simpleDateFormat.format(date));
		this.mBillBean = new TrafficBillBean();
		// Unlike queryTraffic, this builds the task directly and must call execute itself, which
		// it does at the end of the method.
		NewBaseAsyncTask task = new NewBaseAsyncTask(true, this.mBillBean, Config.getConfig().GPRS_SELECTS, map,new BaseXmlDoing<TrafficBillBean>() 
		{
					@Override
					public void initXmlPull(XmlPullParser pull)
					{
						mBillBean = new TrafficBillBean();
					}
					@Override
					public void startTagDo(String name, XmlPullParser pull,TrafficBillBean object)
					{
						// The bill tag supplies the header row; its "value" attribute is stored in
						// duration.
						if (name.equals("bill"))
						{
							object.duration = pull.getAttributeValue(null, "value");
							object.name = pull.getAttributeValue(null, "name");
						}
						else if (name.equals("cost"))
						{
							TrafficBillItemBean itemBean = new TrafficBillItemBean();
							itemBean.itemName = pull.getAttributeValue(null, "name");
							itemBean.itemValue = pull.getAttributeValue(null,"value");
							object.items.add(itemBean);
						}
					}
					@Override
					public void endTagDo(String name, XmlPullParser pull,TrafficBillBean object) 
					{
					}
		}, new NewBaseAsyncTask.AsyncTaskBack<TrafficBillBean>() 
		{
			@Override
			public void nomalBack(TrafficBillBean result)
			{
				// A non-null name means a bill tag was parsed; otherwise the bill list is left as
				// it was.
				if(result!=null&&result.name!=null)
				{
					Log.d("u", result.name);
					Log.d("u", String.valueOf(result.duration));
					if(!result.items.isEmpty())
					{
						Log.d("u", String.valueOf(result.items.get(0).itemName));
						Log.d("u", String.valueOf(result.items.get(0).itemValue));
					}
					// The header row comes first, showing the bill name and value, and the cost
					// items follow it.
					View billItem0=getLayoutInflater().inflate(R.layout.traffic_bill_item, null);
					((TextView)billItem0.findViewById(R.id.traffic_bill_item_name)).setText(result.name);
					((TextView)billItem0.findViewById(R.id.traffic_bill_item_value)).setText(result.duration);
					// With no cost items the header is the last row, so its divider is hidden.
					if(result.items.size()==0)
					{
						billItem0.findViewById(R.id.traffic_bill_item_line).setVisibility(View.INVISIBLE);
					}
					// Clearing just before adding keeps a refresh from duplicating bill rows.
					mBillLV.removeAllViews();
					mBillLV.addView(billItem0);
					for(int i=0;i<result.items.size();i++)
					{
						View billItem=getLayoutInflater().inflate(R.layout.traffic_bill_item, null);
						((TextView)billItem.findViewById(R.id.traffic_bill_item_name)).setText(result.items.get(i).itemName);
						((TextView)billItem.findViewById(R.id.traffic_bill_item_value)).setText(result.items.get(i).itemValue);
						// The last cost row hides its divider, matching the detail list.
						if(i==(result.items.size()-1))
						{
							billItem.findViewById(R.id.traffic_bill_item_line).setVisibility(View.INVISIBLE);
						}
						mBillLV.addView(billItem);
					}
				}
			}
			
			@Override
			public void errorBack(String error) {
			}
			
			@Override
			public void backPress() {
			}
		});
		task.execute();
	}
	/**
	 * Text for the panel status label, read from the shared NetWorkModel.
	 */
	private String getNetWorkStatus()	{return NetWorkModel.getInstance().getNetWorkState();}
}
