/*
 * Shows the detail page for one phone. onCreate picks a URL from the launching intent, and
 * newNetLoad fetches it through NewBaseAsyncTask. The startTagDo callback builds the shared
 * goodsBean field tag by tag, and nomalBack then fills the views from it: name, price, photo and
 * colour strips, a per-city stock line and up to four recommended items. This activity registers
 * its own click handling for the city, review, explain and buy views only inside nomalBack's
 * non-null branch, so those actions run only after a parse has set goodsBean. The chosen city is
 * kept in cityIndex: the city picker changes it through callBack, and the buy action reads it to
 * pick the stock entry sent to the order screen.
 */
package com.mirono.newmobilestore.supermarket;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.bean.ColorBean;
import com.mirono.newmobilestore.bean.CommendBean;
import com.mirono.newmobilestore.bean.GoodsBean;
import com.mirono.newmobilestore.bean.StockBean;
import com.mirono.newmobilestore.home.PopClass;
import com.mirono.newmobilestore.home.bottomgv.Businesses;
import com.mirono.newmobilestore.home.quickview.Business;
import com.mirono.newmobilestore.supermarket.fragment.ChooseCityFragment;
import com.mirono.newmobilestore.util.ImageUtil;
import com.mirono.newmobilestore.util.StartActivityOnClickListener;
import com.mirono.newmobilestore.util.StringUtil;
import com.mirono.newmobilestore.util.ToastUtils;
import com.mirono.newmobilestore.view.HorizontalListView;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * @Description 手机超市activity
 */
public class PhoneSupermarkActivity extends BaseActivity implements
		View.OnClickListener, ChooseCityFragment.CallBack {
	private RelativeLayout collect;
	private TextView textView5;
	private TextView textView6;
	/**
	 * Filled by the parser callbacks in newNetLoad, not by the bean handed to the task. It is
	 * never cleared before a reload, so after a reload whose XML has no goods tag it still holds
	 * the previous goods.
	 */
	private GoodsBean goodsBean;
	Businesses business;
	String detailUrl;
	/**
	 * Position in goodsBean's stock list for the chosen city. It starts at 0 and only callBack
	 * changes it. nomalBack reads it to label textView5 and textView6, and the buy click reads it
	 * to pick the stock entry.
	 */
	private int cityIndex;
	/**
	 * Site names of the stock entries, built once by text5 and reused afterwards. It therefore
	 * reflects the stock list present the first time the picker opened, yet callBack indexes it
	 * with the same cityIndex used for the stock list.
	 */
	private ArrayList<String> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fm_phone_supermarket);
		setTitleText("手机超市");
		// 初始化收藏
		initBt();
		// 数据
		business = (Businesses) getIntent().getSerializableExtra(Business.PRO_KEY);
		// A Businesses object passed under Business.PRO_KEY takes precedence and its getOther
		// value becomes the detail URL; the plain "uri" string extra is used only when that object
		// is absent.
		if(business!=null)
			detailUrl = business.getOther();
		else 
			detailUrl = getIntent().getStringExtra("uri");
		// A null or empty URL stops inside newNetLoad with a toast and no request.
		newNetLoad(detailUrl);
		// The refresh callback reloads the same detailUrl chosen above rather than re-reading the
		// intent.
		setFlushClick(new PopClass.FlushDo() {

			@Override
			public void flush() {
				newNetLoad(detailUrl);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// This activity sets itself as listener for these four ids only inside nomalBack's
		// non-null branch, so goodsBean is already set in every branch here.
		if (v.getId() == R.id.phone_supermarket_text5) {
			text5();
		} else if (v.getId() == R.id.phone_supermarket_text9) {
			// text9
			Intent intent = new Intent(getApplicationContext(),
					ReviewsActivity.class);
			intent.putExtra("url", goodsBean.getUrl());
			startActivity(intent);
		} else if (v.getId() == R.id.phone_supermarket_next) {
			// next
			Intent intent = new Intent(getApplicationContext(),
					PhoneSuperMarketExplainActivity.class);
			intent.putExtra("id", goodsBean.getId());
			startActivity(intent);
		} else if (v.getId() == R.id.phone_supermarket_text7) {
			// Goods whose id parses to 3 are refused with a toast before any stock check is made.
			if (Integer.parseInt(goodsBean.getId()) == 3) {
				ToastUtils.showToast(PhoneSupermarkActivity.this, "当前版本不支持此供应商的手机购买，请选择其他手机");
				return;
			}
			// Buying needs a stock entry at cityIndex whose status is not "无货". With a null list,
			// an index past the end (for example cityIndex 2 on a two-entry list) or that status,
			// only a toast is shown.
			if (goodsBean.getStockBeans() == null || goodsBean.getStockBeans().size() <= cityIndex
					|| goodsBean.getStockBeans().get(cityIndex).getStatus()
					.equals("无货")) {
				ToastUtils.showToast(PhoneSupermarkActivity.this, "没有库存了");
			} else {
				Intent intent = new Intent(getApplicationContext(),
						PhoneOrderSubmissionActivity.class);
				// The order screen receives the goods' price, name and id, the adminid under
				// "type", and the id and address of the stock entry for the selected city.
				intent.putExtra("price", goodsBean.getPrice());
				intent.putExtra("name", goodsBean.getName());
				intent.putExtra("id", goodsBean.getId());
				intent.putExtra("type", goodsBean.getAdminid());
				intent.putExtra("comid", goodsBean.getStockBeans().get(cityIndex)
						.getId());
				intent.putExtra("addr",goodsBean.getStockBeans().get(cityIndex)
						.getAddress());
				startActivity(intent);
			}
		}
	}

	/**
	 * @Description 选择城市
	 */
	private void text5() {
		// The site list is built only on the first successful open. If the goods have no stock
		// list, the picker is not shown and list stays null, so the next open tries again.
		if (list == null) {
			if (goodsBean.getStockBeans() == null) {
				ToastUtils.showToast(PhoneSupermarkActivity.this, "没有对应信息");
				return;
			}
			list = new ArrayList<String>();
			for (StockBean stockBean : goodsBean.getStockBeans()) {
				list.add(stockBean.getSite());
			}
		}
		// The fragment receives the current index and the site names. It is added over
		// android.R.id.content on the back stack so Back removes it, and its choice comes back
		// through callBack.
		Bundle bundle = new Bundle();
		bundle.putInt("index", cityIndex);
		bundle.putStringArrayList("list", list);
		ChooseCityFragment chooseCityFragment = new ChooseCityFragment();
		chooseCityFragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction().add(android.R.id.content, chooseCityFragment).addToBackStack(null).commit();
	}

	@Override
	public void callBack(int index) {
		// The index comes from ChooseCityFragment. Both labels are refreshed at that index from
		// list and from the stock list, which relies on text5 having built list from the same
		// stock entries.
		cityIndex = index;
		textView5.setText(list.get(cityIndex));
		textView6.setText(goodsBean.getStockBeans().get(cityIndex).getStatus());
	}

	/**
	 * @Description 初始化收藏
	 */
	private void initBt() {

		// Clicks on the collect view are routed to toCollect; this is set up before any data
		// loads.
		collect = (RelativeLayout) this
				.findViewById(R.id.phone_supermarket_option2);
		collect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				toCollect();
			}
		});
	}

	/**
	 * Starts an asynchronous load of the goods XML from url. Parsing reports each start tag to
	 * startTagDo, and the task then ends in nomalBack or errorBack.
	 */
	private void newNetLoad(String url) {
		if (StringUtil.isNullOrEmpty(url)) {
			ToastUtils.showToast(PhoneSupermarkActivity.this, "没有对应信息");
			return;
		}
		// psmebean is passed to the task, but the callbacks below ignore their object and result
		// parameters and write into the goodsBean field instead.
		GoodsBean psmebean = new GoodsBean();
		NewBaseAsyncTask asyncTask = new NewBaseAsyncTask(false, psmebean, url,
				null, new BaseXmlDoing<GoodsBean>() {

					@Override
					public void initXmlPull(XmlPullParser pull) {

					}

					@Override
					public void startTagDo(String tagName, XmlPullParser pull,
							GoodsBean object) {
						// Tags are matched by pull.getName(); tagName is not read. Each child tag
						// assumes goodsBean and its list already exist, so the XML must open goods
						// before the list tags and each list tag before its items. A second goods
						// tag replaces goodsBean with a fresh one.
						if (pull.getName().equals("goods")) {
							goodsBean = new GoodsBean();
							goodsBean.setId(pull.getAttributeValue(null, "id"));
							goodsBean.setName(pull.getAttributeValue(null,
									"name"));
							goodsBean.setPrice(pull.getAttributeValue(null,
									"price"));
							goodsBean.setTel_short(pull.getAttributeValue(null,
									"tel_short"));
						} else if (pull.getName().equals("color_list")) {
							goodsBean.setColorBeans(new ArrayList<ColorBean>());
						} else if (pull.getName().equals("color")) {
							ColorBean colorBean = new ColorBean();
							colorBean.setAllUrl(pull.getAttributeValue(null,
									"allUrl"));
							colorBean.setSelected(pull.getAttributeValue(null,
									"selected"));
							colorBean.setValue(pull.getAttributeValue(null,
									"value"));
							goodsBean.getColorBeans().add(colorBean);
						} else if (pull.getName().equals("photo_list")) {
							goodsBean.setPhotos(new ArrayList<String>());
						} else if (pull.getName().equals("photo")) {
							goodsBean.getPhotos().add(
									pull.getAttributeValue(null, "src"));
						} else if (pull.getName().equals("stock_list")) {
							// The stock_list tag also carries the goods' adminid and adminname;
							// adminid is later sent to the order screen as "type".
							goodsBean.setStockBeans(new ArrayList<StockBean>());
							goodsBean.setAdminid(pull.getAttributeValue(null, "adminid"));
							goodsBean.setAdminname(pull.getAttributeValue(null, "adminname"));
						} else if (pull.getName().equals("stock")) {
							StockBean stockBean = new StockBean();
							stockBean.setSite(pull.getAttributeValue(null,
									"site"));
							stockBean.setStatus(pull.getAttributeValue(null,
									"status"));
							stockBean.setId(pull.getAttributeValue(null, "id"));
							stockBean.setAddress(pull.getAttributeValue(null, "address"));
							goodsBean.getStockBeans().add(stockBean);
						} else if (pull.getName().equals("commend_list")) {
							goodsBean.setCommendBeans(new ArrayList<CommendBean>());
						} else if (pull.getName().equals("commend")) {
							CommendBean commendBean = new CommendBean();
							commendBean.setIcon(pull.getAttributeValue(null,
									"icon"));
							commendBean.setId(pull.getAttributeValue(null,
									"id"));
							commendBean.setName(pull.getAttributeValue(null,
									"name"));
							commendBean.setTargetUrl(pull.getAttributeValue(
									null, "targetUrl"));
							goodsBean.getCommendBeans().add(commendBean);
						} else if (pull.getName().equals("evaluate_url")) {
							// evaluate_url supplies the review list URL used by the text9 click
							// and the count shown in that view's label.
							goodsBean.setUrl(pull.getAttributeValue(null, "url"));
							goodsBean.setCount(pull.getAttributeValue(null, "count"));
						}
					}

					@Override
					public void endTagDo(String tagName, XmlPullParser pull,
							GoodsBean object) {
					}

				}, new NewBaseAsyncTask.AsyncTaskBack<GoodsBean>() {

					@Override
					public void nomalBack(GoodsBean result) {
						TextView textView;
						// Whether data arrived is judged by the goodsBean field, not by the result
						// argument.
						if (goodsBean == null) {
							ToastUtils.showToast(PhoneSupermarkActivity.this, "没有对应信息");
						} else {
							// name
							textView = (TextView) PhoneSupermarkActivity.this
									.findViewById(R.id.phone_supermarket_text1);
							textView.setText(goodsBean.getName());
							
							// adminname
							textView = (TextView) PhoneSupermarkActivity.this
									.findViewById(R.id.phone_supermarket_adminname);
							textView.setText(goodsBean.getAdminname());

							// tel_short
							textView = (TextView) PhoneSupermarkActivity.this
									.findViewById(R.id.phone_supermarket_text2);
							 textView.setText(goodsBean.getTel_short());

							// price
							textView = (TextView) PhoneSupermarkActivity.this
									.findViewById(R.id.phone_supermarket_text3);
							// The price is shown as the raw attribute text after a yuan sign, with
							// no number formatting.
							textView.setText("￥" + goodsBean.getPrice());

							// 手机评测
							textView = (TextView) PhoneSupermarkActivity.this
									.findViewById(R.id.phone_supermarket_text9);
							// The first five characters (the leading space and the four-character
							// title) get 15dp black and the rest 13dp grey. For count "8" the text
							// is 13 characters long, so the spans cover 0-5 and 5-13.
							SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
									" 手机评测(相关评测" + goodsBean.getCount() + "篇)");
							spannableStringBuilder.setSpan(
									new AbsoluteSizeSpan(15, true), 0, 5,
									Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
							// 前景色
							spannableStringBuilder.setSpan(
									new ForegroundColorSpan(Color.rgb(0, 0, 0)),
									0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

							spannableStringBuilder.setSpan(
									new AbsoluteSizeSpan(13, true), 5,
									spannableStringBuilder.length(),
									Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
							spannableStringBuilder.setSpan(
									new ForegroundColorSpan(Color.rgb(102, 102,
											102)), 5,
									spannableStringBuilder.length(),
									Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
							textView.setText(spannableStringBuilder);

							// Horizontal附图
							HorizontalListView horizontalListView = (HorizontalListView) PhoneSupermarkActivity.this
									.findViewById(R.id.phone_supermarket_horizonta1);
							// The photo and colour strips use adapters that read goodsBean
							// directly each time they are asked for a count or a row.
							horizontalListView.setAdapter(new Adapter1());

							// Horizontal颜色
							horizontalListView = (HorizontalListView) PhoneSupermarkActivity.this
									.findViewById(R.id.phone_supermarket_horizonta2);
							horizontalListView.setAdapter(new Adapter2());

							// text5,6，选择城市
							textView5 = (TextView) PhoneSupermarkActivity.this
									.findViewById(R.id.phone_supermarket_text5);
							textView6 = (TextView) PhoneSupermarkActivity.this
									.findViewById(R.id.phone_supermarket_text6);
							textView5.setOnClickListener(PhoneSupermarkActivity.this);
							// If the stock list is missing or too short for cityIndex, the
							// exception is swallowed and both labels keep their layout text.
							try {
								textView5.setText(goodsBean.getStockBeans()
										.get(cityIndex).getSite());
								textView6.setText(goodsBean.getStockBeans()
										.get(cityIndex).getStatus());
							} catch (Exception e) {
							}

							// 手机评测
							PhoneSupermarkActivity.this
									.findViewById(
											R.id.phone_supermarket_text9)
									.setOnClickListener(PhoneSupermarkActivity.this);

							// 购买
							PhoneSupermarkActivity.this
									.findViewById(
											R.id.phone_supermarket_text7)
									.setOnClickListener(PhoneSupermarkActivity.this);
							PhoneSupermarkActivity.this
									.findViewById(
											R.id.phone_supermarket_next)
									.setOnClickListener(PhoneSupermarkActivity.this);


							// 底部
							try {
								// textView
								textView = (TextView) PhoneSupermarkActivity.this
										.findViewById(R.id.phone_supermarke_foot_option1_text);
								// The four footer slots are filled in order from commend entries 0
								// to 3, each with a name, an icon and a click listener built from
								// the entry's targetUrl. With fewer entries, the first missing
								// index throws, earlier slots stay filled, and the catch hides the
								// rest. For example, two entries fill slots 1 and 2, get(2)
								// throws, and slots 3 and 4 become invisible.
								textView.setText(goodsBean.getCommendBeans()
										.get(0).getName());

								// imageView
								ImageView imageView = (ImageView) PhoneSupermarkActivity.this
										.findViewById(R.id.phone_supermarke_foot_option1_image);
								ImageUtil.display(goodsBean.getCommendBeans()
										.get(0).getIcon(), imageView);

								// option1
								PhoneSupermarkActivity.this
										.findViewById(
												R.id.phone_supermarke_foot_option1)
										.setOnClickListener(
												new StartActivityOnClickListener(goodsBean
														.getCommendBeans()
														.get(0).getTargetUrl(),
														PhoneSupermarkActivity.this,
														PhoneSupermarkActivity.class));

								// textView
								textView = (TextView) PhoneSupermarkActivity.this
										.findViewById(R.id.phone_supermarke_foot_option2_text);
								textView.setText(goodsBean.getCommendBeans()
										.get(1).getName());

								// imageView
								imageView = (ImageView) PhoneSupermarkActivity.this
										.findViewById(R.id.phone_supermarke_foot_option2_image);
								ImageUtil.display(goodsBean.getCommendBeans()
										.get(1).getIcon(), imageView);

								// option2
								PhoneSupermarkActivity.this
										.findViewById(
												R.id.phone_supermarke_foot_option2)
										.setOnClickListener(
												new StartActivityOnClickListener(goodsBean
														.getCommendBeans()
														.get(1).getTargetUrl(),
														PhoneSupermarkActivity.this,
														PhoneSupermarkActivity.class));

								// textView
								textView = (TextView) PhoneSupermarkActivity.this
										.findViewById(R.id.phone_supermarke_foot_option3_text);
								textView.setText(goodsBean.getCommendBeans()
										.get(2).getName());

								// imageView
								imageView = (ImageView) PhoneSupermarkActivity.this
										.findViewById(R.id.phone_supermarke_foot_option3_image);
								ImageUtil.display(goodsBean.getCommendBeans()
										.get(2).getIcon(), imageView);

								// option3
								PhoneSupermarkActivity.this
										.findViewById(
												R.id.phone_supermarke_foot_option3)
										.setOnClickListener(
												new StartActivityOnClickListener(goodsBean
														.getCommendBeans()
														.get(2).getTargetUrl(),
														PhoneSupermarkActivity.this,
														PhoneSupermarkActivity.class));

								// textView
								textView = (TextView) PhoneSupermarkActivity.this
										.findViewById(R.id.phone_supermarke_foot_option4_text);
								textView.setText(goodsBean.getCommendBeans()
										.get(3).getName());

								// imageView
								imageView = (ImageView) PhoneSupermarkActivity.this
										.findViewById(R.id.phone_supermarke_foot_option4_image);
								ImageUtil.display(goodsBean.getCommendBeans()
										.get(3).getIcon(), imageView);

								// option4
								PhoneSupermarkActivity.this
										.findViewById(
												R.id.phone_supermarke_foot_option4)
										.setOnClickListener(
												new StartActivityOnClickListener(goodsBean
														.getCommendBeans()
														.get(3).getTargetUrl(),
														PhoneSupermarkActivity.this,
														PhoneSupermarkActivity.class));
							} catch (Exception e) {
								// Hidden slots use INVISIBLE, so they keep their layout space.
								// With four or more entries none of these branches applies and
								// nothing is hidden.
								e.printStackTrace();

								// 为空
								if (goodsBean.getCommendBeans() == null
										|| goodsBean.getCommendBeans().size() == 0) {
									PhoneSupermarkActivity.this
											.findViewById(
													R.id.phone_supermarke_foot_option1)
											.setVisibility(View.INVISIBLE);
									PhoneSupermarkActivity.this
											.findViewById(
													R.id.phone_supermarke_foot_option2)
											.setVisibility(View.INVISIBLE);
									PhoneSupermarkActivity.this
											.findViewById(
													R.id.phone_supermarke_foot_option3)
											.setVisibility(View.INVISIBLE);
									PhoneSupermarkActivity.this
											.findViewById(
													R.id.phone_supermarke_foot_option4)
											.setVisibility(View.INVISIBLE);
								} else if (goodsBean.getCommendBeans().size() == 1) {
									PhoneSupermarkActivity.this
											.findViewById(
													R.id.phone_supermarke_foot_option2)
											.setVisibility(View.INVISIBLE);
									PhoneSupermarkActivity.this
											.findViewById(
													R.id.phone_supermarke_foot_option3)
											.setVisibility(View.INVISIBLE);
									PhoneSupermarkActivity.this
											.findViewById(
													R.id.phone_supermarke_foot_option4)
											.setVisibility(View.INVISIBLE);
								} else if (goodsBean.getCommendBeans().size() == 2) {
									PhoneSupermarkActivity.this
											.findViewById(
													R.id.phone_supermarke_foot_option3)
											.setVisibility(View.INVISIBLE);
									PhoneSupermarkActivity.this
											.findViewById(
													R.id.phone_supermarke_foot_option4)
											.setVisibility(View.INVISIBLE);
								} else if (goodsBean.getCommendBeans().size() == 3) {
									PhoneSupermarkActivity.this
											.findViewById(
													R.id.phone_supermarke_foot_option4)
											.setVisibility(View.INVISIBLE);
								}
							}
						}
					}

					@Override
					public void errorBack(String errorStr) {
						// Load failures are shown through getToastPop with the task's error text;
						// goodsBean and the views keep their previous state.
						getToastPop(errorStr);
					}

					@Override
					public void backPress() {
					}
				});
		asyncTask.execute();
	}

	public class RefurbishOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Reloads from the intent's "uri" extra directly rather than from detailUrl, so for a
			// launch carrying a Businesses extra it requests whatever "uri" holds.
			newNetLoad(getIntent().getStringExtra("uri"));
		}

	}

	private void toCollect() {

	}

	private void toShopcat() {

	}

	/**
	 * Feeds the photo strip. Each row shows the photo URL at its position through
	 * ImageUtil.display.
	 */
	private class Adapter1 extends BaseAdapter {

		@Override
		public int getCount() {
			return (goodsBean == null || goodsBean.getPhotos() == null) ? 0 : goodsBean.getPhotos().size();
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
			// The image is bound only when a new row is inflated; a recycled convertView is
			// returned unchanged.
			if (convertView == null) {
				convertView = LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.item_phone_supermarket_horizonta,
								null);
				ImageView imageView = (ImageView) convertView
						.findViewById(R.id.item_phone_supermarket_horizonta_imageview);
				ImageUtil.display(goodsBean.getPhotos().get(position),
						imageView);
			}
			return convertView;
		}

	}

	/**
	 * Feeds the colour strip. Each row shows the value text of the colour at its position.
	 */
	private class Adapter2 extends BaseAdapter {

		@Override
		public int getCount() {
			return (goodsBean == null || goodsBean.getColorBeans() == null) ? 0
					: goodsBean.getColorBeans().size();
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
			if (convertView == null) {
				convertView = LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.item_phone_supermarket_horizonta1,
								null);
				TextView textView = (TextView) convertView
						.findViewById(R.id.item_phone_supermarket_horizonta_textview);
				textView.setText(goodsBean.getColorBeans().get(position)
						.getValue());
				// The colour whose selected attribute is "1" gets the highlighted background and
				// no click handler. Every other colour gets a listener built with its allUrl and
				// this activity's class.
				if (goodsBean.getColorBeans().get(position).getSelected()
						.equals("1")) {// 选中
					textView.setBackgroundResource(R.drawable.item_phone_supermarket_horizonta_textview_bg_a);
				} else {
					textView.setOnClickListener(new StartActivityOnClickListener(goodsBean.getColorBeans().get(position).getAllUrl(), PhoneSupermarkActivity.this, PhoneSupermarkActivity.class));
				}
			}
			return convertView;
		}
	}
}
