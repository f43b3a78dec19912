/*
 * Reads a DetialListBean, shows its title, and lists its items by name in a plain text list. A tap
 * hands that item's type, link, title, wap address and share data to CenterInetnt.startPage.
 * Because the titles list is built in item order, the row position also indexes items.
 */
package com.mirono.newmobilestore.home;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.home.center.CenterInetnt;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the items of the DetialListBean given under "serkey" under its title; a tap opens the
 * item as the home centre does.
 */
public class DetailListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_list_layout);
		// The cast fails with ClassCastException if the extra is not a DetialListBean. A missing
		// extra gives a NullPointerException on the next line.
		DetialListBean listBean = (DetialListBean) getSerBean();
		setTitleText(listBean.getTitleText());
		// Must not be null, since the loop below reads it directly.
		final List<DetailItemBean> items = listBean.getDetailItemBeans();
		List<String> titles = new ArrayList<String>();
		// Same order as items, so row position p shows items.get(p). A null title shows as "null"
		// in the row.
		for (DetailItemBean item : items) {
			titles.add(item.getTittle());
		}
		ListView listView = (ListView) findViewById(R.id.detail_list);
		listView.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, titles));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// items is final so the listener can read it. Positions match because the
				// adapter's list was built from it in order.
				DetailItemBean b = items.get(position);
				CenterInetnt.startPage(DetailListActivity.this, b.getRel_type(), b.getLinkurl(),
						b.getTittle(), b.getWapurl(), b.getShare_icon(), b.getShareContent());
			}
		});
	}
}
