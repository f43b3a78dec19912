/*
 * Shows filter categories fetched from Config's SCREEN_URL, lets the user pick one option per
 * category in a dialog, and returns the picks to the calling activity. newNetLoad parses filter
 * elements and their infolist children into a ScreenBean, which becomes the screenBean field once
 * loading ends and backs MyListAdapter. Tapping a row opens showDialog with that row's FilterBean.
 * Choosing an option writes its key into the matching ScreenBean field and its value into hashMap,
 * which MyListAdapter reads to show the current choice. The OK button returns screenBean as the
 * "bean" extra with result code 2981.
 */
package com.mirono.newmobilestore.supermarket;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.ActivityStack;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.bean.phonemarket.FilterBean;
import com.mirono.newmobilestore.bean.phonemarket.InfolistBean;
import com.mirono.newmobilestore.bean.phonemarket.ScreenBean;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class ScreenActivity extends BaseActivity {

	private Dialog pd;

	private ListView listView;

	private MyListAdapter listAdapter;

	/**
	 * Replaced by the parsed bean in nomalBack; from then on the list rows, the dialogs and the OK
	 * result all read this one object.
	 */
	private ScreenBean screenBean = new ScreenBean();

    /**
     * During parsing, holds the option list of the most recent filter element; infolist elements
     * are appended here, which ties each option to the filter before it.
     */
    List<InfolistBean> infolistBeans;

	/**
	 * Maps a filter key to the display value of the option chosen for it; a key with no entry
	 * shows as 全部 in its row.
	 */
	private HashMap<String, String> hashMap = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen);
		init();

	}

	private void init() {
		ImageButton head_back = (ImageButton) findViewById(R.id.head_back);
		head_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ScreenActivity.this.finish();
			}
		});

		ImageButton screen_ok = (ImageButton) findViewById(R.id.screen_ok);
		screen_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// The bean carries the option keys chosen in the dialogs; categories never chosen
				// keep whatever the loaded bean held.
				bundle.putSerializable("bean", screenBean);
				intent.putExtras(bundle);
				ScreenActivity.this.setResult(2981, intent);
				ActivityStack.getInstance().removeActivity(ScreenActivity.this);
				ScreenActivity.this.finish();

			}
		});

		listView = (ListView) findViewById(R.id.screen_listview);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes the same filter list that MyListAdapter shows, so row n opens
				// the dialog for filter n.
				showDialog(screenBean.getFilterBeans().get(position));
			}
		});

		newNetLoad(Config.getConfig().SCREEN_URL);

	}

	private void showDialog(final FilterBean filterBean) {
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.screen_popup, null);
		final Dialog dialog = new Dialog(this, R.style.userlogin);
		TextView popup_title = (TextView) contentView
				.findViewById(R.id.screen_popup_title);
		popup_title.setText("请选择" + filterBean.getName());
		ListView popup_listview = (ListView) contentView
				.findViewById(R.id.screen_popup_listview);
		MyDialogAdapter dialogAdapter = new MyDialogAdapter(
				filterBean.getInfolistBeans());

		popup_listview.setAdapter(dialogAdapter);
		popup_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				InfolistBean bean = filterBean.getInfolistBeans().get(position);
				String filter_key = filterBean.getKey();
				String infolist_key = bean.getKey();
				// The filter key decides which ScreenBean field gets the option key; for example,
				// filter key BRAND with option key "3" calls setBrand("3"). A key outside these
				// eight sets no field but is still recorded in hashMap below.
				if("TTRAIT".equals(filter_key)){
					screenBean.setTrait(infolist_key);
				}else if ("BRAND".equals(filter_key)) {
					screenBean.setBrand(infolist_key);
				}else if ("TNET".equals(filter_key)) {
					screenBean.setNet(infolist_key);
				}else if ("TCPU".equals(filter_key)) {
					screenBean.setCpu(infolist_key);
				}else if ("TSIZE".equals(filter_key)) {
					screenBean.setSize(infolist_key);
				}else if ("TSYSTEM".equals(filter_key)) {
					screenBean.setOpsystem(infolist_key);
				}else if ("STOCK".equals(filter_key)) {
					screenBean.setCount(infolist_key);
				}else if ("PRICE".equals(filter_key)) {
					screenBean.setPrice(infolist_key);
				}
				
				// Storing the option's value under the filter key and then notifying the adapter
				// makes that row show the choice; a second pick for the same filter overwrites the
				// first.
				hashMap.put(filter_key, bean.getValue());

				listAdapter.notifyDataSetChanged();

				dialog.cancel();
			}
		});

		dialog.setContentView(contentView);
		dialog.getWindow().setGravity(Gravity.FILL_HORIZONTAL);
		dialog.show();

	}

	private void newNetLoad(String targetUrl) {

		// 返回数据的bean
		final ScreenBean screenBean = new ScreenBean();
		final List<FilterBean> filters = new ArrayList<FilterBean>();
		screenBean.setFilterBeans(filters);
		

		// 开启异步加载
		NewBaseAsyncTask newBaseAsyncTask = new NewBaseAsyncTask(
				false, screenBean, targetUrl, null,
				new BaseXmlDoing<ScreenBean>() {

					@Override
					public void initXmlPull(XmlPullParser parser) {

					}

					@Override
					public void startTagDo(String tagName,
							XmlPullParser parser, ScreenBean pojo) {
						// The result element is skipped, and any tag other than filter or infolist
						// is ignored too.
						if (!tagName.equals("result")) {
							if (tagName.equals("filter")) {
								FilterBean filterBean = new FilterBean();
								filterBean.setId(parser.getAttributeValue(null,
										"id"));
								filterBean.setName(parser.getAttributeValue(
										null, "name"));
								filterBean.setKey(parser.getAttributeValue(null, "key"));
								// A fresh list per filter element is what later infolist elements
								// are appended to.
								infolistBeans = new ArrayList<InfolistBean>();
								filterBean.setInfolistBeans(infolistBeans);
								filters.add(filterBean);
								}
								else if (tagName.equals("infolist")) {
								InfolistBean infolistBean = new InfolistBean();
								infolistBean.setValue(parser.getAttributeValue(
										null, "value"));
								infolistBean.setKey(parser.getAttributeValue(null, "key"));
								// An infolist element before any filter element has no list to
								// join and is dropped.
								if(infolistBeans!=null){
								infolistBeans.add(infolistBean);
								}
								
							}
						}

					}

					@Override
					public void endTagDo(String tagName, XmlPullParser parser,
							ScreenBean pojo) {

					}
				}, new NewBaseAsyncTask.AsyncTaskBack<ScreenBean>() {

					@Override
					public void nomalBack(ScreenBean obj) {
						ScreenActivity.this.screenBean = obj;
						ToastUtils.showToast(ScreenActivity.this,
								screenBean.getMessage());
						if(screenBean!=null){
							listAdapter = new MyListAdapter();
							listView.setAdapter(listAdapter);
						}
						

					}

					@Override
					public void errorBack(String errorMsg) {
						getToastPop(errorMsg);
					}

					@Override
					public void backPress() {

					}
				});
		newBaseAsyncTask.execute();
	}

	class MyListAdapter extends BaseAdapter {

		private MyHolder holder;

		@Override
		public int getCount() {

			// Row count follows the filter list of whichever bean is currently in the field.
			return screenBean.getFilterBeans().size();
		}

		@Override
		public FilterBean getItem(int position) {

			return screenBean.getFilterBeans().get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Every call inflates a new row instead of reusing convertView, so the holder is
			// created anew each time and only kept as the view's tag.
			holder = new MyHolder();
			convertView = getLayoutInflater().inflate(R.layout.screen_item,
					null);
			LinearLayout ll = (LinearLayout) convertView
					.findViewById(R.id.screen_item_ll);
			// Rows alternate backgrounds: positions 0, 2, 4 get list_bg2 and positions 1, 3, 5 get
			// list_bg1.
			if (position % 2 == 0) {
				ll.setBackgroundResource(R.drawable.list_bg2);
			} else {
				ll.setBackgroundResource(R.drawable.list_bg1);
			}
			holder.name = (TextView) convertView
					.findViewById(R.id.screen_item_name);
			holder.name.setText(getItem(position).getName());
			holder.value = (TextView) convertView
					.findViewById(R.id.screen_item_value);
			convertView.setTag(holder);
			// The row shows the chosen option's value for this filter key, or 全部 when nothing has
			// been chosen for it.
			if (hashMap.get(getItem(position).getKey()) != null) {
				holder.value.setText(hashMap.get(getItem(position).getKey()));
			} else {
				holder.value.setText("全部");
			}
			return convertView;
		}

		class MyHolder {
			public TextView name;
			public TextView value;

		}

	}

	class MyDialogAdapter extends BaseAdapter {

		private List<InfolistBean> infolistBeans;

		public MyDialogAdapter(List<InfolistBean> infolistBeans) {
			super();
			// Keeps the FilterBean's own list, so rows and the click handler in showDialog index
			// the same options.
			this.infolistBeans = infolistBeans;
		}

		@Override
		public int getCount() {
			return infolistBeans.size();
		}

		@Override
		public InfolistBean getItem(int position) {
			return infolistBeans.get(position);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {

			convertView = getLayoutInflater().inflate(R.layout.popwindowitem,
					null);

			TextView day = (TextView) convertView
					.findViewById(R.id.popwindowitem_name);
			// Each row shows the option's value; its key is used only when the option is chosen in
			// showDialog.
			day.setText(getItem(position).getValue());
			return convertView;
		}

	}

}
