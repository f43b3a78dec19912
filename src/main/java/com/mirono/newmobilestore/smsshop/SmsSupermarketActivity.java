/*
 * Shows a paged list of SMS subjects fetched as XML, starting from the configured message URL.
 * onCreate starts loadData for the first page, which parses "list" and "information" tags into a
 * fresh SubjectListBean and, on success, makes it the activity's list with a new adapter.
 * Pull-to-refresh and RefurbishOnClickListener both call loadData again, which replaces the list.
 * When ListViewLoadingMoreHelper calls startLoading, loadMore fetches the stored nextURL and
 * appends the new items to the same bean the adapter reads, then notifies the adapter.
 */
package com.mirono.newmobilestore.smsshop;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.bean.SubjectBean;
import com.mirono.newmobilestore.bean.SubjectListBean;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.login.model.LoginModelSharePreference;
import com.mirono.newmobilestore.util.ImageUtil;
import com.mirono.newmobilestore.util.ListViewLoadingMoreHelper;
import com.mirono.newmobilestore.util.StringUtil;
import com.mirono.newmobilestore.util.ToastUtils;
import com.mirono.newmobilestore.view.RefreshableView;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class SmsSupermarketActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, ListViewLoadingMoreHelper.Loading,
		RefreshableView.RefreshListener {
	/**
	 * Used only to log each item's iswap and wapurl values while parsing.
	 */
	private static String TAG = SmsSupermarketActivity.class.getName();
	private ListViewLoadingMoreHelper helper;

	private SubjectListBean subjectListBean;
	private Adapter adapter;
	/**
	 * First-page address; onCreate copies it into url, which onRefresh reloads, while
	 * RefurbishOnClickListener reads uri directly.
	 */
	private String uri = Config.getConfig().MESSAGEURL;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fm_subject_list);
		setTitleText("短信超市");
		url = uri;
		loadData(url);
		// The loadData callbacks call refreshview.finishRefresh, so refreshview has to be assigned
		// before the task reports back.
		initViewTitel();
	}

	RefreshableView refreshview;

	/**
	 * Turns pull-to-refresh on and registers this activity, so a pull calls onRefresh; the class's
	 * simple name is passed along with the listener.
	 */
	private void initViewTitel() {
		refreshview = (RefreshableView) findViewById(R.id.refreshView);
		refreshview.setRefreshEnabled(true);
		refreshview.setRefreshListener(SmsSupermarketActivity.this,
				getClass().getSimpleName());

	}

	String url;

	void initData() {
		subjectListBean = new SubjectListBean();

	}

	/**
	 * Fetches one page from url into a new bean through initAsyncTask and the parser below; on
	 * success the result replaces subjectListBean entirely.
	 */
	private void loadData(String url) {
		SubjectListBean subjectList = new SubjectListBean();
		initAsyncTask(subjectList, url,
				new BaseXmlDoing<SubjectListBean>() {

					@Override
					public void startTagDo(String name, XmlPullParser pull,
							SubjectListBean result) {
						// The "list" element supplies nextURL for paging and creates the item list
						// that later "information" elements are added to.
						if (pull.getName().equals("list")) {
							result.setNextURL(pull.getAttributeValue(null,
									"nextURL"));
							result.setSubjectBeans(new ArrayList<SubjectBean>());
						} else if (pull.getName().equals("information")) {
							// Each "information" element becomes one SubjectBean, with every field
							// read from an attribute; XmlPullParser returns null for a missing
							// attribute.
							SubjectBean bean = new SubjectBean();
							bean.setId(pull.getAttributeValue(null, "id"));
							bean.setTitle(pull.getAttributeValue(null, "title"));
							bean.setAuthor(pull.getAttributeValue(null,
									"author"));
							bean.setResources(pull.getAttributeValue(null,
									"resources"));
							bean.setClickCount(pull.getAttributeValue(null,
									"clickCount"));
							bean.setOrder_num(pull.getAttributeValue(null,
									"order_num"));
							bean.setMark(pull.getAttributeValue(null, "mark"));
							bean.setContent(pull
									.getAttributeValue(null, "content"));
							bean.setCtime(pull.getAttributeValue(null, "ctime"));
							bean.setIcon(pull.getAttributeValue(null, "icon"));
							bean.setTitle(pull.getAttributeValue(null, "title"));
							bean.setCityCode(pull.getAttributeValue(null, "cityCode"));
							bean.setWtype(pull.getAttributeValue(null, "wtype"));
							bean.setIswap(pull.getAttributeValue(null, "iswap"));
							bean.setWapurl(pull.getAttributeValue(null, "wapurl"));

							bean.setShare_info(pull.getAttributeValue(null,
									"share_info"));
							bean.setShare_icon(pull.getAttributeValue(null,
									"share_icon"));
							bean.setShare_title(pull.getAttributeValue(null,
									"share_title"));
							Log.i(TAG, "setIswap" + bean.getIswap());
							Log.i(TAG, "setWapurl" + bean.getWapurl());
							result.getSubjectBeans().add(bean);
						}

					}

					@Override
					public void initXmlPull(XmlPullParser pull) {

					}

					@Override
					public void endTagDo(String name, XmlPullParser pull,
							SubjectListBean object) {

					}
				}, new NewBaseAsyncTask.AsyncTaskBack<SubjectListBean>() {

					@Override
					public void nomalBack(SubjectListBean result) {
						// The refresh indicator is stopped first, whatever the result.
						refreshview.finishRefresh();
						// A null result only shows a "no more data" toast, and the current list
						// stays on screen.
						if (result == null) {
							ToastUtils.showToast(getApplicationContext(),
									"没有更多数据");
						} else if (result != null
								&& result.getSubjectBeans() != null) {
							ListView listView = (ListView) findViewById(R.id.subject_list);
							// Replacing the bean drops any pages appended by loadMore, so a
							// refresh starts again from the first page.
							subjectListBean = result;
							adapter = new Adapter(subjectListBean);
							if (subjectListBean.getSubjectBeans() != null
									&& subjectListBean.getSubjectBeans().size() > 0) {
								// Stores the first item's id through LoginModelSharePreference
								// under the "mess_zt" tag.
								LoginModelSharePreference.changeStringTag(SmsSupermarketActivity.this, subjectListBean.getSubjectBeans().get(0).getId(), "mess_zt");
							}
							// The helper is created once, on the first successful load whose
							// nextURL is non-empty, and is handed the list view and adapter. For
							// example, if the first page has a nextURL, this branch builds the
							// helper; a later refresh finds it non-null, resets it, re-arms it and
							// sets the new adapter directly.
							if (helper == null
									&& !TextUtils.isEmpty(subjectListBean
											.getNextURL())) {
								helper = new ListViewLoadingMoreHelper(
										listView, adapter,
										SmsSupermarketActivity.this);
							} else {
								if (helper != null) {
									helper.resetLoading();
									helper.readyLoading();
								}
								listView.setAdapter(adapter);
							}

							listView.setOnItemClickListener(SmsSupermarketActivity.this);
						}
					}

					// On failure the error text is toasted, the refresh indicator is stopped and
					// any helper is re-armed for loading.
					@Override
					public void errorBack(String error) {
						ToastUtils.showToast(getApplicationContext(), error);
						refreshview.finishRefresh();
						if (helper != null) {
							helper.resetLoading();
							helper.readyLoading();
						}
					}

					@Override
					public void backPress() {
						refreshview.finishRefresh();
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	/**
	 * Called by the helper when more rows are wanted.
	 */
	@Override
	public void startLoading() {
		loadMore();
	}

	private void loadMore() {
		// With no bean or an empty nextURL there is no next page, so the loading footer is removed
		// and nothing is fetched. The helper exists here because only it calls startLoading.
		if (subjectListBean == null
				|| StringUtil.isNullOrEmpty(subjectListBean.getNextURL())) {
			helper.removeListViewFootView();
			return;
		}
		String url1 = subjectListBean.getNextURL();
		SubjectListBean result1 = new SubjectListBean();

		// Parses the next page like loadData. Here the "list" tag only records nextURL, so the
		// item list is created lazily when the first item arrives.
		NewBaseAsyncTask task = new NewBaseAsyncTask(true,
				result1, url1, null, new BaseXmlDoing<SubjectListBean>() {

					@Override
					public void startTagDo(String name, XmlPullParser pull,
							SubjectListBean result) {
						if (pull.getName().equals("list")) {
							result.setNextURL(pull.getAttributeValue(null,
									"nextURL"));
						} else if (pull.getName().equals("information")) {
							SubjectBean bean = new SubjectBean();
							bean.setId(pull.getAttributeValue(null, "id"));
							bean.setTitle(pull.getAttributeValue(null, "title"));
							bean.setAuthor(pull.getAttributeValue(null,
									"author"));
							bean.setResources(pull.getAttributeValue(null,
									"resources"));
							bean.setClickCount(pull.getAttributeValue(null,
									"clickCount"));
							bean.setOrder_num(pull.getAttributeValue(null,
									"order_num"));
							bean.setMark(pull.getAttributeValue(null, "mark"));
							bean.setContent(pull
									.getAttributeValue(null, "content"));
							bean.setCtime(pull.getAttributeValue(null, "ctime"));
							bean.setIcon(pull.getAttributeValue(null, "icon"));
							bean.setTitle(pull.getAttributeValue(null, "title"));
							bean.setCityCode(pull.getAttributeValue(null, "cityCode"));
							bean.setWtype(pull.getAttributeValue(null, "wtype"));
							bean.setIswap(pull.getAttributeValue(null, "iswap"));
							bean.setWapurl(pull.getAttributeValue(null, "wapurl"));
							bean.setShare_info(pull.getAttributeValue(null,
									"share_info"));
							bean.setShare_icon(pull.getAttributeValue(null,
									"share_icon"));
							bean.setShare_title(pull.getAttributeValue(null,
									"share_title"));
							Log.i(TAG, "setIswap" + bean.getIswap());
							Log.i(TAG, "setWapurl" + bean.getWapurl());
							if (result.getSubjectBeans() == null) {
								result.setSubjectBeans(new ArrayList<SubjectBean>());
							}
							result.getSubjectBeans().add(bean);
						}
					}

					@Override
					public void initXmlPull(XmlPullParser pull) {
					}

					@Override
					public void endTagDo(String name, XmlPullParser pull,
							SubjectListBean object) {
					}
				}, new NewBaseAsyncTask.AsyncTaskBack<SubjectListBean>() {

					@Override
					public void nomalBack(SubjectListBean result) {
						// A null page ends paging by removing the footer.
						if (result == null) {
							helper.removeListViewFootView();
						} else {
							// New items are appended to subjectListBean, which is the same object
							// the adapter holds, so notifyDataSetChanged shows them. For example,
							// 10 shown items plus a 10-item page gives getCount 20.
							if (subjectListBean.getSubjectBeans() == null) {
								subjectListBean
										.setSubjectBeans(new ArrayList<SubjectBean>());
							}
							if (result.getSubjectBeans() != null) {
								subjectListBean.getSubjectBeans().addAll(
										result.getSubjectBeans());
							}
							// The new page's nextURL replaces the old one; a page without it
							// leaves the field null or empty, which stops further loading below.
							subjectListBean.setNextURL(result.getNextURL());

							adapter.notifyDataSetChanged();
							// 判断是否还有下一页
							if (TextUtils.isEmpty(subjectListBean.getNextURL())) {
								helper.removeListViewFootView();
							} else {
								helper.readyLoading();
							}
						}
					}

					@Override
					public void errorBack(String error) {
						// On error or back press the helper is re-armed and its footer removed,
						// and the items already loaded stay in place.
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
	}

	/**
	 * Reads rows straight from the bean it was given, so appending to that bean and notifying is
	 * enough to refresh the list.
	 */
	private class Adapter extends BaseAdapter {

		private SubjectListBean subjectListBean;

		public Adapter(SubjectListBean subjectListBean) {
			this.subjectListBean = subjectListBean;
		}

		@Override
		public int getCount() {
			// Returns 0 when there is no bean or no item list yet, so an empty page shows no rows.
			return (subjectListBean == null || subjectListBean.getSubjectBeans() == null) ? 0
					: subjectListBean.getSubjectBeans().size();
		}

		@Override
		public Object getItem(int position) {
			return subjectListBean.getSubjectBeans().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row view and inflates a new one only when none is passed in.
			if (convertView == null) {
				convertView = LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.item_subject_list, null);
			}
			// Each row shows the item's title, ctime and mark, and its icon through
			// ImageUtil.display.
			TextView text1 = (TextView) convertView
					.findViewById(R.id.item_subject_text1);
			text1.setText(subjectListBean.getSubjectBeans().get(position)
					.getTitle());
			TextView text2 = (TextView) convertView
					.findViewById(R.id.item_subject_text2);
			text2.setText(subjectListBean.getSubjectBeans().get(position)
					.getCtime());
			TextView text3 = (TextView) convertView
					.findViewById(R.id.item_subject_text3);
			text3.setText(subjectListBean.getSubjectBeans().get(position)
					.getMark());
			ImageView imageView = (ImageView) convertView
					.findViewById(R.id.item_subject_imageview);
			ImageUtil.display(subjectListBean.getSubjectBeans()
					.get(position).getIcon(), imageView);
			return convertView;
		}

	}

	/**
	 * Pull-to-refresh reloads the first-page url and replaces the whole list.
	 */
	@Override
	public void onRefresh(RefreshableView view) {
		loadData(url);
	}

	/**
	 * Click handler that reloads the first page from uri, the same address onRefresh uses.
	 */
	public class RefurbishOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			loadData(uri);
		}
	}
}
