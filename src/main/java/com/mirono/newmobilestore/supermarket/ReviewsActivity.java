/*
 * Shows a list of review entries fetched as XML from the URL in the launching intent's "url"
 * extra. The parser turns each "info" tag and its "content" text into an InfoBean. On success the
 * list is stored in infoBeans and shown through MylistAdapter. Tapping an entry reports the click
 * to a count URL, raises the shown count, and opens ReviewsDetailsActivity with the entry's fields
 * as extras.
 */
package com.mirono.newmobilestore.supermarket;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.bean.findinfo.FindinfoBean;
import com.mirono.newmobilestore.bean.findinfo.InfoBean;
import com.mirono.newmobilestore.util.StringUtil;
import com.mirono.newmobilestore.util.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ReviewsActivity extends BaseActivity {
	private ListView listView;
	private Dialog pd;
	/**
	 * Null until a load succeeds. The adapter and the click listener read it, and both are
	 * attached only after it is set.
	 */
	private List<InfoBean> infoBeans;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appinfo);
		listView = (ListView) findViewById(R.id.appinfo_list);
		setTitleText("手机评测");
		ReviewsActivity.this
				.newNetLoad(getIntent().getStringExtra("url"));
	}

	private void newNetLoad(String url) {
		if (StringUtil.isNullOrEmpty(url)) {
			ToastUtils.showToast(this, "没有对应信息");
		} else {
			final FindinfoBean findinfoBean = new FindinfoBean();
			findinfoBean.setCode("0");
			final List<InfoBean> infoBeanms = new ArrayList<InfoBean>();
			findinfoBean.setInfoBeans(infoBeanms);
			NewBaseAsyncTask asyncTask = new NewBaseAsyncTask(false,
					findinfoBean, url, null,
					new BaseXmlDoing<FindinfoBean>() {

						// 当前正在解析的评测条目
						private InfoBean infoBean = new InfoBean();

						@Override
						public void initXmlPull(XmlPullParser pull) {

						}

						@Override
						public void startTagDo(String name, XmlPullParser pull,
								FindinfoBean object) {

							// "info" starts a new entry, but the entry is added only when its
							// "content" text is read. An info without readable content is dropped,
							// and a second content tag adds the same object again.
							if (name.equals("info")) {
								infoBean = new InfoBean();
								infoBean.setId(pull.getAttributeValue(null,
										"id"));
								infoBean.setName(pull.getAttributeValue(null,
										"name"));
								infoBean.setDate(pull.getAttributeValue(null,
										"date"));
								infoBean.setSource(pull.getAttributeValue(null,
										"source"));
								infoBean.setClick(pull.getAttributeValue(null,
										"click"));
								infoBean.setTargetUrl(pull.getAttributeValue(
										null, "targetUrl"));
							} else if (name.equals("content")) {
								try {
									// nextText returns the element's text and moves the parser to
									// its end tag, so the entry is added with its content set.
									infoBean.setContent(pull.nextText());
									infoBeanms.add(infoBean);
								} catch (XmlPullParserException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}

							}
						}

						@Override
						public void endTagDo(String name, XmlPullParser pull,
								FindinfoBean object) {

						}
					}, new NewBaseAsyncTask.AsyncTaskBack<FindinfoBean>() {

						@Override
						public void nomalBack(FindinfoBean result) {
							// An empty list still gets an adapter and shows no rows, without a
							// toast.
							if (result != null && result.getInfoBeans() != null) {
								FindinfoBean findinfoBean = result;
								infoBeans = findinfoBean.getInfoBeans();
								listView.setAdapter(new MylistAdapter());
								listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									@Override
									public void onItemClick(
											AdapterView<?> parent, View view,
											int position, long id) {
									
										// Sends the id and the click count as it was before the
										// increment below, on a separate thread, before the detail
										// screen opens.
										new NoHttpResultThread().setUri(
												getString(R.string.review_count_url))
												.setParams("id",
														infoBeans.get(position)
																.getId())
												.setParams("click",
														infoBeans.get(position)
																.getClick())
												.start();
										Intent intent = new Intent(
												ReviewsActivity.this,
												ReviewsDetailsActivity.class);
										InfoBean infoBean = infoBeans
												.get(position);
										intent.putExtra("title",
												infoBean.getName());
										intent.putExtra("time",
												infoBean.getDate());
										intent.putExtra("content",
												infoBean.getContent());
										intent.putExtra("id", infoBean.getId());
										intent.putExtra("click",
												infoBean.getClick());
										intent.putExtra("targetUrl",
												infoBean.getTargetUrl());
										// The raise happens after the extras are set, so the
										// detail screen gets the old count. For example, "12" is
										// sent, and the row then shows "13". click must be a
										// decimal integer.
										infoBean.setClick(new StringBuilder(
												String.valueOf(Integer
														.parseInt(infoBean
																.getClick()) + 1))
												.toString());
										// Updates only the tapped row's view, so the adapter is
										// not notified.
										TextView tv_number = (TextView) view
												.findViewById(R.id.phone_evaluating_looknumber);
										tv_number
												.setText(infoBean.getClick());
										startActivity(intent);
									}
								});
							} else {
								ToastUtils.showToast(ReviewsActivity.this,
										"没有对应信息");
							}

						}

						@Override
						public void errorBack(String error) {
							getToastPop(error);

						}

						@Override
						public void backPress() {

						}
					});
			asyncTask.execute();
		}
	}

	class MylistAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return infoBeans.size();
		}

		@Override
		public Object getItem(int position) {
			return infoBeans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A new row view is inflated on every call; convertView is not reused.
			View view = getLayoutInflater().inflate(
					R.layout.phone_evaluating_item, null);
			TextView name = (TextView) view
					.findViewById(R.id.phone_evaluating_name);
			TextView intro = (TextView) view
					.findViewById(R.id.phone_evaluating_intro);
			TextView come = (TextView) view
					.findViewById(R.id.phone_evaluating_come);
			TextView looknumber = (TextView) view
					.findViewById(R.id.phone_evaluating_looknumber);
			TextView time = (TextView) view
					.findViewById(R.id.phone_evaluating_time);
			InfoBean infoBean = infoBeans.get(position);

			// Rows alternate: even positions use indexbg, odd positions use white.
			if (position % 2 == 0) {
				view.setBackgroundColor(getResources().getColor(
						R.color.indexbg));
			} else {
				view.setBackgroundColor(getResources()
						.getColor(R.color.white));
			}
			// Removes ideographic spaces (U+3000) and trims. If nothing is left, intro keeps its
			// layout text; otherwise the content is rendered as HTML.
			String introtext = infoBean.getContent().replace("\u3000", "");
			name.setText(infoBean.getName());
			if (!StringUtil.isNullOrEmpty(introtext.trim())) {
				intro.setText(Html.fromHtml(introtext.trim()));
			}
			come.setText(infoBean.getSource());
			looknumber.setText(infoBean.getClick());
			time.setText(infoBean.getDate());
			view.setTag(view);
			return view;
		}
	}

}
