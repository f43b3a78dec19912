/*
 * Shows the common-number categories. It fetches COMMON_NUMBER_DETAIL, turns each item tag into a
 * CommonNumberItem, and lists the names. A tap opens the detail screen for that category's
 * address. The click handler and the adapter read the same parsed list in the same order, so a
 * list position maps straight to its item.
 */
package com.mirono.newmobilestore.commonnumber;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.bean.commonNumber.CommonNumberBean;
import com.mirono.newmobilestore.bean.commonNumber.CommonNumberItem;
import com.mirono.newmobilestore.config.Config;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 常用号码: the categories of common numbers (from COMMON_NUMBER_DETAIL without a category); a
 * tap opens the category's numbers.
 */
public class CommonNumberActivity extends BaseActivity {

	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_number);
		setTitleText("常用号码");
		listView = (ListView) findViewById(R.id.common_number_list);
		// An empty bean is handed to the task, which fills it during parsing and returns it in
		// nomalBack.
		CommonNumberBean bean = new CommonNumberBean();
		initAsyncTask(bean, Config.getConfig().COMMON_NUMBER_DETAIL,
				new BaseXmlDoing<CommonNumberBean>() {

					@Override
					public void initXmlPull(XmlPullParser pull) {
					}

					@Override
					public void startTagDo(String name, XmlPullParser pull, CommonNumberBean object) {
						// Only item tags are read, so any other tags in the reply are skipped.
						if ("item".equals(name)) {
							CommonNumberItem item = new CommonNumberItem();
							// XmlPullParser returns null for a missing attribute, so an item
							// without that attribute gets a null id, name or address.
							item.setId(pull.getAttributeValue(null, "id"));
							item.setName(pull.getAttributeValue(null, "name"));
							item.setUrl(pull.getAttributeValue(null, "url"));
							object.getItemList().add(item);
						}
					}

					@Override
					public void endTagDo(String name, XmlPullParser pull, CommonNumberBean object) {
					}
				}, new NewBaseAsyncTask.AsyncTaskBack<CommonNumberBean>() {

					@Override
					public void nomalBack(final CommonNumberBean result) {
						// The names are built in the order of getItemList, so row n shows item n.
						List<String> names = new ArrayList<String>();
						for (CommonNumberItem item : result.getItemList()) {
							names.add(item.getName());
						}
						listView.setAdapter(new ArrayAdapter<String>(CommonNumberActivity.this,
								android.R.layout.simple_list_item_1, names));
						listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								// Reads the result captured in this callback, so the position maps
								// to the same item whose name is shown.
								CommonNumberItem item = result.getItemList().get(position);
								CommonNumberDetailActivity.launchActivity(CommonNumberActivity.this,
										item.getUrl(), item.getName());
							}
						});
					}

					@Override
					public void errorBack(String error) {
						// The task's error text is shown as a toast, and the list stays empty.
						getToastPop(error);
					}

					@Override
					public void backPress() {
					}
				});
	}
}
