/*
 * Runs the main points-exchange screen: an advert carousel above a list of exchangeable gifts,
 * both parsed from one XML response. loadData sends the logged-in phone number to the gift query
 * address and fills a HostChange. An "ad_acts" tag starts the advert list and each "act" adds to
 * it; "means" starts the gift list and each "mean" adds to it. setUpView then feeds the carousel
 * and the list, and tapping a gift opens DetailChangeActivity with that gift. Pull-to-refresh and
 * the empty view both reload, and the carousel's auto-slide follows onResume and onPause.
 */
package com.mirono.newmobilestore.home.exchange;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.handmark.pulltorefresh.library.extras.ScrollViewExtend;
import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.home.DetailItemBean;
import com.mirono.newmobilestore.home.center.CenterInetnt;
import com.mirono.newmobilestore.home.center.newcenter.AdvertView;
import com.mirono.newmobilestore.home.center.newcenter.IColumnAdvert;
import com.mirono.newmobilestore.util.ImageUtil;
import com.mirono.newmobilestore.util.ToastUtils;
import com.mirono.newmobilestore.view.RefreshableView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ExChangeActivtiy extends BaseActivity implements RefreshableView.RefreshListener {
	private AdvertView myViewPager;
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vip_main);
		setTitleText("积分兑换");
		initView();
		listTemp();
		loadData();
	}

	/**
	 * Both open the other exchange screens without extras.
	 */
	public void topChange(View view) {
		Intent i = new Intent(this, TopChangeActivtiy.class);
		startActivity(i);
	}

	public void meChange(View view) {
		Intent i = new Intent(this, MeChangeActivtiy.class);
		startActivity(i);
	}

	private void listTemp() {
		View finger = findViewById(R.id.empty);
		// The empty view is shown while the list has no adapter or no rows, and tapping it
		// reloads.
		listView.setEmptyView(finger);
		finger.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadData();

			}
		});
	}

	private void loadData() {
		HostChange hostChange = new HostChange();
		initAsyncTask(hostChange, Config.getConfig().qryActMeans, getParmater(getLoginPhoneNumber()), new BaseXmlDoing<HostChange>() {

			@Override
			public void initXmlPull(XmlPullParser pull) {

			}

			@Override
			public void startTagDo(String name, XmlPullParser pull, HostChange change) {
				if (pull.getName().equals("ad_acts")) {
					change.setModuleList(new ArrayList<DetailItemBean>());
				} else if (pull.getName().equals("act")) {
					// An "act" or "mean" that appears before its container tag is dropped, because
					// its list is still null at that point.
					if (change.getModuleList() != null) {
						DetailItemBean bean = new DetailItemBean();
						bean.setBigimgurl(pull.getAttributeValue(null, "picurl"));
						bean.setShare_icon(pull.getAttributeValue(null, "share_icon"));
						bean.setTittle(pull.getAttributeValue(null, "title"));
						bean.setRel_type(pull.getAttributeValue(null, "type_id"));
						bean.setShare_info(pull.getAttributeValue(null, "share_info"));
						bean.setWapurl(pull.getAttributeValue(null, "url"));
						change.getModuleList().add(bean);
					}
				} else if (pull.getName().equals("means")) {
					change.setMeanBeans(new ArrayList<MeanBean>());

				} else if (pull.getName().equals("mean")) {
					if (change.getMeanBeans() != null) {
						MeanBean bean = new MeanBean();
						bean.setGift_name(pull.getAttributeValue(null, "gift_name"));
						bean.setGift_no(pull.getAttributeValue(null, "gift_no"));
						bean.setIco(pull.getAttributeValue(null, "ico"));
						bean.setId(pull.getAttributeValue(null, "id"));
						bean.setOrderurl(pull.getAttributeValue(null, "orderurl"));
						bean.setPic(pull.getAttributeValue(null, "pic"));
						bean.setScore(pull.getAttributeValue(null, "score"));
						bean.setShort_desc(pull.getAttributeValue(null, "short_desc"));
						bean.setType(pull.getAttributeValue(null, "type"));
						try {
							// The gift's content is the text of the event right after the tag; a
							// non-text event gives null.
							pull.next();
							bean.setContent(pull.getText());
						} catch (XmlPullParserException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
						change.getMeanBeans().add(bean);
					}
				}
			}

			@Override
			public void endTagDo(String name, XmlPullParser pull, HostChange object) {

			}
		}, new NewBaseAsyncTask.AsyncTaskBack<HostChange>() {

			@Override
			public void nomalBack(HostChange result) {
				// A null result or missing sections leave the current views as they are; setUpView
				// checks each part.
				setUpView(result);

			}

			@Override
			public void errorBack(String error) {
				ToastUtils.showToast(getApplicationContext(), error);
				
			}

			@Override
			public void backPress() {

			}

		});
	}

	private void setUpView(HostChange hostChange) {
		if (hostChange != null) {
			if (hostChange.getModuleList() != null) {
				myViewPager.loadAd(hostChange.getModuleList());
			}

			if (hostChange.getMeanBeans() != null) {
				// A new adapter is built for each load, so a refresh replaces the whole list
				// instead of appending to it.
				ListAdapter adapter = new ListAdapter(this, hostChange.getMeanBeans());
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						MeanBean item = (MeanBean) parent.getAdapter().getItem(position);
						Intent i = new Intent(ExChangeActivtiy.this, DetailChangeActivity.class);
						// The detail screen reads this with getSerializableExtra. Having no "uri"
						// extra, it renders from this bean directly.
						i.putExtra("bean", item);
						startActivity(i);
					}
				});
			}

			// Setting the adapter can move the scroll position, so the page is returned to the top
			// after each load.
			if (mScrollView != null) {
				mScrollView.scrollTo(0, 0);
			}
		}
	}

	PullToRefreshScrollView refreshScrollView;
	private ScrollViewExtend mScrollView;

	private void initView() {

		myViewPager = (AdvertView) findViewById(R.id.index_pager1);
		myViewPager.setContentVisible(true);
		myViewPager.setColumn(null, null);
		myViewPager.setAdertListener(new AdvertView.OnAdertListener() {

			@Override
			public void OnItem(String msg, IColumnAdvert iAdvert) {
			}

			@Override
			public void ShowTitle(IColumnAdvert iAdvert) {
				// The cast needs each advert's object to be a DetailItemBean, which is the only
				// list setUpView passes to loadAd. The parser fills wapurl from the "url"
				// attribute but never sets linkurl.
				DetailItemBean bean = (DetailItemBean) iAdvert.getpObject();
				CenterInetnt.startPage(ExChangeActivtiy.this, bean.getRel_type(), bean.getLinkurl(), bean.getTittle(), bean.getWapurl(), bean.getShare_icon(), bean.getShareContent());
			}
		});
		listView = (ListView) findViewById(R.id.detialList);
		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);// 1.初始化下拉刷新控件

		mScrollView = (ScrollViewExtend) refreshScrollView.getRefreshableView();// 2.获取下拉刷新控件中的ScrollView。

		mScrollView.setScrollbarFadingEnabled(false);// 3.关闭广告下方出来一条灰色的竖的滑块
		mScrollView.setVerticalScrollBarEnabled(false);
		mScrollView.setHorizontalFadingEdgeEnabled(false);// 去除左右阴影
		mScrollView.setVerticalFadingEdgeEnabled(false);// 去除上下阴影

		refreshScrollView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ScrollView>() {

			@Override
			public void onPullEvent(PullToRefreshBase<ScrollView> refreshView, com.handmark.pulltorefresh.library.PullToRefreshBase.State state, com.handmark.pulltorefresh.library.PullToRefreshBase.Mode direction) {

			}
		});

		refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				loadData();
				// loadData only starts the request, so the pull indicator closes before the new
				// data arrives.
				refreshScrollView.onRefreshComplete();
			}
		});
	}

	private Map<String, String> getParmater(String phoneNumber) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("tel", phoneNumber);
		return map;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (myViewPager != null) {
			// Auto-slide is stopped while paused and restarted in onResume, so the carousel only
			// turns while visible.
			myViewPager.cancelAutoSlide();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (myViewPager != null) {
			myViewPager.startAutoSlide();
		}
		// Each return to the screen shows the top of the page again, with the carousel in view.
		if (mScrollView != null) {
			// 把ScrollView滚动在0和0这个位置
			mScrollView.scrollTo(0, 0);
		}
	}

	private class ListAdapter extends ArrayAdapter<MeanBean> {
		private Context mContext;

		public ListAdapter(Context context, List<MeanBean> objects) {
			super(context, 0, objects);
			mContext = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MeanBean item = getItem(position);
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.vip_host_item, null);
				ViewHolder holder = new ViewHolder();
				holder.img = (ImageView) convertView.findViewById(R.id.img);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.dis = (TextView) convertView.findViewById(R.id.dis);
				holder.score = (TextView) convertView.findViewById(R.id.score);
				convertView.setTag(holder);
			}
			// A recycled row reuses its cached holder, and every field is overwritten so no old
			// gift's data remains.
			ViewHolder holder = (ViewHolder) convertView.getTag();
			holder.name.setText(item.getGift_name());
			holder.dis.setText(item.getShort_desc());
			SpannableStringBuilder builder = new SpannableStringBuilder(item.getScore() + "积分");
			// ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
			ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue_color_line));
			// Only the score digits are coloured: a score of "500" makes "500积分" with the span
			// over indexes 0–3, so the suffix keeps the default colour.
			builder.setSpan(span, 0, item.getScore().length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE );

			holder.score.setText(builder);

			ImageUtil.display(  item.getIco() , holder.img);
			return convertView;
		}
	}

	/**
	 * Holds a row's child views so findViewById runs once per inflated row rather than on every
	 * bind.
	 */
	static final class ViewHolder {
		TextView score;
		ImageView img;
		TextView dis;
		TextView name;

	}

	/**
	 * The pull-to-refresh listener set in initView does the refreshing; this interface callback
	 * does nothing.
	 */
	@Override
	public void onRefresh(RefreshableView view) {
		
	}
}
