/*
 * Loads an XML feed into a banner pager of announcements above a paged list of information
 * entries, and opens a web page when an entry is clicked. onCreate picks the feed URL, and
 * loadData parses it into a fresh SpecialOfferBean. On success, loadData makes that bean the
 * shared specialOfferBean and rebuilds both adapters from it. When the list asks for more,
 * startLoading calls loadMore, which fetches the bean's nextURL, appends the new entries to the
 * same shared bean and notifies the adapter. Pull-to-refresh calls loadData again with the URL
 * from onCreate, which replaces the shared bean.
 */
package com.mirono.newmobilestore.specialoffer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirono.mobilestore.BaseApplication;
import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.login.model.LoginModelSharePreference;
import com.mirono.newmobilestore.util.ImageUtil;
import com.mirono.newmobilestore.util.ListViewLoadingMoreHelper;
import com.mirono.newmobilestore.util.StringUtil;
import com.mirono.newmobilestore.util.ToastUtil;
import com.mirono.newmobilestore.util.ToastUtils;
import com.mirono.newmobilestore.view.RefreshableView;
import com.mirono.newmobilestore.webview.WebStart;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 移动达人
 * 
 */

public class SpecialOfferActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener,
		ListViewLoadingMoreHelper.Loading, RefreshableView.RefreshListener {
	/**
	 * Read from the "type" extra, defaulting to SPECIAL_OFFER; it picks the URL
	 * RefurbishOnClickListener reloads, is passed to each pager fragment, and gates recording the
	 * first entry's id.
	 */
	private int type = 1;
	/**
	 * Current feed data read by both adapters; loadData replaces it on success, and loadMore
	 * appends to its entry list in place.
	 */
	private SpecialOfferBean specialOfferBean;
	private RadioGroup radioGroup;
	private RelativeLayout viewpagerlayout;
	/**
	 * Stays null until the first load whose list has a nextURL; loadMore's callbacks call it
	 * without a null check.
	 */
	private ListViewLoadingMoreHelper helper;
	private Adapter adapter;
	private String uri_type1 = Config.getConfig().discount;
	/**
	 * getData overwrites this with the intent's "url" extra when both "title" and "url" are
	 * non-empty.
	 */
	private String uri_type2 = Config.getConfig().NEW_SUBJECT_URL;
	/**
	 * Both set from the clicked entry in onItemClick.
	 */
	private String wapurl;
	private String iswap;
	RefreshableView refreshview;
	/**
	 * Computed once in onCreate and reused by onRefresh.
	 */
	String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fm_special_offer);
		viewpagerlayout = (RelativeLayout) findViewById(R.id.viewpagerlayout);
		specialOfferBean = new SpecialOfferBean();
		type = getIntent().getIntExtra("type", SPECIAL_OFFER);
		setTitleText("移动达人");
		// Must run before the URL is built below, because it may replace uri_type2 with the
		// intent's URL.
		getData();
		BaseApplication application = (BaseApplication) getApplication();
		String citycode = application.getLocationModel().getCityCode(
				getApplicationContext());
		String title = getIntent().getStringExtra("title");
		url=getIntent().getStringExtra("url");
		// With a missing title or url extra, the URL is the configured subject URL plus
		// "&wtype=0&cityCode=" and the city code; with both present it is the intent's URL
		// unchanged, since getData copied that URL into uri_type2.
		if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
			url = uri_type2 + "&wtype=0&cityCode=" + citycode;
		} else {
			url = uri_type2;
		}
		// refreshview must be assigned before loadData starts, because every result callback calls
		// refreshview.finishRefresh().
		initViewTitel();
		loadData(url);
	}

	private void initViewTitel() {
		refreshview = (RefreshableView) findViewById(R.id.refreshView);
		refreshview.setRefreshEnabled(true);
		refreshview.setRefreshListener(SpecialOfferActivity.this,
				SpecialOfferActivity.this.getClass().getSimpleName());
	}

	private void getData() {
		String title = getIntent().getStringExtra("title");
		String url = getIntent().getStringExtra("url");
		if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(url)) {
			setTitleText(title);
			uri_type2 = url;
		}
	}

	/**
	 * Reloads the feed chosen by type; a type other than the two constants does nothing.
	 */
	public class RefurbishOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (type == SPECIAL_OFFER) {
				loadData(uri_type1);
			} else if (type == MOBILE_MASTER) {
				loadData(uri_type2);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	/**
	 * Keeps the radio group on the shown page. radioGroup is assigned in loadData's success
	 * callback, the same place this listener is attached to the pager. Indices above 3 match no
	 * button.
	 */
	@Override
	public void onPageSelected(int arg0) {
		if (arg0 == 0) {
			radioGroup.check(R.id.special_offer_radiobutton0);
		} else if (arg0 == 1) {
			radioGroup.check(R.id.special_offer_radiobutton1);
		} else if (arg0 == 2) {
			radioGroup.check(R.id.special_offer_radiobutton2);
		} else if (arg0 == 3) {
			radioGroup.check(R.id.special_offer_radiobutton3);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The click count is stored as a string, so a null or non-numeric value makes parseInt
		// throw NumberFormatException.
		int i = Integer.parseInt(specialOfferBean.getTalentlistBean()
				.getInformationBeans().get(position).getClickCount());
		// The cached row view is edited directly, because Adapter.getView returns cached rows
		// without rebinding them. notifyDataSetChanged alone would leave the old text on screen.
		TextView textView = (TextView) adapter.sparseArray
				.get(position).findViewById(R.id.item_specical_offer_text2);
		// Pre-increment: a stored count of "5" shows "点击6次", and "6" is written back below.
		textView.setText("点击" + ++i + "次");
		specialOfferBean.getTalentlistBean().getInformationBeans()
				.get(position).setClickCount(i + "");
		adapter.notifyDataSetChanged();
		iswap = specialOfferBean.getTalentlistBean().getInformationBeans()
				.get(position).getIswap();
		wapurl = specialOfferBean.getTalentlistBean().getInformationBeans()
				.get(position).getWapurl();
		String shareTitle = specialOfferBean.getTalentlistBean()
				.getInformationBeans().get(position).getShare_title();
		String iconUrl = specialOfferBean.getTalentlistBean()
				.getInformationBeans().get(position).getShare_icon();
		String shareContent = specialOfferBean.getTalentlistBean()
				.getInformationBeans().get(position).getShare_info();
		// Opens the entry's wapurl under a fixed title; the share title, icon and text travel as
		// extras.
		Intent intent = WebStart.getWebIntent(this, "移动达人", wapurl, false);
		intent.putExtra("shareContent", shareContent);
		intent.putExtra("iconUrl", iconUrl);
		intent.putExtra("title", shareTitle);
		startActivity(intent);
	}

	public static final int MOBILE_MASTER = 2;
	public static final int SPECIAL_OFFER = 1;

	@Override
	public void startLoading() {
		loadMore();
	}

	/**
	 * Each page's fragment is built once, with arguments copied from the announcement at the same
	 * index, and is cached by position. Later calls return the cached fragment.
	 */
	private class PagerAdapter extends FragmentPagerAdapter {
		SparseArray<ImagePageFragment> sparseArray = new SparseArray<ImagePageFragment>();

		public PagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			ImagePageFragment imagePageFragment = sparseArray.get(position);
			if (imagePageFragment == null) {
				imagePageFragment = new ImagePageFragment();
				Bundle bundle = new Bundle();
				// Reads announcements by index up to getCount() - 1, which never exceeds the
				// number of announcements supplied.
				bundle.putString("uri", specialOfferBean.getAnnouncementBeans()
						.get(position).getPicURL());
				bundle.putString("alluri", specialOfferBean
						.getAnnouncementBeans().get(position).getAllurl());
				bundle.putInt("type", type);
				bundle.putString("iswap", specialOfferBean
						.getAnnouncementBeans().get(position).getIswap());
				bundle.putString("imageurl", specialOfferBean
						.getAnnouncementBeans().get(position).getShare_icon());
				bundle.putString("short",
						specialOfferBean.getAnnouncementBeans().get(position)
								.getShare_info());
				bundle.putString("wapurl",
						specialOfferBean.getAnnouncementBeans().get(position)
								.getWapurl());
				bundle.putString("title",
						specialOfferBean.getAnnouncementBeans().get(position)
								.getShare_title());
				imagePageFragment.setArguments(bundle);
				sparseArray.put(position, imagePageFragment);
			}
			return imagePageFragment;
		}

		@Override
		public int getCount() {
			// At most 4 pages, matching the four radio buttons in onPageSelected, and no more
			// than the announcements supplied.
			return Math.min(4, specialOfferBean.getAnnouncementBeans().size());
		}
	}

	/**
	 * Rows are inflated and bound once per position and cached; convertView is ignored. A later
	 * data change at an existing position shows only if the cached view is edited directly, as
	 * onItemClick does. Rows added by loadMore are built on first request.
	 */
	private class Adapter extends BaseAdapter {
		SparseArray<View> sparseArray = new SparseArray<View>();
		private SpecialOfferBean adapterSpecialOfferBean;

		public Adapter(SpecialOfferBean specialOfferBean) {
			this.adapterSpecialOfferBean = specialOfferBean;
		}

		@Override
		public int getCount() {
			// Returns 0 until a list with entries exists, so the ListView can be given this
			// adapter before any entry is parsed.
			if (adapterSpecialOfferBean != null
					&& adapterSpecialOfferBean.getTalentlistBean() != null
					&& adapterSpecialOfferBean.getTalentlistBean()
							.getInformationBeans() != null) {
				return adapterSpecialOfferBean.getTalentlistBean()
						.getInformationBeans().size();
			}
			return 0;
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
			View convertView1 = sparseArray.get(position);
			if (convertView1 == null) {
				convertView1 = LayoutInflater.from(
						SpecialOfferActivity.this.getApplicationContext())
						.inflate(R.layout.item_special_offer, null);
				// Every row gets a fixed height from the "hight" dimension resource.
				convertView1.setLayoutParams(new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources()
								.getDimension(R.dimen.hight)));
				TextView textView = (TextView) convertView1
						.findViewById(R.id.item_specical_offer_text1);
				textView.setText(adapterSpecialOfferBean.getTalentlistBean()
						.getInformationBeans().get(position).getTitle());
				TextView textView1 = (TextView) convertView1
						.findViewById(R.id.item_specical_offer_text2);
				textView1.setText("点击"
						+ adapterSpecialOfferBean.getTalentlistBean()
								.getInformationBeans().get(position).getClickCount()
						+ "次");
				TextView textView2 = (TextView) convertView1
						.findViewById(R.id.item_specical_offer_text3);
				textView2.setText(adapterSpecialOfferBean.getTalentlistBean()
						.getInformationBeans().get(position).getCtime());
				ImageView imageView = (ImageView) convertView1
						.findViewById(R.id.item_specical_offer_imageview);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				ImageUtil.display(
						adapterSpecialOfferBean.getTalentlistBean()
								.getInformationBeans().get(position).getIcon(),
						imageView);

				sparseArray.put(position, convertView1);
			}
			return convertView1;
		}
	}

	/**
	 * Each call parses into a new bean, and only a result with an announcement list replaces
	 * specialOfferBean. As a result, a failed or empty load leaves the previous screen in place.
	 */
	private void loadData(String URL) {
		SpecialOfferBean bean = new SpecialOfferBean();
		initAsyncTask(bean, URL, new BaseXmlDoing<SpecialOfferBean>() {

			@Override
			public void initXmlPull(XmlPullParser pull) {
			}

			@Override
			public void startTagDo(String whoFromString, XmlPullParser pull,
					SpecialOfferBean specialOfferBean) {
				// Builds the bean as start tags arrive. Each announcement is appended to the list
				// made by the "announcements" tag, so that tag must come before any "announcement"
				// tag.
				if (pull.getName().equals("announcements")) {
					List<AnnouncementBean> announcementBeans = new ArrayList<AnnouncementBean>();
					specialOfferBean.setAnnouncementBeans(announcementBeans);
				} else if (pull.getName().equals("announcement")) {
					AnnouncementBean announcementBean = new AnnouncementBean();
					announcementBean.setId(pull.getAttributeValue(null, "id"));
					announcementBean.setAllurl(pull.getAttributeValue(null,
							"allurl"));
					announcementBean.setShort1(pull.getAttributeValue(null,
							"short"));
					announcementBean.setPicURL(pull.getAttributeValue(null,
							"picURL"));
					announcementBean.setIswap(pull.getAttributeValue(null, "iswap"));
					announcementBean.setWapurl(pull.getAttributeValue(null, "wapurl"));
					announcementBean.setShare_info(pull.getAttributeValue(null, "share_info"));
					announcementBean.setShare_icon(pull.getAttributeValue(null, "share_icon"));
					announcementBean.setShare_title(pull.getAttributeValue(null, "share_title"));
					specialOfferBean.getAnnouncementBeans().add(announcementBean);
				} else if (pull.getName().equals("list")) {
					TalentlistBean talentlistBean = new TalentlistBean();
					talentlistBean.setNextURL(pull.getAttributeValue(null, "nextURL"));
					List<InformationBean> informationBeans = new ArrayList<InformationBean>();
					talentlistBean.setInformationBeans(informationBeans);
					specialOfferBean.setTalentlistBean(talentlistBean);
				} else if (pull.getName().equals("information")) {
					InformationBean informationBean = new InformationBean();
					informationBean.setId(pull.getAttributeValue(null, "id"));
					informationBean.setAllURL(pull.getAttributeValue(null, "allURL"));
					informationBean.setClickCount(pull.getAttributeValue(null, "clickCount"));
					informationBean.setCtime(pull.getAttributeValue(null, "ctime"));
					informationBean.setIcon(pull.getAttributeValue(null, "icon"));
					informationBean.setTitle(pull.getAttributeValue(null, "title"));
					informationBean.setMark(pull.getAttributeValue(null, "mark"));
					informationBean.setShare_info(pull.getAttributeValue(null, "share_info"));
					informationBean.setShare_icon(pull.getAttributeValue(null, "share_icon"));
					informationBean.setShare_title(pull.getAttributeValue(null, "share_title"));
					informationBean.setIswap(pull.getAttributeValue(null, "iswap"));
					informationBean.setWapurl(pull.getAttributeValue(null, "wapurl"));
					specialOfferBean.getTalentlistBean().getInformationBeans().add(informationBean);
				}
			}

			@Override
			public void endTagDo(String whoFromString, XmlPullParser pull,
					SpecialOfferBean bean) {
			}
		}, new NewBaseAsyncTask.AsyncTaskBack<SpecialOfferBean>() {

			@Override
			public void nomalBack(SpecialOfferBean result) {
				// Called first so the refresh indicator stops on every result, including null.
				refreshview.finishRefresh();
				if (result == null) {
					ToastUtils.showToast(getApplicationContext(), "没有更多数据");
				} else {
					// A result without announcements leaves the screen unchanged; only the refresh
					// indicator stops.
					if (result == null || result.getAnnouncementBeans() == null) {
					} else {
						specialOfferBean = result;
						ViewPager viewPager = (ViewPager) findViewById(R.id.special_offer_viewpager);
						radioGroup = (RadioGroup) findViewById(R.id.special_offer_radiogroup);
						if (specialOfferBean.getAnnouncementBeans() != null) {
							// A new PagerAdapter each load discards the previous fragment cache,
							// so the banners reflect the new announcements.
							viewPager.setAdapter(new PagerAdapter(
									getSupportFragmentManager()));
							viewPager.setOnPageChangeListener(SpecialOfferActivity.this);
							viewpagerlayout.setVisibility(View.VISIBLE);
						} else {
							viewpagerlayout.setVisibility(View.GONE);
						}
						// A new Adapter drops the rows cached from the previous load and reads
						// from the newly assigned bean.
						adapter = new Adapter(specialOfferBean);
						ListView listView = (ListView) findViewById(R.id.special_offer_listview);
						// Only for SPECIAL_OFFER with at least one entry, the first entry's id is
						// saved under the tag "mess_yddr".
						if (type == SPECIAL_OFFER&&specialOfferBean.getTalentlistBean()!=null&&specialOfferBean.getTalentlistBean().getInformationBeans()!=null&&specialOfferBean.getTalentlistBean().getInformationBeans().size()>0) {
							LoginModelSharePreference.changeStringTag(
									SpecialOfferActivity.this,
									specialOfferBean.getTalentlistBean()
											.getInformationBeans().get(0).getId(),
									"mess_yddr");
						}
						// The helper is built only on the first load that has a next page. Later
						// loads reset it and attach the new adapter directly.
						if (helper == null
								&& !StringUtil.isNullOrEmpty(specialOfferBean
										.getTalentlistBean().getNextURL())) {
							helper = new ListViewLoadingMoreHelper(listView,
									adapter, SpecialOfferActivity.this);
						} else {
							if (helper != null) {
								helper.resetLoading();
								helper.readyLoading();
							}
							listView.setAdapter(adapter);
						}
						// Set on every load, so clicks still work after a refresh replaces the
						// adapter.
						listView.setOnItemClickListener(SpecialOfferActivity.this);
					}
				}
			}
			@Override
			public void errorBack(String error) {
				ToastUtils.showToast(getApplicationContext(), error);
				refreshview.finishRefresh();
			}
			@Override
			public void backPress() {
				refreshview.finishRefresh();
			}
		});
	}

	/**
	 * Fetches the next page only when the shared bean has a non-empty nextURL; otherwise shows the
	 * last-page toast and removes the list footer.
	 */
	private void loadMore() {
		if (specialOfferBean != null
				&& specialOfferBean.getTalentlistBean() != null
				&& !StringUtil.isNullOrEmpty(specialOfferBean
						.getTalentlistBean().getNextURL())) {
			String url = specialOfferBean.getTalentlistBean().getNextURL();
			// The page is parsed into a separate bean and merged in the callback, so the shared
			// bean is not written to while parsing is still running.
			SpecialOfferBean bean = new SpecialOfferBean();
			NewBaseAsyncTask task = new NewBaseAsyncTask(true,
					bean, url, null, new BaseXmlDoing<SpecialOfferBean>() {
						@Override
						public void initXmlPull(XmlPullParser pull) {
						}

						@Override
						public void startTagDo(String whoFromString,
								XmlPullParser pull, SpecialOfferBean bean) {
							// Unlike loadData, a "list" tag here only sets nextURL on the bean's
							// lazily created TalentlistBean. Announcements are not parsed.
							if (pull.getName().equals("list")) {
								bean.getTalentlistBean().setNextURL(
										pull.getAttributeValue(null, "nextURL"));
							} else if (pull.getName().equals("information")) {
								InformationBean informationBean = new InformationBean();
								informationBean.setId(pull.getAttributeValue(null, "id"));
								informationBean.setAllURL(pull.getAttributeValue(null, "allURL"));
								informationBean.setClickCount(pull.getAttributeValue(null, "clickCount"));
								informationBean.setCtime(pull.getAttributeValue(null, "ctime"));
								informationBean.setIcon(pull.getAttributeValue(null, "icon"));
								informationBean.setTitle(pull.getAttributeValue(null, "title"));
								informationBean.setShare_info(pull.getAttributeValue(null, "share_info"));
								informationBean.setShare_icon(pull.getAttributeValue(null, "share_icon"));
								informationBean.setShare_title(pull.getAttributeValue(null, "share_title"));
								informationBean.setIswap(pull.getAttributeValue(null, "iswap"));
								informationBean.setWapurl(pull.getAttributeValue(null, "wapurl"));
								bean.getTalentlistBean().getInformationBeans().add(informationBean);
							}
						}

						@Override
						public void endTagDo(String whoFromString,
								XmlPullParser pull, SpecialOfferBean bean) {
						}
					}, new NewBaseAsyncTask.AsyncTaskBack<SpecialOfferBean>() {
						@Override
						public void nomalBack(SpecialOfferBean result) {
							// A null result ends paging by removing the footer; readyLoading is
							// not called.
							if (result == null) {
								helper.removeListViewFootView();
							} else {
								// Appends to the shared entry list, which the Adapter reads
								// through the same bean reference. Its count grows, and
								// notifyDataSetChanged makes the new rows appear.
								if (result.getTalentlistBean() != null) {
									specialOfferBean.getTalentlistBean()
											.getInformationBeans()
											.addAll(result.getTalentlistBean()
													.getInformationBeans());
								}
								// The new page's nextURL replaces the old one. A page with an
								// empty nextURL ends paging with a toast, while a non-empty one
								// re-arms the helper for the next scroll to the end.
								specialOfferBean.getTalentlistBean().setNextURL(
										result.getTalentlistBean().getNextURL());
								adapter.notifyDataSetChanged();
								if (StringUtil.isNullOrEmpty(specialOfferBean
										.getTalentlistBean().getNextURL())) {
									ToastUtil.showMessage(
											SpecialOfferActivity.this, "已经是最后一页！");
									helper.removeListViewFootView();
								} else {
									helper.readyLoading();
								}
							}
						}

						@Override
						public void errorBack(String error) {
							helper.readyLoading();
							helper.removeListViewFootView();
						}

						@Override
						public void backPress() {
							helper.readyLoading();
							helper.removeListViewFootView();
						}
					});
			task.execute();
		} else {
			ToastUtil.showMessage(this, "已经是最后一页！");
			helper.removeListViewFootView();
		}
	}

	@Override
	public void onRefresh(RefreshableView view) {
		loadData(url);
	}
}
