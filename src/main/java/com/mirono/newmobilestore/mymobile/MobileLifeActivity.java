/*
 * Shows the ranked call list. On creation it asks the shared GetMyLifeInfo for the data and
 * requests a loading dialog. When the callback delivers, the activity inflates one row per entry
 * and writes a header with the date the statistics start from. Each row shows the rank, the name
 * or number, the share of calls, and two buttons that send a text to or call that entry's phone
 * number.
 */
package com.mirono.newmobilestore.mymobile;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.click.impl.CallNumberClick;
import com.mirono.newmobilestore.base.click.impl.SmsClick;

import java.util.List;

public class MobileLifeActivity extends BaseActivity {
	private LinearLayout mylifelistlayout;
	private View mobilelife_item;
	private TextView mylifeid;
	private TextView mylifephonenumber;
	private List<MyphoneChildInfo> list;
	private TextView mobilelife_text;
	private int i;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mobilelife);
		setTitleText(R.string.mobile_life);
		mylifelistlayout = (LinearLayout) this.findViewById(R.id.mylifelistlayout);
		mobilelife_text = (TextView) this.findViewById(R.id.mobilelife_text);
		//获得通话信息
		GetMyLifeInfo.getInstance().getInfo(this, new GetMyLifeInfo.MyLifeInfoBack() {
			
			@Override
			public void back(List<MyphoneChildInfo> date) {
				// This can run at once from the cache or later when the load finishes. The list
				// must be stored before initData reads it.
				list = date;
				initData();
			}
		}, true);
	}

	@SuppressLint("NewApi")
	private void initData() {
		initlayout();
		// An empty list gets a "no call records" header. Otherwise the header reads the date left
		// in CallDateBean by the scan.
		if (list.size() == 0) {
			i = 0;
			mobilelife_text.setText(new StringBuilder(getResources().getString(R.string.mobile_life1)).append("    没有通话记录").toString());
		} else {
			i = list.size() - 1;
			mobilelife_text.setText(new StringBuilder(getResources().getString(R.string.mobile_life1)).append(String.valueOf(CallDateBean.getYear()))
					.append("年").append(String.valueOf(CallDateBean.getMonth())).append("月").append(String.valueOf(CallDateBean.getDay()))
					.append("日至现在").toString());
		}
	}

	@SuppressLint({ "InflateParams", "NewApi" })
	private void initlayout() {
		// This loop index hides the field i, so the field is not changed here.
		for (int i = 0; i < list.size(); i++) {
			final MyphoneChildInfo info = list.get(i);
			mobilelife_item = getLayoutInflater().inflate(R.layout.mobilelife_item, null);
			mylifeid = (TextView) mobilelife_item.findViewById(R.id.mylifeid);
			// The top three ranks get their own colours, and later rows keep the layout's colour.
			if (i == 0) {
				mylifeid.setTextColor(Color.rgb(205, 53, 52));
			} else if (i == 1) {
				mylifeid.setTextColor(Color.rgb(255, 151, 52));
			} else if (i == 2) {
				mylifeid.setTextColor(Color.rgb(104, 152, 50));
			}
			// Ranks are shown starting from 1.
			mylifeid.setText(new StringBuilder(String.valueOf(i + 1)).toString());
			TextView phoneNo = (TextView) mobilelife_item.findViewById(R.id.mylifephontno);
			TextView perent = (TextView) mobilelife_item.findViewById(R.id.mylifeperent);
			mylifephonenumber = (TextView) mobilelife_item.findViewById(R.id.mylifephonenumber);
			TextView messageimg = (TextView) mobilelife_item.findViewById(R.id.mylifeitemmessageimg);
			TextView phoneimg = (TextView) mobilelife_item.findViewById(R.id.mylifeitemphoneimg);
			// info is final, so each row's listeners use that row's own number.
			messageimg.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					new SmsClick(info.getPhoneNumber(), "").doClick();
					
				}
			});
			phoneimg.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					new CallNumberClick(info.getPhoneNumber()).doClick();
					
				}
			});
			phoneNo.setText(info.getNumber());
			mylifephonenumber.setText(info.getPhoneNumber());
			// Without a contact name, the name and the number are the same string, so the second
			// line is hidden. INVISIBLE keeps its space in the row.
			if (info.getNumber().equals(info.getPhoneNumber())) {
				mylifephonenumber.setVisibility(View.INVISIBLE);
			}

			// The percent string comes from GetCallInformation, such as "2.33%".
			perent.setText("通话率:" + info.getPercent().trim());
			mylifelistlayout.addView(mobilelife_item);
		}
	}


}
