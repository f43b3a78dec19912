/*
 * Shows a pull-to-refresh list of subjects parsed from XML, pages in more rows through a nextURL
 * attribute, and opens a web page with share extras when a row is tapped. onCreate takes the title
 * and base address from intent extras, or falls back to the configured address plus wtype and city
 * code, then calls loadData, which replaces the whole list on each load or refresh. loadMore runs
 * when the loading-more helper asks for the next page, and it appends into the same
 * subjectListBean that the adapter reads. Row views are kept per position in sparseArray, which
 * the adapter and the refurbish listener share.
 */
package com.mirono.newmobilestore.subject;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mirono.mobilestore.BaseApplication;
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
import com.mirono.newmobilestore.webview.WebStart;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class SubjectListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, ListViewLoadingMoreHelper.Loading,
		RefreshableView.RefreshListener {
	private static String TAG = SubjectListActivity.class.getName();
	/**
	 * Full address used for the first load and for every pull-to-refresh.
	 */
	String url;
	RefreshableView refreshview;
	private ListViewLoadingMoreHelper helper;
	private SubjectListBean subjectListBean;
	private Adapter adapter;
	/**
	 * Row view per list position, read by the adapter; replaced with an empty cache by
	 * RefurbishOnClickListener.
	 */
	private SparseArray<View> sparseArray = new SparseArray<View>();
	/**
	 * Base address; getData replaces it with the "url" extra when both the title and url extras
	 * are non-empty.
	 */
	private String uri = Config.getConfig().NEW_SUBJECT_URL;
	private String iswap;
	private String wapurl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fm_subject_list);
		setTitleText("专题");
		// Must run before url is built below, because it may overwrite uri.
		getData();
		BaseApplication application = ((BaseApplication) getApplication());
		String citycode = application.getLocationModel().getCityCode(
				getApplicationContext());

		String title = getIntent().getStringExtra("title");
		url = getIntent().getStringExtra("url");
		// Same test as getData, so with both extras present url ends up equal to the extra
		// address; otherwise it is the configured address with "&wtype=2&cityCode=" and the
		// location's city code appended.
		if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
			url = uri + "&wtype=2&cityCode=" + citycode;
		} else {
			url = uri;
		}
		loadData(url);
		initViewTitel();
	}

	private void initViewTitel() {
		refreshview = (RefreshableView) findViewById(R.id.refreshView);
		refreshview.setRefreshEnabled(true);
		// The second argument is the class's simple name; appending "" does not change it.
		refreshview
				.setRefreshListener(this, getClass().getSimpleName() + "");
	}

	/**
	 * The default title set in onCreate stays unless both extras are present.
	 */
	private void getData() {
		String title = getIntent().getStringExtra("title");
		String url = getIntent().getStringExtra("url");
		if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(url)) {
			setTitleText(title);
			uri = url;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position indexes the loaded subject list directly, so it must match the adapter's row
		// order. iswap is stored and logged but does not change which page opens.
		iswap = subjectListBean.getSubjectBeans().get(position).getIswap();
		wapurl = subjectListBean.getSubjectBeans().get(position).getWapurl();
		String iconUrl = subjectListBean.getSubjectBeans().get(position)
				.getShare_icon();
		String shareContent = subjectListBean.getSubjectBeans().get(position)
				.getShare_info();
		// Falls back to the subject's mark when it has no share text.
		if (TextUtils.isEmpty(shareContent)) {
			shareContent = subjectListBean.getSubjectBeans().get(position)
					.getMark();
		}
		String title=subjectListBean.getSubjectBeans().get(position)
				.getShare_title();
		Log.i(TAG, "iswap-------------" + iswap);
		Log.i(TAG, "wapurl------------" + wapurl);
		Intent intent=WebStart.getWebIntent(this, "专题", wapurl, false);
		intent.putExtra("iconUrl", iconUrl);
		intent.putExtra("shareContent", shareContent);
		intent.putExtra("title", title);
		startActivity(intent);
	}

	/**
	 * Called by the loading-more helper when the list needs its next page.
	 */
	@Override
	public void startLoading() {
		loadMore();
	}

	void initData() {
		subjectListBean = new SubjectListBean();
	}

	/**
	 * Each call parses into a fresh bean, and on success the activity's list and adapter are
	 * replaced, not appended.
	 */
	private void loadData(String url) {
		SubjectListBean t = new SubjectListBean();
		initAsyncTask(t, url, new BaseXmlDoing<SubjectListBean>() {

			@Override
			public void initXmlPull(XmlPullParser xpp) {

			}

			@Override
			public void startTagDo(String url, XmlPullParser xpp, SubjectListBean t) {
				// The list tag creates the empty subject list that later information tags add
				// into, and it also carries the next-page address.
				if (xpp.getName().equals("list")) {
					t.setNextURL(xpp.getAttributeValue(null, "nextURL"));
					t.setSubjectBeans(new ArrayList<SubjectBean>());
				} else if (xpp.getName().equals("information")) {
					SubjectBean info = new SubjectBean();
					info.setId(xpp.getAttributeValue(null, "id"));
					info.setTitle(xpp.getAttributeValue(null, "title"));
					info.setAuthor(xpp.getAttributeValue(null, "author"));
					info.setResources(xpp.getAttributeValue(null, "resources"));
					info.setClickCount(xpp
							.getAttributeValue(null, "clickCount"));
					info.setOrder_num(xpp.getAttributeValue(null, "order_num"));
					info.setMark(xpp.getAttributeValue(null, "mark"));
					info.setContent(xpp.getAttributeValue(null, "content"));
					info.setCtime(xpp.getAttributeValue(null, "ctime"));
					info.setIcon(xpp.getAttributeValue(null, "icon"));
					info.setTitle(xpp.getAttributeValue(null, "title"));
					info.setCityCode(xpp.getAttributeValue(null, "cityCode"));
					info.setWtype(xpp.getAttributeValue(null, "wtype"));
					info.setIswap(xpp.getAttributeValue(null, "iswap"));
					info.setWapurl(xpp.getAttributeValue(null, "wapurl"));
					info.setShare_info(xpp.getAttributeValue(null, "share_info"));
					info.setShare_icon(xpp.getAttributeValue(null, "share_icon"));
					info.setShare_title(xpp.getAttributeValue(null, "share_title"));
					Log.i(TAG, "setIswap" + info.getIswap());
					Log.i(TAG, "setWapurl" + info.getWapurl());
					t.getSubjectBeans().add(info);
				}

			}

			@Override
			public void endTagDo(String url, XmlPullParser xpp, SubjectListBean t) {

			}
		}, new NewBaseAsyncTask.AsyncTaskBack<SubjectListBean>() {

			@Override
			public void nomalBack(SubjectListBean t) {
				// Stops the refresh indicator before any branch, so it stops on null and empty
				// results too.
				refreshview.finishRefresh();
				// A null result keeps the rows already shown and only shows a toast.
				if (t == null) {
					ToastUtils.showToast(getApplicationContext(), "没有更多数据");

				} else if (t != null && t.getSubjectBeans() != null) {
					ListView listview = (ListView) findViewById(R.id.subject_list);
					subjectListBean = t;
					adapter = new Adapter(subjectListBean);
					if (subjectListBean.getSubjectBeans() != null
							&& subjectListBean.getSubjectBeans().size() > 0) {
						// Stores the newest subject's id under the "mess_zt" tag; only done when
						// at least one subject came back.
						LoginModelSharePreference.changeStringTag(
								SubjectListActivity.this, subjectListBean
										.getSubjectBeans().get(0).getId(),
								"mess_zt");
					}
					// The helper is built only once, on the first successful load that has a next
					// page. Example: the first load has no nextURL, so the adapter is set
					// directly; a later refresh that returns a nextURL then creates the helper.
					if (helper == null
							&& !TextUtils.isEmpty(subjectListBean.getNextURL())) {
						helper = new ListViewLoadingMoreHelper(listview,
								adapter, SubjectListActivity.this);
					} else {
						// On later loads the existing helper is reset so paging can start again on
						// the new list.
						if (helper != null) {
							helper.resetLoading();
							helper.readyLoading();
						}
						listview.setAdapter(adapter);
					}
					listview.setOnItemClickListener(SubjectListActivity.this);
				}

			}

			@Override
			public void errorBack(String errorStr) {
				ToastUtils.showToast(getApplicationContext(), errorStr);
				refreshview.finishRefresh();
			}

			@Override
			public void backPress() {
				refreshview.finishRefresh();
			}
		});
	}

	/**
	 * Fetches the page at nextURL and appends its rows to the shown list.
	 */
	private void loadMore() {
		if (subjectListBean != null
				&& !StringUtil.isNullOrEmpty(subjectListBean.getNextURL())) {
			String moreUrl = subjectListBean.getNextURL();

			SubjectListBean t = new SubjectListBean();
			NewBaseAsyncTask asyncTask = new NewBaseAsyncTask(
					true, t, moreUrl, null, new BaseXmlDoing<SubjectListBean>() {

						@Override
						public void initXmlPull(XmlPullParser xpp) {
						}

						@Override
						public void startTagDo(String url, XmlPullParser xpp,
								SubjectListBean t) {
							// Unlike loadData, the list tag here does not create the subject list,
							// so it is created on the first information tag instead.
							if (xpp.getName().equals("list")) {
								t.setNextURL(xpp.getAttributeValue(null,
										"nextURL"));
							} else if (xpp.getName().equals("information")) {
								SubjectBean info = new SubjectBean();
								info.setId(xpp.getAttributeValue(null, "id"));
								info.setTitle(xpp
										.getAttributeValue(null, "title"));
								info.setAuthor(xpp.getAttributeValue(null,
										"author"));
								info.setResources(xpp.getAttributeValue(null,
										"resources"));
								info.setClickCount(xpp.getAttributeValue(null,
										"clickCount"));
								info.setOrder_num(xpp.getAttributeValue(null,
										"order_num"));
								info.setMark(xpp.getAttributeValue(null, "mark"));
								info.setContent(xpp.getAttributeValue(null,
										"content"));
								info.setCtime(xpp.getAttributeValue(null, "ctime"));
								info.setIcon(xpp.getAttributeValue(null, "icon"));
								info.setTitle(xpp.getAttributeValue(null, "title"));
								info.setCityCode(xpp.getAttributeValue(null,
										"cityCode"));
								info.setWtype(xpp.getAttributeValue(null, "wtype"));
								info.setIswap(xpp.getAttributeValue(null, "iswap"));
								info.setWapurl(xpp.getAttributeValue(null,
										"wapurl"));
								info.setShare_info(xpp.getAttributeValue(null,
										"share_info"));
								info.setShare_icon(xpp.getAttributeValue(null,
										"share_icon"));
								info.setShare_title(xpp.getAttributeValue(null,
										"share_title"));
								Log.i(TAG, "setIswap" + info.getIswap());
								Log.i(TAG, "setWapurl" + info.getWapurl());
								// Creates the list lazily; a page with no information tags leaves
								// it null.
								if (t.getSubjectBeans() == null) {
									t.setSubjectBeans(new ArrayList<SubjectBean>());
								}
								t.getSubjectBeans().add(info);

							}

						}

						@Override
						public void endTagDo(String url, XmlPullParser xpp,
								SubjectListBean t) {
						}
					}, new NewBaseAsyncTask.AsyncTaskBack<SubjectListBean>() {

						@Override
						public void nomalBack(SubjectListBean t) {
							// A null page ends paging by removing the footer.
							if (t == null) {
								helper.removeListViewFootView();
							} else {

								// Makes sure the target list exists before appending.
								if (subjectListBean.getSubjectBeans() == null) {
									subjectListBean
											.setSubjectBeans(new ArrayList<SubjectBean>());
								}
								if (t.getSubjectBeans() != null)
									subjectListBean.getSubjectBeans().addAll(
											t.getSubjectBeans());
								// nextURL is always taken from the new page, even when it is
								// empty, which is what stops further paging.
								subjectListBean.setNextURL(t.getNextURL());

								// The adapter holds the same subjectListBean object that was just
								// appended to, so notifying it is enough to show the new rows.
								adapter.notifyDataSetChanged();
								// Example: page one gives nextURL A; page two from A gives an
								// empty nextURL, so after its rows are appended the footer is
								// removed instead of arming the next load.
								if (TextUtils.isEmpty(subjectListBean.getNextURL())) {
									helper.removeListViewFootView();
								} else {
									helper.readyLoading();
								}

							}
						}

						@Override
						public void errorBack(String errorStr) {
							// Re-arms loading before removing the footer; backPress below does the
							// same.
							helper.readyLoading();
							helper.removeListViewFootView();
						}

						@Override
						public void backPress() {
							helper.readyLoading();
							helper.removeListViewFootView();
						}
					});
			asyncTask.execute();
		} else {
			// No bean or no next page, so the footer is removed and nothing is fetched.
			helper.removeListViewFootView();
		}
	}

	/**
	 * Reads the bean passed at construction; loadData builds a new Adapter for each fresh list.
	 */
	private class Adapter extends BaseAdapter {
		private SubjectListBean subjectListBean;

		public Adapter(SubjectListBean bean) {
			this.subjectListBean = bean;
		}

		@Override
		public int getCount() {
			// Returns zero when the bean or its list is null, so an empty load shows no rows.
			return subjectListBean != null
					&& subjectListBean.getSubjectBeans() != null ? subjectListBean
					.getSubjectBeans().size() : 0;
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
			// Row views are looked up in the per-position cache instead of convertView
			View view = sparseArray.get(position);
			// A new row is inflated without a parent and filled with the title, time, mark and
			// icon for this position; a view found in the cache is returned unchanged.
			if (view == null) {
				view = LayoutInflater.from(getApplicationContext()).inflate(
						R.layout.item_subject_list, null);
				TextView title = (TextView) view
						.findViewById(R.id.item_subject_text1);
				title.setText(subjectListBean.getSubjectBeans().get(position)
						.getTitle());
				TextView ctime = (TextView) view
						.findViewById(R.id.item_subject_text2);
				ctime.setText(subjectListBean.getSubjectBeans().get(position)
						.getCtime());
				TextView mark = (TextView) view
						.findViewById(R.id.item_subject_text3);
				mark.setText(subjectListBean.getSubjectBeans().get(position)
						.getMark());
				ImageView imageView = (ImageView) view
						.findViewById(R.id.item_subject_imageview);
				ImageUtil.display(
						subjectListBean.getSubjectBeans().get(position)
								.getIcon(), imageView);

			}
			return view;
		}
	}
	/**
	 * Clears the row cache, then reloads from uri. In the default case that is the base address
	 * without the wtype and city code that url carries.
	 */
	public class RefurbishOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			sparseArray = new SparseArray<View>();
			loadData(uri);
		}
	}

	/**
	 * Pull-to-refresh reloads the full url and replaces the list, leaving the row cache as it is.
	 */
	@Override
	public void onRefresh(RefreshableView view) {
		loadData(url);
	}

}
