/*
 * Shows one month's family-network usage: a progress ring of minutes used against the free
 * allowance, several text rows, and, when isnetworking is 0, a summary paragraph.
 * onActivityCreated binds the views and then reads the bean and settings from the arguments.
 * loaddata renders the record or a no-data message, so it must only run after onActivityCreated.
 */
package com.mirono.newmobilestore.infosearch;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.home.freeflow.BaseFragment;
import com.mirono.newmobilestore.infosearch.bean.FamilyHisDataBean;

public class FamilyLoveHistoryFragment extends BaseFragment{
	private Context context;
	private View rootView;
	private FamilyHisDataBean bean;
	
	/**
	 * These defaults apply only when there are no arguments. With arguments, getInt returns 0 for
	 * a missing key, which replaces type's default of 1.
	 */
	private int isnetworking = 0;
	private int type = 1;
	private float totalFreeTime;

	
	private TextView monthTv;
	private TextView timeTv;
	private TextView fareTv;
	private TextView rateTv;
	private TextView info1Tv;
	private TextView info2Tv;
	private LinearLayout dataLinear;
	private TextView progressCenterTv;
	private RoundProgressView progressView;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.family_love_history_view_layout, null);
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		
		initView();

		// The views are bound first, then the arguments are read.
		Bundle bundle = getArguments();
		if (bundle != null) {
			bean = (FamilyHisDataBean) bundle.getSerializable("FamilyHisDataBean");
			isnetworking = bundle.getInt("isnetworking");
			type = bundle.getInt("type");
			totalFreeTime = bundle.getFloat("totalFreeTime");
		}
	}

	private void initView() {
		monthTv = (TextView) rootView.findViewById(R.id.history_use_month);
		timeTv = (TextView) rootView.findViewById(R.id.history_use_min);
		fareTv = (TextView) rootView.findViewById(R.id.history_fare);
		rateTv = (TextView) rootView.findViewById(R.id.history_rate);
		info1Tv = (TextView) rootView.findViewById(R.id.history_use_info1);
		info2Tv = (TextView) rootView.findViewById(R.id.history_use_info2);
		dataLinear = (LinearLayout) rootView.findViewById(R.id.data_linear);
		progressCenterTv = (TextView) rootView.findViewById(R.id.history_round_progress_text);
		progressView = (RoundProgressView) rootView.findViewById(R.id.history_round_progress);
	}
	
	/**
	 * Returns the month's cumulative bill, or "" when this tab has no bean.
	 */
	public String getSaveBill(){
		return bean==null?"":bean.getCumulativebill();
	}
	
	@Override
	public void onClick(View v) {
		
	}
	@Override
	public void loaddata(Object params) {
		// The container is cleared before the placeholder is added, so repeated calls show only
		// one "暂无数据" row.
		if (bean == null) {
			dataLinear.removeAllViews();
			TextView tv = new TextView(getActivity());
			tv.setText("暂无数据");
			tv.setTextSize(18);
			tv.setTextColor(Color.BLACK);
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			tv.setLayoutParams(p);
			tv.setPadding(0, 10, 0, 0);
			dataLinear.addView(tv);
		}else {
			inflateData(bean);
		}
		
	}

	private void inflateData(FamilyHisDataBean b) {
		try {
			String monthStr = b.getMonth();
			// The month string is read as four year digits followed by the month number. Only
			// NumberFormatException is caught, so a string shorter than four characters throws
			// past this block.
			int year = Integer.parseInt(monthStr.substring(0, 4));
			int month = Integer.parseInt(monthStr.substring(4));
			// useminute "30" with totalFreeTime 120 gives 3000/120 = 25. A totalFreeTime of 0
			// makes the float division infinite, and the int cast turns that into
			// Integer.MAX_VALUE.
			int progress = (int) (Integer.parseInt(b.getUseminute()) * 100 / totalFreeTime);
			progressView.setProgress(progress );
			String monthFormatStr = year + "年" + month + "月";
			monthTv.setText("使用月份：" + monthFormatStr);
			timeTv.setText("使用时长：" + b.getUseminute() + "分钟");
			fareTv.setText("节约话费：" + b.getSavecalls()
					+ "元(按单价0.15元/分钟估算)");
			rateTv.setText("击败率：" + b.getBeatrate());
			
			// The red font tags highlight the beat rate and the bill when Html.fromHtml renders
			// the text.
			String centerText = "您已击败全省<br/>" + "<font color='red'>" + b.getBeatrate() + "</font>的用户" + 
					"<br/>约节省话费<font color='red'>" + b.getCumulativebill() + "</font>元";
			progressCenterTv.setText(Html.fromHtml(centerText));
			
			// The two info rows appear only when isnetworking is 0; otherwise they are removed
			// from the layout.
			if (isnetworking == 0) {
				info1Tv.setVisibility(View.VISIBLE);
				info2Tv.setVisibility(View.VISIBLE);
				String content = monthFormatStr+" "
						+ "您所在的"+getTypeStr(type)+"网内所有成员累计使用主叫赠送时长" +
						"<font color='red'>" + b.getCumulativeminutes() + "</font>分钟" +
						"，按平均单价0.15元/分钟计算，" +
						"约节省话费" + "<font color='red'>" + b.getCumulativebill() + "</font>元" +
						"，快将亲情网省钱秘笈转发给小伙伴们吧。亲情网，随心畅聊，感情常在！";
				info2Tv.setText(Html.fromHtml(content));
			}else {
				info1Tv.setVisibility(View.GONE);
				info2Tv.setVisibility(View.GONE);
			}
			
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Maps types 1 to 4 to a network label. Any other value gives "", which leaves a gap in the
	 * summary sentence.
	 */
	private String getTypeStr(int type){
		String s = "";
		switch (type) {
		case 1:
			s = "亲情网";
			break;
		case 2:
			s = "亲情网A";
			break;
		case 3:
			s = "亲情网B";
			break;
		case 4:
			s = "亲情网C";
			break;

		default:
			break;
		}
		return s;
	}

}
