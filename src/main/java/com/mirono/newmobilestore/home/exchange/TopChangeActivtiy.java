/*
 * Shows the exchange ranking as a pull-to-refresh list of gifts, each with its description, point
 * price and nums count. onCreate binds the list, refresh view and empty view before loadData runs,
 * because the load callbacks and listTemp use them. loadData sends the phone number from
 * getLoginPhoneNumber to the topConvert endpoint and parses MeanBean rows into a HostChange. The
 * callbacks stop the refresh indicator and, on success, bind a new adapter. A tapped row opens
 * DetailChangeActivity with its bean.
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
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.config.Config;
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

public class TopChangeActivtiy extends BaseActivity implements RefreshableView.RefreshListener {

	ListView listView;
	RefreshableView refreshview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vip_me_list);
		setTitleText("兑换排行");

		initView();

		initViewTitel();
		listTemp();
		loadData();
	}

	private void listTemp() {
		View finger = findViewById(R.id.empty);
		// The empty view shows while no adapter is set or the adapter has no rows, and tapping it
		// retries the load.
		listView.setEmptyView(finger);
		finger.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadData();
			}
		});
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
			// Rows are inflated once and their child views cached in a ViewHolder tag, so recycled
			// rows only rebind the data.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.vip_top_item, null);
				ViewHolder holder = new ViewHolder();
				holder.img = (ImageView) convertView.findViewById(R.id.img);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.dis = (TextView) convertView.findViewById(R.id.dis);
				holder.score = (TextView) convertView.findViewById(R.id.score);
				holder.nums = (TextView) convertView.findViewById(R.id.nums);
				convertView.setTag(holder);
			}
			TopChangeActivtiy.ViewHolder holder = (TopChangeActivtiy.ViewHolder) convertView.getTag();
			holder.name.setText(item.getGift_name());
			holder.dis.setText(item.getShort_desc());

			// The score leads the text, so the span runs from 0 to its length. For "150" the color
			// covers positions 0 to 3 of the 5-character text. getScore() must be non-null here.
			SpannableStringBuilder ssb = new SpannableStringBuilder(item.getScore() + "积分");
			// With SPAN_EXCLUSIVE_INCLUSIVE, text later inserted right after the number would also
			// take the color.
			ssb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue_color_line)), 0,
					item.getScore().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			holder.score.setText(ssb);

			// Same pattern for nums: "12" colors positions 0 to 2 of the 5-character text, and
			// getNums() must be non-null.
			SpannableStringBuilder ssb2 = new SpannableStringBuilder(item.getNums() + "人已换");
			ssb2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue_color_line)), 0, item
					.getNums().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			holder.nums.setText(ssb2);

			ImageUtil.display(item.getIco(), holder.img);
			return convertView;
		}

	}

	private void loadData() {
		HostChange hostChange = new HostChange();
		initAsyncTask(hostChange, Config.getConfig().topConvert, getParmater(getLoginPhoneNumber()),
				new BaseXmlDoing<HostChange>() {

					@Override
					public void initXmlPull(XmlPullParser pull) {

					}

					@Override
					public void startTagDo(String name, XmlPullParser pull, HostChange t) {
						// A mean element is kept only after a means element has created the list.
						// Each means start replaces the list, dropping the rows gathered so far.
						if (pull.getName().equals("means")) {
							t.setMeanBeans(new ArrayList<MeanBean>());
						} else if (pull.getName().equals("mean")) {
							if (t.getMeanBeans() != null) {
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
								// Unlike the records screen, res_num and time are not read here,
								// so those bean fields stay unset.
								bean.setNums(pull.getAttributeValue(null, "nums"));
								// Advance to the element's text content
								try {
									// After next(), getText() returns the text that follows the
									// start tag, or null when the next token is a tag rather than
									// text.
									pull.next();
								} catch (XmlPullParserException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
								bean.setContent(pull.getText());
								t.getMeanBeans().add(bean);
							}
						} 
					}

					@Override
					public void endTagDo(String name, XmlPullParser pull, HostChange t) {

					}
				}, new NewBaseAsyncTask.AsyncTaskBack<HostChange>() {

					@Override
					public void nomalBack(HostChange result) {
						// All three callbacks call finishRefresh so the pull-down indicator stops
						// whatever the outcome.
						refreshview.finishRefresh();
						setUpView(result);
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

	private void setUpView(HostChange hostChange) {
		// With a null result or no means element, the previous adapter stays in place; otherwise
		// each load replaces it with a fresh adapter.
		if (hostChange != null && hostChange.getMeanBeans() != null) {
			ListAdapter adpater = new ListAdapter(this, hostChange.getMeanBeans());
			listView.setAdapter(adpater);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The row is read from the adapter itself, so it matches the list currently
					// shown. MeanBean is passed as a Serializable or Parcelable extra under
					// "bean".
					MeanBean item = (MeanBean) ((Adapter) parent.getAdapter()).getItem(position);
					Intent i = new Intent(TopChangeActivtiy.this, DetailChangeActivity.class);
					i.putExtra("bean", item);
					startActivity(i);
				}
			});

		}
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.detialList);
	}

	private Map<String, String> getParmater(String phoneNumber) {
		// The request carries only the tel parameter.
		Map<String, String> map = new HashMap();
		map.put("tel", phoneNumber);
		return map;
	}

	static final class ViewHolder {
		ImageView img;
		TextView name;
		TextView dis;
		TextView nums;
		TextView score;
	}

	/**
	 * Pull-to-refresh reruns the same load, and its callbacks end the refresh.
	 */
	@Override
	public void onRefresh(RefreshableView view) {
		loadData();
	}

	private void initViewTitel() {
		refreshview = (RefreshableView) findViewById(R.id.refreshView);
		refreshview.setRefreshEnabled(true);
		refreshview.setRefreshListener(this, getClass().getSimpleName());
	}

}
