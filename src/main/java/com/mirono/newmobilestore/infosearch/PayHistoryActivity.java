/*
 * Lists the payment history of the logged-in phone number in one of two query modes. Year mode
 * (TAG1) takes its start and end from HistoryTools; date mode (TAG2) uses the two date pickers.
 * searchResult sends these as tel/stm/etm to the PAYHISTORY address and parses the XML reply into
 * PayHistoryDateBean entries. When the data element closes, those entries are grouped by a date
 * prefix into an ordered key list plus a key-to-entries map, which flushList hands to the adapter.
 * Tapping a row passes that group's entries to PayHistoryContentActivity.
 */
package com.mirono.newmobilestore.infosearch;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Time;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.infosearch.bean.PassBean;
import com.mirono.newmobilestore.infosearch.bean.PayHistoryBean;
import com.mirono.newmobilestore.infosearch.bean.PayHistoryDateBean;
import com.mirono.newmobilestore.infosearch.bean.PayHistoryItem;
import com.mirono.newmobilestore.infosearch.tools.HistoryTools;
import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class PayHistoryActivity extends BaseActivity {

	/**
	 * The two query modes; selectNumber holds the current one, and it also decides how parsed
	 * results are grouped.
	 */
	private static final int TAG1 = 0x0001;
	private static final int TAG2 = 0x0002;

	private ListView elist;
	private PayHistoryAdapter adapter;
	private TextView search;

	private TextView textSelect;
	private TextView textNumber;
	private TextView textDateStart;
	private TextView textDateEnd;
	private TextView textDateSelect1;
	private TextView textDateSelect2;
	private RelativeLayout selectlayout;

	private TextView yeartxt;
	private TextView datetxt;

	private int selectNumber = TAG1;
	private String phoneNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_search_payhistory_layout);
		setTitleText(R.string.pay_history_title);
		init();
		setSelect();
		// The first search runs at once in year mode, because init has just set selectNumber to
		// TAG1.
		searchResult();
	}
	
	@Override
	public void onBackPressed() {
		// Back first closes an open mode chooser and only leaves the screen when the chooser is
		// hidden.
		if (selectlayout!=null&&selectlayout.isShown()) {
			selectlayout.setVisibility(View.GONE);
		}else {
			super.onBackPressed();
		}
	}

	private void init() {
		elist = (ListView) findViewById(R.id.pay_elist);
		search = (TextView) findViewById(R.id.history_search_bt);
		textSelect = (TextView) findViewById(R.id.text_select);
		textNumber = (TextView) findViewById(R.id.number_show);
		textDateStart = (TextView) findViewById(R.id.start_date);
		textDateSelect1 = (TextView) findViewById(R.id.date_tx1);
		textDateSelect2 = (TextView) findViewById(R.id.date_tx2);
		selectlayout = (RelativeLayout) findViewById(R.id.select_re);

		yeartxt = (TextView) findViewById(R.id.year_select);
		datetxt = (TextView) findViewById(R.id.date_select);

		phoneNumber = LoginModel.getInstance().getUserInfo().getLoginPhone();
		textNumber.setText(phoneNumber);
		// Both pickers start at today as year-month-day, with the 0-based month shifted by one and
		// no zero padding.
		textDateSelect1.setText(getTimeNow());
		textDateSelect2.setText(getTimeNow());

		selectNumber = TAG1;
		textSelect.setText(getResources().getString(R.string.select_year));

		selectlayout.setVisibility(View.GONE);

		// Year mode needs no dates, so the date fields start hidden; choosing date mode shows them
		// again.
		setGone();

		GoneListView();

	}

	private void setShow() {
		textDateStart.setVisibility(View.VISIBLE);
		textDateSelect1.setVisibility(View.VISIBLE);
		textDateSelect2.setVisibility(View.VISIBLE);
	}

	private void setGone() {
		textDateStart.setVisibility(View.GONE);
		textDateSelect1.setVisibility(View.GONE);
		textDateSelect2.setVisibility(View.GONE);
	}

	private void setSelect() {

		textSelect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				selectlayout.setVisibility(View.VISIBLE);

			}
		});

		yeartxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectNumber = TAG1;
				textSelect.setText(getResources()
						.getString(R.string.select_year));
				selectlayout.setVisibility(View.GONE);
				setGone();
				// GoneListView hides results only once an adapter exists, so switching modes hides
				// the old results until the next search shows the list again.
				GoneListView();

			}
		});

		datetxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectNumber = TAG2;
				textSelect.setText(getResources()
						.getString(R.string.select_date));
				selectlayout.setVisibility(View.GONE);
				setShow();
				GoneListView();

			}
		});

		textDateSelect1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectDate(textDateSelect1);
			}
		});

		textDateSelect2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectDate(textDateSelect2);
			}
		});

		search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (selectNumber == TAG1 || selectNumber == TAG2) {
					searchResult();
				} else {
					ToastUtils.showToast(getApplicationContext(), "请选择查询方式");
				}

			}
		});

		elist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int positiion, long id) {
				toContentActivty(positiion);

			}
		});

	}

	/**
	 * 跳页
	 */
	private void toContentActivty(int position) {
		Intent intent = new Intent(this, PayHistoryContentActivity.class);
		// The row position indexes the adapter's key list, and that key selects the group's
		// entries from the adapter's map.
		String key = adapter.getName().get(position);
		List<PayHistoryDateBean> list = adapter.getMap().get(key);
		PassBean bean = new PassBean();
		bean.setList(list);
		// The content screen reads this extra with getSerializableExtra and casts it to PassBean,
		// so the key and type must match there.
		intent.putExtra("passKey", bean);
		startActivity(intent);
	}

	private void GoneListView() {
		if (adapter != null) {
			elist.setVisibility(View.GONE);
		}
	}

	/**
	 * Opens a date picker set to today and writes the chosen date into tv in the same format as
	 * getTimeNow, adding one to the 0-based month.
	 */
	private void selectDate(final TextView tv) {

		Time t = new Time();
		t.setToNow(); // 取得系统时间.
		DatePickerDialog dialog = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						tv.setText((year) + "-"
								+ (monthOfYear + 1) + "-" + (dayOfMonth));

					}
				}, t.year, t.month, t.monthDay);
		dialog.setCancelable(false);
		dialog.setTitle("请选择查询方式");
		dialog.show();

	}

	private String getTimeNow() {
		Time t = new Time();
		t.setToNow();
		String date = t.year + "-" + (t.month + 1) + "-"
				+ t.monthDay;
		return date;
	}

	/**
	 * Year-mode parameters: the start and end dates come from HistoryTools rather than from the
	 * pickers.
	 */
	private Map<String, String> getParmater() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("tel", phoneNumber);
		map.put("stm", HistoryTools.getStartDate());
		map.put("etm", HistoryTools.getEndDate());
		return map;
	}

	/**
	 * Date-mode parameters built from explicit start and end strings.
	 */
	private Map<String, String> getParmater(String stm, String etm) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("tel", phoneNumber);
		map.put("stm", stm);
		map.put("etm", etm);
		return map;
	}

	private void searchResult() {
		Map<String, String> map = null;
		PayHistoryBean bean = new PayHistoryBean();
		bean.setDateBeanList(new ArrayList<PayHistoryDateBean>());
		if (selectNumber == TAG1) {
			map = getParmater();
		} else if (selectNumber == TAG2) {
			// The picker text is passed through HistoryTools.timeFormat before it is sent as stm
			// and etm.
			map = getParmater(
					HistoryTools.timeFormat(textDateSelect1.getText()
							.toString()),
					HistoryTools.timeFormat(textDateSelect2.getText()
							.toString()));
		}
		NewBaseAsyncTask task = new NewBaseAsyncTask(bean,
				Config.getConfig().PAYHISTORY, map,
				new BaseXmlDoing<PayHistoryBean>() {
					// Parser state for one reply: the fee entry being built, its item list and the
					// latest item.
					PayHistoryDateBean infoBean = null;
					ArrayList<PayHistoryItem> historyItemList = null;
					PayHistoryItem historyItem = null;

					@Override
					public void initXmlPull(XmlPullParser pull) {
					}

					@Override
					public void startTagDo(String name, XmlPullParser pull,
							PayHistoryBean object) {
						// A fee element starts a new date entry, dated by its "data" attribute,
						// with an empty item list; item elements must appear inside a fee, because
						// their list is created only here.
						if (name.equals("fee")) {
							infoBean = new PayHistoryDateBean();
							infoBean.setDate(pull.getAttributeValue(null,
									"data"));
							historyItemList = new ArrayList<PayHistoryItem>();
						} else if (name.equals("item")) {
							historyItem = new PayHistoryItem();
							historyItem.setId(pull.getAttributeValue(null, "id"));
							historyItem.setName(pull.getAttributeValue(null,
									"name"));
							historyItem.setValue(pull.getAttributeValue(null,
									"value"));
							historyItemList.add(historyItem);
						}

					}

					@Override
					public void endTagDo(String name, XmlPullParser pull,
							PayHistoryBean object) {
						// Closing a fee attaches its items and appends the entry to the bean.
						// Closing data groups every collected entry according to the mode that is
						// current at that moment.
						if (name.equals("fee")) {
							infoBean.setHistoryItemList(historyItemList);
							object.getDateBeanList().add(infoBean);
						} else if (name.equals("data")) {
							if (selectNumber == TAG1) {
								textMorth(object.getDateBeanList(), object);
							} else if (selectNumber == TAG2) {
								textData(object.getDateBeanList(), object);
							}
						}
					}
				}, new NewBaseAsyncTask.AsyncTaskBack<PayHistoryBean>() {

					@Override
					public void nomalBack(PayHistoryBean result) {
						// A null result shows a no-data toast and leaves the current list as it
						// is.
						if (result == null) {
							ToastUtils.showToast(getApplicationContext(),
									R.string.httpNoData);
						} else {
							flushList(result.getName(), result.getMap());
						}

					}

					@Override
					public void errorBack(String error) {

					}

					@Override
					public void backPress() {

					}
				});
		task.execute();

	}

	/**
	 * Groups entries by the first 8 characters of their date, so each date must have at least 8
	 * characters or substring throws. Entries whose prefixes run P, Q, P give name [P, Q] and map
	 * P to [entry 0, entry 2] and Q to [entry 1]; name keeps the order of first appearance without
	 * duplicates.
	 */
	private void textMorth(ArrayList<PayHistoryDateBean> infoBean,
			PayHistoryBean bean) {
		List<String> name = new ArrayList<String>();
		Map<String, List<PayHistoryDateBean>> map = new HashMap<String, List<PayHistoryDateBean>>();

		for (int i = 0; i < infoBean.size(); i++) {
			String key = infoBean.get(i).getDate().substring(0, 8);
			List<PayHistoryDateBean> list;
			if ((map.get(key)) == null) {
				list = new ArrayList<PayHistoryDateBean>();
				list.add(infoBean.get(i));
			} else {
				list = map.get(key);
				list.add(infoBean.get(i));

			}
			map.put(key, list);

			if (!name.contains(key)) {
				name.add(key);

			}

		}
		bean.setName(name);
		bean.setMap(map);
	}

	/**
	 * Same grouping as textMorth but on an 11-character prefix, so dates must have at least 11
	 * characters.
	 */
	private void textData(ArrayList<PayHistoryDateBean> infoBean,
			PayHistoryBean bean) {
		List<String> name = new ArrayList<String>();
		Map<String, List<PayHistoryDateBean>> map = new HashMap<String, List<PayHistoryDateBean>>();

		for (int i = 0; i < infoBean.size(); i++) {
			String key = infoBean.get(i).getDate().substring(0, 11);
			List<PayHistoryDateBean> list;
			if (map.get(key) == null) {
				list = new ArrayList<PayHistoryDateBean>();
				list.add(infoBean.get(i));
			} else {
				list = map.get(key);
				list.add(infoBean.get(i));
			}
			map.put(key, list);
			if (!name.contains(key)) {
				name.add(key);

			}
		}
		bean.setName(name);
		bean.setMap(map);
	}

	/**
	 * The first result creates the adapter; later results replace its key list and map and refresh
	 * it. In both cases the list is made visible again, undoing GoneListView.
	 */
	private void flushList(List<String> name,
			Map<String, List<PayHistoryDateBean>> map) {
		if (adapter == null) {
			adapter = new PayHistoryAdapter(getApplicationContext(), name, map);
			elist.setAdapter(adapter);
		} else {
			adapter.setName(name);
			adapter.setMap(map);
			adapter.notifyDataSetChanged();
		}
		elist.setVisibility(View.VISIBLE);

	}

}
