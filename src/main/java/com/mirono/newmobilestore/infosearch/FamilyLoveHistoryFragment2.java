/*
 * Shows one month of family-network usage history from a FamilyHisDataBean passed in the fragment
 * arguments. onActivityCreated binds the views, reads the bean, the network type and the
 * free-minute total from the Bundle, and then calls loaddata. loaddata either fills the summary
 * texts and the round progress, or, with no bean, replaces the contents of data_linear with a
 * no-data message. The fields taken from the arguments are read later by inflateData and
 * getSaveBill, so the arguments must be set before the fragment's activity is created.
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

public class FamilyLoveHistoryFragment2 extends BaseFragment {

	private View rootView;
	private FamilyHisDataBean bean;
	private int isnetworking = 0;
	private Context context;
	private TextView monthTv, timeTv, fareTv, rateTv, info1Tv, info2Tv;
	private LinearLayout dataLinear;
	/**
	 * Network type code that getTypeStr turns into a label. It is overwritten from the arguments,
	 * where a missing key reads as 0 and so gives an empty label.
	 */
	private int type = 1;
	/**
	 * Free minutes that the used minutes are measured against when the progress percentage is
	 * computed.
	 */
	private float totalFreeTime;
	private TextView progressCenterTv;
	private RoundProgressView progressView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.family_love_history_view_layout2,
				null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		// The views must be bound before loaddata, which writes to them.
		initView();
		Bundle bundle = getArguments();
		if (bundle != null) {
			bean = (FamilyHisDataBean) bundle
					.getSerializable("FamilyHisDataBean");
			isnetworking = bundle.getInt("isnetworking");
			type = bundle.getInt("type");
			totalFreeTime = bundle.getFloat("totalFreeTime");
		}
		// The parameter is not read; all input comes from the fields set above.
		loaddata(null);
	}

	private void initView() {
		monthTv = (TextView) rootView.findViewById(R.id.history_use_month);
		timeTv = (TextView) rootView.findViewById(R.id.history_use_min);
		fareTv = (TextView) rootView.findViewById(R.id.history_fare);
		rateTv = (TextView) rootView.findViewById(R.id.history_rate);
		info1Tv = (TextView) rootView.findViewById(R.id.history_use_info1);
		info2Tv = (TextView) rootView.findViewById(R.id.history_use_info2);
		dataLinear = (LinearLayout) rootView.findViewById(R.id.data_linear);
		progressCenterTv = (TextView) rootView
				.findViewById(R.id.history_round_progress_text);
		progressView = (RoundProgressView) rootView
				.findViewById(R.id.history_round_progress);
	}

	/**
	 * Returns the cumulative saving text, or an empty string while no bean has been supplied.
	 */
	public String getSaveBill() {
		return bean == null ? "" : bean.getCumulativebill();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void loaddata(Object params) {
		if (bean == null) {
			// Clearing first keeps repeated calls from stacking several no-data messages.
			dataLinear.removeAllViews();
			TextView tv = new TextView(getActivity());
			tv.setText("暂无数据");
			tv.setTextSize(18);
			tv.setTextColor(Color.BLACK);
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			tv.setLayoutParams(p);
			// setPadding takes pixels, not dp.
			tv.setPadding(0, 10, 0, 0);
			dataLinear.addView(tv);
		} else {
			inflateData(bean);
		}
	}

	private void inflateData(FamilyHisDataBean b) {
		try {
			String monthStr = b.getMonth();
			// The month is expected as yyyyMM: "201503" gives year 2015 and, after parseInt drops
			// the leading zero, month 3, shown as 2015年3月.
			int year = Integer.parseInt(monthStr.substring(0, 4));
			int month = Integer.parseInt(monthStr.substring(4));
			int useminute = Integer.parseInt(b.getUseminute());
			// useminute * 100 is integer math, then it is divided by the float total and
			// truncated. 45 minutes of 300 gives 4500 / 300.0 = 15; 1 of 3 gives 33.33, shown as
			// 33.
			int progress = (int) (useminute * 100 / totalFreeTime);
			progressView.setProgress(progress);
			String monthFormatStr = year + "年" + month + "月";
			monthTv.setText("使用月份：" + monthFormatStr);
			timeTv.setText("使用时长：" + b.getUseminute() + "分钟");
			fareTv.setText(Html.fromHtml("节约话费：<font color='#E40069'>"
					+ b.getSavecalls() + "元" + "</font>"));
			rateTv.setText(Html.fromHtml("击败率：<font color='#E40069'>"
					+ b.getBeatrate() + "</font>"));
			// The round progress draws the usage percentage as its arc but shows the beat rate as
			// its centre text.
			progressCenterTv.setText("" + b.getBeatrate());
			String identity = b.getIdentity();
			// Only the network creator, identity "0", sees the cumulative-saving paragraphs; for
			// everyone else both are hidden.
			if ("0".equals(identity))// 作为组网人
			{
				info1Tv.setVisibility(View.VISIBLE);
				info2Tv.setVisibility(View.VISIBLE);
				StringBuilder contentBuilder = new StringBuilder(
						monthFormatStr).append(" ").append("您所在的")
						.append(getTypeStr(type)).append("网内所有成员累计使用主叫赠送时长")
						.append(b.getCumulativeminutes()).append("分钟")
						.append("，按平均单价0.15元/分钟计算，").append("约节省话费")
						.append(b.getCumulativebill()).append("元，快将")
						.append("亲情网省钱秘笈转发给小伙伴们吧。亲情网，随心畅聊，感情常在！");
				// The saving amount comes from the bean, and the 0.15 per minute rate appears only
				// in the text. The text goes through Html.fromHtml, so bean values containing
				// markup are rendered.
				info2Tv.setText(Html.fromHtml(contentBuilder.toString()));
			} else {
				info1Tv.setVisibility(View.GONE);
				info2Tv.setVisibility(View.GONE);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps 1 to 4 to the base network and its A, B and C variants. Any other code gives an empty
	 * string, so no network name appears in the paragraph.
	 */
	private String getTypeStr(int type) {
		String typeStr = "";
		switch (type) {
		case 1:
			typeStr = "亲情网";
			break;
		case 2:
			typeStr = "亲情网A";
			break;
		case 3:
			typeStr = "亲情网B";
			break;
		case 4:
			typeStr = "亲情网C";
			break;
		}
		return typeStr;
	}

}
