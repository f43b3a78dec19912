/*
 * Shows four flow-size tabs (1G, 500M, 100M, 50M) above a list of apps, where each row offers an
 * install or an open button. requestData loads an XML feed, and the parser files each app entry
 * into one of the four lists of a TrafficCalculatorBean, chosen by the flow attribute of the
 * enclosing applist element. The result callback stores that bean in mBean and shows list1. Tab
 * clicks point mData at the matching list of mBean, and MyAdapter reads mData on every call, so
 * reassigning it and calling notifyDataSetChanged is how the shown list changes.
 */
package com.mirono.newmobilestore.trafficcalculator;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.appmodel.HasAppModel;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.base.click.BaseClick;
import com.mirono.newmobilestore.base.click.ClickTypeInterface;
import com.mirono.newmobilestore.base.click.impl.DownloadClick;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.util.ImageUtil;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class TrafficCalculatorActivity extends BaseActivity {
	/**
	 * Caches a row's child views so a recycled row skips findViewById; it is stored as the row
	 * view's tag.
	 */
	static class ViewHold {
		private TextView title;
		private ImageView imageView;
		private TextView center;
		private TextView appBt;
	}

	/**
	 * Holds no list of its own and reads the outer field mData on every call, so the rows follow
	 * whichever bean list mData points at.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHold viewHold;
			// A null convertView means there is no row to recycle, so a new one is inflated and
			// its children are cached in a new ViewHold; otherwise the holder comes from the tag.
			if (convertView == null) {
				viewHold = new ViewHold();
				convertView = getLayoutInflater().inflate(
						R.layout.traffic_calculator_list_item, null);
				viewHold.title = (TextView) convertView
						.findViewById(R.id.traffic_calculator_item_name);
				viewHold.center = (TextView) convertView
						.findViewById(R.id.traffic_calculator_item_des);
				viewHold.imageView = (ImageView) convertView
						.findViewById(R.id.traffic_calculator_item_icon);
				viewHold.appBt = (TextView) convertView
						.findViewById(R.id.traffic_calculator_item_open);
				convertView.setTag(viewHold);
			} else {
				viewHold = (ViewHold) convertView.getTag();
			}
			viewHold.title.setText(mData.get(position).name);
			viewHold.center.setText(mData.get(position).describ);

			ImageUtil.display(mData.get(position).iconUrl, viewHold.imageView);

			// Both the button's background and its listener are set on every bind, because a
			// recycled row may last have shown an app in the other state.
			final String packName = mData.get(position).packageName;
			final Intent intent = HasAppModel.getInstance().checkLocalApp(
					packName);
			// A null intent from checkLocalApp takes the install branch, which downloads the row's
			// downloadUrl under its name; a non-null intent is started when the button is tapped.
			if (intent == null) {
				viewHold.appBt.setBackgroundResource(R.drawable.app_install_img);
				viewHold.appBt.setOnClickListener(new BaseClick(
						new DownloadClick(mData.get(position).downloadUrl,
								mData.get(position).name)) {
				});
			} else {
				viewHold.appBt.setBackgroundResource(R.drawable.app_open_img);
				viewHold.appBt.setOnClickListener(new BaseClick(
						new ClickTypeInterface() {

							@Override
							public void doClick() {
								// Uses the intent captured when the row was bound, so the action
								// stays as it was until the row is bound again.
								getApplicationContext().startActivity(intent);
							}
						}) {
				});
			}
			return convertView;
		}
	}

	private ListView mListView;
	private MyAdapter mAdapter;

	private TrafficCalculatorTab mTab1;
	private TrafficCalculatorTab mTab2;
	private TrafficCalculatorTab mTab3;
	private TrafficCalculatorTab mTab4;

	/**
	 * Starts as an empty bean, so tab clicks before any data arrives show empty lists; initXmlPull
	 * and nomalBack replace it.
	 */
	private TrafficCalculatorBean mBean = new TrafficCalculatorBean();
	/**
	 * Once data arrives this refers to one of mBean's lists rather than a copy, so it has to be
	 * reassigned whenever mBean changes.
	 */
	private ArrayList<TrafficCalculatorItemBean> mData = new ArrayList<TrafficCalculatorItemBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.traffic_calculator);

		iniView();

	}

	private void iniView() {
		setTitleText("流量计算器");
		// 列表UI
		mListView = (ListView) findViewById(R.id.traffic_calculator_list);

		mTab1 = new TrafficCalculatorTab(
				findViewById(R.id.traffic_calculator_tab1));
		mTab2 = new TrafficCalculatorTab(
				findViewById(R.id.traffic_calculator_tab2));
		mTab3 = new TrafficCalculatorTab(
				findViewById(R.id.traffic_calculator_tab3));
		mTab4 = new TrafficCalculatorTab(
				findViewById(R.id.traffic_calculator_tab4));

		mTab1.setText("1G");
		mTab2.setText("500M");
		mTab3.setText("100M");
		mTab4.setText("50M");

		// All four tabs start unselected; nomalBack highlights tab 1 when data arrives.
		mTab1.setUnselected();
		mTab2.setUnselected();
		mTab3.setUnselected();
		mTab4.setUnselected();

		mAdapter = new MyAdapter();
		// The footer is added before setAdapter, which older ListView versions require, and it is
		// made non-clickable.
		View footerView = getLayoutInflater().inflate(R.layout.listview_footer,
				null);
		footerView.setClickable(false);
		mListView.addFooterView(footerView);
		mListView.setAdapter(mAdapter);

		// The listeners read mBean at tap time, so taps after the load pick up the bean that the
		// callback stored.
		requestData();
		changeListViewData();
	}

	/**
	 * Loads Config's TRAFFIC address with a parser that fills the bean from XML start tags and a
	 * callback that receives the finished bean.
	 */
	private void requestData() {
		initAsyncTask(mBean, Config.getConfig().TRAFFIC,
				new BaseXmlDoing<TrafficCalculatorBean>() {

					@Override
					public void startTagDo(String tagName, XmlPullParser pull,
							TrafficCalculatorBean bean) {
						// The flow attribute picks the target list: "1G" selects list1, "500M"
						// list2, "100M" list3 and "50M" list4. For example, <applist flow="500M">
						// followed by two app elements leaves two items in list2.
						if (tagName.equals("applist")) {
							String s = pull.getAttributeValue(null, "flow");
							if (s.equals("1G")) {
								bean.currentlist = bean.list1;
							}
							if (s.equals("500M")) {
								bean.currentlist = bean.list2;
							}
							if (s.equals("100M")) {
								bean.currentlist = bean.list3;
							}
							if (s.equals("50M")) {
								bean.currentlist = bean.list4;
							}
						}
						if (tagName.equals("app")) {
							// Attributes map onto fields: intro goes to describ, download to
							// downloadUrl, package to packageName, and name, icon and allUrl to
							// their namesakes.
							TrafficCalculatorItemBean itemBean = new TrafficCalculatorItemBean();
							itemBean.name = pull.getAttributeValue(null, "name");
							itemBean.describ = pull
									.getAttributeValue(null, "intro");
							itemBean.iconUrl = pull
									.getAttributeValue(null, "icon");
							itemBean.downloadUrl = pull.getAttributeValue(null,
									"download");
							itemBean.packageName = pull.getAttributeValue(null,
									"package");
							itemBean.allUrl = pull.getAttributeValue(null,
									"allUrl");
							bean.currentlist.add(itemBean);
						}
					}

					@Override
					public void initXmlPull(XmlPullParser pull) {
						// Replaces mBean with an empty bean when the parser is set up; the items
						// being parsed go into the bean that the callbacks receive as bean.
						mBean = new TrafficCalculatorBean();
					}

					@Override
					public void endTagDo(String tagName, XmlPullParser pull,
							TrafficCalculatorBean bean) {
					}
				},
				new NewBaseAsyncTask.AsyncTaskBack<TrafficCalculatorBean>() {

					@Override
					public void nomalBack(TrafficCalculatorBean bean) {
						// A null bean leaves mBean, mData and the tabs unchanged.
						if (bean != null) {
							mBean = bean;
							// Tab 1 and list1 are shown first; the other tabs are not changed
							// here.
							mTab1.setSelected();
							mData = bean.list1;
							mAdapter.notifyDataSetChanged();
						}
					}

					@Override
					public void errorBack(String msg) {
					}

					@Override
					public void backPress() {
					}
				});
	}

	/**
	 * Each listener highlights its own tab, unselects the other three, points mData at the
	 * matching list of the current mBean and notifies the adapter; tabs 1 to 4 pair with list1 to
	 * list4.
	 */
	private void changeListViewData() {
		mTab1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mTab1.setSelected();
				mTab2.setUnselected();
				mTab3.setUnselected();
				mTab4.setUnselected();
				mData = mBean.list1;
				mAdapter.notifyDataSetChanged();
			}
		});

		mTab2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mTab2.setSelected();
				mTab1.setUnselected();
				mTab3.setUnselected();
				mTab4.setUnselected();
				mData = mBean.list2;
				mAdapter.notifyDataSetChanged();
			}
		});

		mTab3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mTab3.setSelected();
				mTab2.setUnselected();
				mTab1.setUnselected();
				mTab4.setUnselected();
				mData = mBean.list3;
				mAdapter.notifyDataSetChanged();
			}
		});

		mTab4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mTab4.setSelected();
				mTab2.setUnselected();
				mTab3.setUnselected();
				mTab1.setUnselected();
				mData = mBean.list4;
				mAdapter.notifyDataSetChanged();
			}
		});
	}
}
