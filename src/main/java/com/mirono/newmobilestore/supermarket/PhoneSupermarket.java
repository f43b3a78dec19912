/*
 * Shows a paged, sortable list of phone goods that are fetched as XML, with three sort tabs and a
 * filter screen. A tab click sets the sort field and direction. newfirstNetLoad then clears the
 * shown list, builds page one's URL from those values, the current ScreenBean and the city code,
 * and parses each "goods" element into a fresh PhoneMarketBean. The "nextPage" attribute of
 * "goods_list" holds the next page's URL; while it is non-empty a ListViewLoadingMoreHelper calls
 * startLoading, and newNetLoad appends that page to the same list the adapter shows. A filter
 * returned by the filter screen applies to one load only, because a successful first load replaces
 * it with an empty ScreenBean.
 */
package com.mirono.newmobilestore.supermarket;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirono.mobilestore.BaseApplication;
import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.bean.phonemarket.PhoneItemBean;
import com.mirono.newmobilestore.bean.phonemarket.PhoneMarketBean;
import com.mirono.newmobilestore.bean.phonemarket.ScreenBean;
import com.mirono.newmobilestore.home.PopClass;
import com.mirono.newmobilestore.util.ListViewLoadingMoreHelper;
import com.mirono.newmobilestore.util.StringUtil;
import com.mirono.newmobilestore.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class PhoneSupermarket extends BaseActivity implements View.OnClickListener,
		ListViewLoadingMoreHelper.Loading {
	private PhoneMarketBean phoneMarketBean;
	private ListView listView;
	/**
	 * Static, so the view id of the last tapped sort tab is shared by every instance of this
	 * activity.
	 */
	private static int id = 0;

	private RelativeLayout order1;
	private RelativeLayout order2;
	private RelativeLayout order3;
	private RelativeLayout order4;
	/**
	 * Direction flags for tabs one to three. Each is read before it is flipped, so a tab's first
	 * tap sorts "desc" (false), the second "asc", and so on.
	 */
	Boolean f1 = false;
	Boolean f2 = false;
	Boolean f3 = false;
	private ImageView order_img1;
	private ImageView order_img2;
	private ImageView order_img3;
	private TextView order_text1;
	private TextView order_text2;
	private TextView order_text3;

	/**
	 * These start values are overwritten by the price-tab click in onCreate before any request is
	 * built, so the first load uses "tel_price" with "desc".
	 */
	public String current_order = "asc";
	public String current_orderby = "tel_price";

	private PhoneMarketAdapter adapter;
	private ListViewLoadingMoreHelper helper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phonemarket);
		InitView();
		setTitleText("手机超市");
		// Loads the first page through onClick. It must run after InitView has set the listeners,
		// and it flips f2 as a real tap would.
		order2.performClick();
		setFlushClick(new PopClass.FlushDo() {

			@Override
			public void flush() {
				// Each refresh goes through the price tab again, so every refresh also reverses
				// the price direction.
				order2.performClick();
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void InitView() {
		listView = (ListView) findViewById(R.id.phonelist);
		order1 = (RelativeLayout) findViewById(R.id.order_layout1);
		order2 = (RelativeLayout) findViewById(R.id.order_layout2);
		order3 = (RelativeLayout) findViewById(R.id.order_layout3);
		order4 = (RelativeLayout) findViewById(R.id.order_layout4);
		order1.setOnClickListener(this);
		order2.setOnClickListener(this);
		order3.setOnClickListener(this);
		order4.setOnClickListener(this);
		order_img1 = (ImageView) findViewById(R.id.order_img1);
		order_img2 = (ImageView) findViewById(R.id.order_img2);
		order_img3 = (ImageView) findViewById(R.id.order_img3);
		order_text1 = (TextView) findViewById(R.id.order_1);
		order_text2 = (TextView) findViewById(R.id.order_2);
		order_text3 = (TextView) findViewById(R.id.order_3);
	}

	/**
	 * Marks tab one as selected: order_bg2 background, its arrow as the only visible one, black
	 * text. A true flag means "asc", false means "desc". defaultOrder2 and defaultOrder3 do the
	 * same for tabs two and three.
	 */
	private void defaultOrder(Boolean flag) {
		order1.setBackgroundResource(R.drawable.order_bg2);
		order2.setBackgroundResource(R.drawable.order_bg1);
		order3.setBackgroundResource(R.drawable.order_bg1);
		if (flag) {
			current_order = "asc";
		} else {
			current_order = "desc";
		}
		setviewgone();
		order_img1.setVisibility(View.VISIBLE);
		setTextColor(order_text1, order_text2, order_text3);
	}

	private void defaultOrder2(Boolean flag) {
		order1.setBackgroundResource(R.drawable.order_bg1);
		order2.setBackgroundResource(R.drawable.order_bg2);
		order3.setBackgroundResource(R.drawable.order_bg1);
		if (flag) {
			current_order = "asc";
		} else {
			current_order = "desc";
		}
		setviewgone();
		order_img2.setVisibility(View.VISIBLE);
		setTextColor(order_text2, order_text1, order_text3);
	}

	private void defaultOrder3(Boolean flag) {
		order1.setBackgroundResource(R.drawable.order_bg1);
		order2.setBackgroundResource(R.drawable.order_bg1);
		order3.setBackgroundResource(R.drawable.order_bg2);
		if (flag) {
			current_order = "asc";
		} else {
			current_order = "desc";
		}
		setviewgone();
		order_img3.setVisibility(View.VISIBLE);
		setTextColor(order_text3, order_text1, order_text2);
	}

	/**
	 * Hides all three arrows so that the caller can then show exactly one.
	 */
	private void setviewgone() {
		order_img1.setVisibility(View.GONE);
		order_img2.setVisibility(View.GONE);
		order_img3.setVisibility(View.GONE);
	}

	/**
	 * The first view is the selected tab and is drawn black; the other two get the normal text
	 * color.
	 */
	private void setTextColor(TextView v1, TextView v2, TextView v3) {
		v1.setTextColor(Color.BLACK);
		v2.setTextColor(getResources().getColor(R.color.textcolcr));
		v3.setTextColor(getResources().getColor(R.color.textcolcr));
	}

	/**
	 * Tabs one to three set current_order and current_orderby before newfirstNetLoad, which reads
	 * both to build the URL. Tab four opens the filter screen without loading.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_layout1:
			id = R.id.order_layout1;
			defaultOrder(f1);
			f1 = !f1;
			current_orderby = "tel_isbuy";
			newfirstNetLoad(screenBean);
			break;
		case R.id.order_layout2:
			id = R.id.order_layout2;
			defaultOrder2(f2);
			f2 = !f2;
			current_orderby = "tel_price";
			newfirstNetLoad(screenBean);

			break;
		case R.id.order_layout3:
			id = R.id.order_layout3;
			defaultOrder3(f3);
			f3 = !f3;
			current_orderby = "tel_time";
			newfirstNetLoad(screenBean);
			break;
		case R.id.order_layout4:
			Intent intent = new Intent(PhoneSupermarket.this,
					ScreenActivity.class);
			startActivityForResult(intent, 2980);
			break;
		default:
			break;
		}
	}

	/**
	 * Filter criteria, sent as params[0] of newfirstNetLoad. A successful first load resets it.
	 * errorBack does not, so after a failed request the same filter is used again.
	 */
	private ScreenBean screenBean = new ScreenBean();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked; the request code is ignored. The returned filter is
		// applied by clicking the price tab, which also flips the price direction.
		if (2981 == resultCode) {
			screenBean = (ScreenBean) data.getExtras()
					.getSerializable("bean");
			order2.performClick();
		}
	}

	/**
	 * Callers must pass at least one ScreenBean, because only params[0] is read.
	 */
	private void newfirstNetLoad(ScreenBean... params) {
		// Empties the shown list and drops the helper and its footer while the request runs. A
		// null helper tells nomalBack to build a new one for this result.
		if (phoneMarketBean != null && phoneMarketBean.getBeans() != null) {
			phoneMarketBean.getBeans().clear();
			if (helper != null) {
				helper.removeListViewFootView();
			}
			helper = null;
			adapter = new PhoneMarketAdapter(phoneMarketBean.getBeans(), this);
			listView.setAdapter(adapter);
		}
		// 获取当前城市编码
		BaseApplication myApplication = (BaseApplication) getApplication();
		String cityCode = myApplication.getLocationModel().getCityCode(
				getApplicationContext());
		// The first load always asks for page "1"; later pages come from the "nextPage" URL.
		String url = new PhoneMarketInterface().getPhoneItemBeanUtf("1",
				current_orderby, current_order, params[0], cityCode);
		// With an empty URL no request is made and the list stays cleared.
		if (!StringUtil.isNullOrEmpty(url)) {
			// This local bean shadows the field. The parser fills its list, and nomalBack stores
			// the result in the field.
			final PhoneMarketBean phoneMarketBean = new PhoneMarketBean();
			final List<PhoneItemBean> beansItemBeans = new ArrayList<PhoneItemBean>();
			phoneMarketBean.setBeans(beansItemBeans);
			NewBaseAsyncTask asyncTask = new NewBaseAsyncTask(
					false,
					phoneMarketBean,
					url,
					null,
					new BaseXmlDoing<PhoneMarketBean>() {

						@Override
						public void initXmlPull(XmlPullParser pull) {
						}

						@Override
						public void startTagDo(String name, XmlPullParser pull,
								PhoneMarketBean object) {
							// Each "goods" start tag becomes one item. Attributes missing from the
							// tag come back as null from getAttributeValue.
							if (name.equals("goods")) {
								PhoneItemBean phoneItemBean = new PhoneItemBean();
								phoneItemBean.setAdminname(pull
										.getAttributeValue(null, "adminname"));
								phoneItemBean.setName(pull.getAttributeValue(
										null, "name"));
								phoneItemBean.setClick(pull.getAttributeValue(
										null, "click"));
								phoneItemBean.setGrade(pull.getAttributeValue(
										null, "grade"));
								phoneItemBean.setIcon1(pull.getAttributeValue(
										null, "icon"));
								phoneItemBean.setId(pull.getAttributeValue(
										null, "id"));
								phoneItemBean.setPrice(pull.getAttributeValue(
										null, "price"));
								phoneItemBean.setTargetUrl(pull
										.getAttributeValue(null, "targetUrl"));
								beansItemBeans.add(phoneItemBean);
							} else if (name.equals("goods_list")) {
								phoneMarketBean.setIsHasNxt(pull
										.getAttributeValue(null, "nextPage"));
							}

						}

						@Override
						public void endTagDo(String name, XmlPullParser pull,
								PhoneMarketBean object) {
						}
					}, new NewBaseAsyncTask.AsyncTaskBack<PhoneMarketBean>() {

						@Override
						public void nomalBack(PhoneMarketBean result) {
							// Clears the filter so that the next tab tap loads without it.
							screenBean = new ScreenBean();
							PhoneSupermarket.this.phoneMarketBean = result;
							if (result != null) {
								// A code of "0" means success. An empty list still gets an
								// adapter, but the server's message is shown as a toast.
								if ("0".equals(result.getCode())) {
									try {
										if (PhoneSupermarket.this.phoneMarketBean
												.getBeans().size() == 0) {
											ToastUtils.showToast(
													PhoneSupermarket.this,
													result.getMessage());
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
									adapter = new PhoneMarketAdapter(
											PhoneSupermarket.this.phoneMarketBean
													.getBeans(),
											PhoneSupermarket.this);
									// Chooses by whether a helper exists and whether "nextPage" is
									// empty. For example, after newfirstNetLoad has set the helper
									// to null and a non-empty nextPage comes back, the third
									// branch creates the helper.
									if (helper == null
											&& PhoneSupermarket.this.phoneMarketBean.getIsHasNxt()
													.equals("")) {
										listView.setAdapter(adapter);
									} else if (helper != null
											&& PhoneSupermarket.this.phoneMarketBean.getIsHasNxt()
													.equals("")) {
										helper.removeListViewFootView();
										listView.setAdapter(adapter);
									} else if (helper == null
											&& !PhoneSupermarket.this.phoneMarketBean.getIsHasNxt()
													.equals("")) {
										// This activity is passed as the Loading callback, so the
										// helper can call startLoading for further pages.
										helper = new ListViewLoadingMoreHelper(
												listView, adapter,
												PhoneSupermarket.this);
									} else {
										helper.resetLoading();
										helper.readyLoading();
										helper.setAdapter(adapter);
									}
									// Set again on each load so the listener uses this load's
									// adapter and bean.
									listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

										@Override
										public void onItemClick(
												AdapterView<?> parent,
												View view, int position,
												long id) {
											// click must be a decimal integer. The count is raised
											// only in the local list, for example "7" becomes "8",
											// and the row is redrawn.
											int i = Integer
													.parseInt(adapter
															.getBeans()
															.get(position)
															.getClick());
											adapter.getBeans()
													.get(position)
													.setClick(
															new StringBuilder(
																	String.valueOf(i + 1))
																	.toString());
											adapter.notifyDataSetChanged();

											Intent intent = new Intent(
													PhoneSupermarket.this,
													PhoneSupermarkActivity.class);
											// The field bean's list is the same list the adapter
											// holds, so position picks the tapped item.
											intent.putExtra(
													"uri",
													PhoneSupermarket.this.phoneMarketBean
															.getBeans()
															.get(position)
															.getTargetUrl());
											intent.putExtra(
													"pic",
													PhoneSupermarket.this.phoneMarketBean
															.getBeans()
															.get(position)
															.getIcon1());
											startActivity(intent);
										}
									});

								} else {
									ToastUtils.showToast(
											PhoneSupermarket.this,
											result.getMessage());
								}

							}

						}

						@Override
						public void errorBack(String error) {
							// Only shows the error; the list, the helper and the filter stay as
							// they are.
							ToastUtils.showToast(PhoneSupermarket.this, error);
						}

						@Override
						public void backPress() {

						}
					});
			asyncTask.execute();
		}
	}

	@Override
	public void startLoading() {
		newNetLoad();
	}

	/**
	 * Appends the page at the stored "nextPage" URL to the field bean's list. The adapter shares
	 * that list, so notifyDataSetChanged is enough to show the new rows.
	 */
	private void newNetLoad() {
		if (phoneMarketBean != null) {

			String url = phoneMarketBean.getIsHasNxt();
			if (!StringUtil.isNullOrEmpty(url)) {
				// The parser never fills this PhoneItemBean. It is only the object the task passes
				// back to nomalBack.
				final PhoneItemBean screenBean = new PhoneItemBean();
				NewBaseAsyncTask asyncTask = new NewBaseAsyncTask(true,
						screenBean, url, null,
						new BaseXmlDoing<PhoneItemBean>() {

							@Override
							public void initXmlPull(XmlPullParser pull) {
							}

							@Override
							public void startTagDo(String name,
									XmlPullParser pull, PhoneItemBean object) {
								if (name.equals("goods")) {
									PhoneItemBean phoneItemBean = new PhoneItemBean();
									phoneItemBean
											.setName(pull.getAttributeValue(
													null, "name"));
									phoneItemBean
											.setClick(pull.getAttributeValue(
													null, "click"));
									phoneItemBean
											.setGrade(pull.getAttributeValue(
													null, "grade"));
									phoneItemBean.setIcon1(pull
											.getAttributeValue(null, "icon"));
									phoneItemBean.setId(pull.getAttributeValue(
											null, "id"));
									phoneItemBean
											.setAdminname(pull
													.getAttributeValue(null,
															"adminname"));
									phoneItemBean
											.setPrice(pull.getAttributeValue(
													null, "price"));
									phoneItemBean
											.setTargetUrl(pull
													.getAttributeValue(null,
															"targetUrl"));
									phoneMarketBean.getBeans()
											.add(phoneItemBean);
								} else if (name.equals("goods_list")) {
									// Replaces the stored URL, so the next call fetches the
									// following page. An empty value ends paging.
									phoneMarketBean.setIsHasNxt(pull
											.getAttributeValue(null, "nextPage"));
								}

							}

							@Override
							public void endTagDo(String name,
									XmlPullParser pull, PhoneItemBean object) {
							}
						},
						new NewBaseAsyncTask.AsyncTaskBack<PhoneItemBean>() {

							@Override
							public void nomalBack(PhoneItemBean result) {
								// A null result means nothing more was returned, so the footer is
								// removed.
								if (result == null) {
									ToastUtils.showToast(PhoneSupermarket.this,
											"没有更多信息");
									if (helper != null)
										listView.removeFooterView(helper
												.getFootView());
								} else {
									// Re-arms loading only while another page exists. A sort tab
									// tapped during the load has dropped the helper.
									if (helper != null && phoneMarketBean.getIsHasNxt().equals(
											"")) {
										listView.removeFooterView(helper
												.getFootView());
									} else if (helper != null) {
										helper.readyLoading();
									}
									adapter.notifyDataSetChanged();
								}
							}

							@Override
							public void errorBack(String error) {
								ToastUtils.showToast(PhoneSupermarket.this,
										error);
								// Removes the footer and re-arms the helper so that a later scroll
								// can retry.
								if (helper != null) {
									helper.removeListViewFootView();
									helper.readyLoading();
								}
							}

							@Override
							public void backPress() {

							}
						});
				asyncTask.execute();
			}
		}
	}
}
