/*
 * Walks the 30 days ending today. For each day it asks FlowDataBase for the total bytes, turns
 * them into MB and an MM-dd label, and gives these to an area chart scaled to the highest day
 * rounded up. The loop leaves day set to today, which then picks the per-app rows for the list.
 */
package com.mirono.mobilestore.flow;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Traffic statistics: the flow of each of the last 30 days in MB as an area chart, and today's
 * flow of each app.
 */
public class StatisticsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statistics);
		setTitleText("流量统计");
		FlowDataBase db = FlowDataBase.getInstance(this);
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		// Starting 29 days back makes the 30 steps end on today.
		c.add(Calendar.DAY_OF_MONTH, -29);
		List<String> labels = new ArrayList<String>();
		List<Double> data = new ArrayList<Double>();
		int max = 0;
		String day = null;
		for (int i = 0; i < 30; i++, c.add(Calendar.DAY_OF_MONTH, 1)) {
			day = f.format(c.getTime());
			// 1,048,576 bytes per MB: 3,670,016 bytes gives 3.5.
			double mb = db.getCount(day) / 1048576d;
			// substring(5) drops "yyyy-", leaving "MM-dd".
			labels.add(day.substring(5));
			data.add(mb);
			// The axis top is in whole MB: 3.5 rounds up to 4, and a month with no traffic leaves
			// 0.
			max = Math.max(max, (int) Math.ceil(mb));
		}
		AreaChart02View chart = new AreaChart02View(this, max);
		chart.initView(labels, data);
		((LinearLayout) findViewById(R.id.statistics_chart)).addView(chart,
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		List<String> rows = new ArrayList<String>();
		List<FlowItem> items = db.getUmengList(day);
		// A null list from the database shows an empty list.
		for (int i = 0; items != null && i < items.size(); i++) {
			FlowItem item = items.get(i);
			// Integer division: 1,500 bytes shows 1KB, and anything under 1024 shows 0KB.
			rows.add(item.getTitle() + "  WLAN " + item.getWifiFlow() / 1024 + "KB  移动 "
					+ item.getGprsFlow() / 1024 + "KB");
		}
		((ListView) findViewById(R.id.statistics_list)).setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, rows));
	}
}
