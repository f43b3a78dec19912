/*
 * Lets the user top up a mobile number by choosing or typing an amount, shows the cost, then
 * fetches a payment code from the server. Amount entry flows through the text watcher, which
 * checks the number and amount, syncs the checked preset in the grid and calls loadPrice to show
 * the cost from a cached rate. paySure checks both again; when no payment code is held it calls
 * getPayCode, whose success callback stores payInfo and re-enters paySure to open the payment
 * page. payInfo and order_id are cleared on resume, on each non-empty amount edit and on result
 * code 10, so a new code is requested after those events.
 */
package com.mirono.newmobilestore.home.alipay;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.base.click.BaseClick;
import com.mirono.newmobilestore.base.click.impl.ActivityJumpClick;
import com.mirono.newmobilestore.bean.ResultBean;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.home.SelfGridView;
import com.mirono.newmobilestore.home.center.CenterInetnt;
import com.mirono.newmobilestore.infosearch.PayHistoryActivity;
import com.mirono.newmobilestore.util.RegexUtils;
import com.mirono.newmobilestore.util.StringUtil;
import com.mirono.newmobilestore.util.ToastUtil;
import com.mirono.newmobilestore.util.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PayTTaoWapActivity extends BaseActivity implements View.OnClickListener {
	ListAdapter adapter;
	private ImageView address;
	List<PriceBean> beans;
	String contactPhone;
	private EditText payNum;
	private EditText phoneNo;
	TextView price;
	/**
	 * Static, so a fetched rate stays cached for later instances in the process; null or zero
	 * makes loadPrice ask the server.
	 */
	public static Double rate;// 金额对应的比例
	View mePhonePay;
	private SelfGridView gridView;
    ProgressBar progressBar;
	RadioGroup message_rg;
	/**
	 * Payment content returned by the server; while empty, paySure fetches it before opening the
	 * payment page.
	 */
	String payInfo;
	String order_id;
	/**
	 * Set while a rate request is running so further taps or edits do not start another; every
	 * callback of that request clears it.
	 */
	boolean loadp = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_tell);
		setTitleText("充值");
		initView();
	}

	private void initView() {
		address = (ImageView) findViewById(R.id.cardcharge_edittext_imageview);
		phoneNo = (EditText) findViewById(R.id.cardcharge_edittext1);
		address.setOnClickListener(this);
		gridView = (SelfGridView) findViewById(R.id.home_bottom_gv);
		// The same list backs the adapter, so check flags changed on beans show once
		// notifyDataSetChanged is called.
		beans = checkAdd();
		adapter = new ListAdapter(this, beans);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String phone = phoneNo.getText().toString();
				// Preset taps do nothing but warn until the number field holds a valid mobile
				// number.
				if(StringUtil.isMobileNO(phone)){
					PriceBean item = (PriceBean) parent.getAdapter().getItem(position);
					// Toggles the tapped amount and unchecks the others; setting the amount text
					// below fires the text watcher, which checks the preset equal to the text and
					// reloads the price.
					item.setCheck(!item.isCheck());
					for (PriceBean bean : beans) {
						
						if (bean.getValue()!= item.getValue()) {
							bean.setCheck(false);
						}
					}
					payNum.setText(String.valueOf(item.getValue()));
					adapter.notifyDataSetChanged();
				}else{
					ToastUtils.showToast(PayTTaoWapActivity.this, "请填写正确的手机号码");
				}
			}
		});
		payNum = (EditText) findViewById(R.id.cardcharge_edittext2);
		payNum.addTextChangedListener(textWatcher);
		price = (TextView) findViewById(R.id.price);
		price.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loadPrice();
			}
		});
		mePhonePay = findViewById(R.id.mePhonePay);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
		message_rg = (RadioGroup) findViewById(R.id.message_rg);
		// Switches between paying for the logged-in number (field locked, contact picker hidden,
		// history link shown) and another number (field editable and cleared, picker shown).
		message_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.message_rb_hdgg) {
					phoneNo.setText(getLoginPhoneNumber());
					phoneNo.setEnabled(false);
					address.setVisibility(View.INVISIBLE);
					mePhonePay.setVisibility(View.VISIBLE);
				} else if (checkedId == R.id.message_rb_tsxx) {
					phoneNo.setEnabled(true);
					address.setVisibility(View.VISIBLE);
					mePhonePay.setVisibility(View.INVISIBLE);
					phoneNo.setText("");
				}
			}
		});
		// Starts in logged-in-number mode, the same state the message_rb_hdgg branch sets.
		phoneNo.setText(getLoginPhoneNumber());
		phoneNo.setEnabled(false);
		address.setVisibility(View.INVISIBLE);
		mePhonePay.setOnClickListener(new BaseClick(new ActivityJumpClick(
				PayHistoryActivity.class)) {

		});
	}

	/**
	 * Builds the request form; back_url is the pay_wap_host resource followed by a fixed path.
	 */
	private Map<String, String> getParmater(String phoneNumber, String Tagprice) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("tel", phoneNumber);
		map.put("price", Tagprice);
		map.put("back_url",
				getString(R.string.pay_wap_host) + "/pay/payWapResult2Client.action");
		return map;
	}

	/**
	 * Shows the cost of the typed amount as amount × rate / 100, e.g. amount 50 with rate 98.5
	 * gives 49.25元. With no cached rate it requests one and computes in the callback; otherwise it
	 * computes at once.
	 */
	private void loadPrice() {
		String Tagprice = payNum.getText().toString();
		if (!StringUtil.isNullOrWhitespaces(Tagprice) && RegexUtils.isPositiveInteger(Tagprice)) {
			if (rate==null || rate==0) {
				// Skips the request if one is already running.
				if (!loadp) {
					loadp=true;
					showProgressBar(true);
					RateBean baseBean = new RateBean();
					baseBean.setCode("0");
					// The rate request sends a fixed number and a price of 100, not the user's
					// input.
					initAsyncTask(baseBean, Config.getConfig().getRate, getParmater("13900000000","100"),
							new BaseXmlDoing<RateBean>() {

								@Override
								public void initXmlPull(XmlPullParser pull) {

								}

								@Override
								public void startTagDo(String name,
										XmlPullParser pull, RateBean change) {
									// The rate element's price attribute carries the rate used
									// below; the result element carries the status code.
									if (name.equals("rate")) {
										change.setName(pull.getAttributeValue(null, "name"));
										change.setPrice(pull.getAttributeValue(null, "price"));
										change.setValue(pull.getAttributeValue(null, "value"));
										
									} else if (name.equals("result")) {
										change.setmCode(pull.getAttributeValue(null, "code"));
									}
								}

								@Override
								public void endTagDo(String name,
										XmlPullParser pull, RateBean object) {

								}
							}, new NewBaseAsyncTask.AsyncTaskBack<RateBean>() {

								@Override
								public void nomalBack(RateBean result) {
									showProgressBar(false);
									if (result != null) {
										if (!StringUtil.isNullOrEmpty(result.getmCode()) && result.getmCode().equalsIgnoreCase("0")) {// 成功
											try {
											  // Rereads the field because the text may have
											  // changed while the request ran; a parse failure
											  // leaves the price text as it was.
											  rate = Double.parseDouble(result.getPrice().trim());
											  String Tagprice = payNum.getText().toString();
												if (!StringUtil.isNullOrWhitespaces(Tagprice)&& RegexUtils.isPositiveInteger(Tagprice)) {
													int p = Integer.parseInt(Tagprice.trim());
													price.setText(p*rate/100+"元");
												}
											} catch (Exception e) {
											}
										}
									}
									// Cleared whatever the result, so the next loadPrice can
									// retry.
									loadp=false;
								}

								@Override
								public void errorBack(String error) {
									showProgressBar(false);
									loadp=false;
								}

								@Override
								public void backPress() {
									showProgressBar(false);
									loadp=false;
								}
							});
				}
			}else{
            // Cached-rate path: no request, cost computed directly.
            try {
            	int p = Integer.parseInt(Tagprice.trim());
				price.setText(p*rate/100+"元");
			} catch (Exception e) {
			}
			}
		}else{
			ToastUtils.showToast(this, "填写正确的充值金额");
		}
		
	}

	/**
	 * Bound to the pay button; checks the number, then the amount as a positive integer, then
	 * either fetches a payment code or, when one is already held, opens the payment page with it.
	 */
	public void paySure(View view) {
		String phone = phoneNo.getText().toString();
		if (!StringUtil.isMobileNO(phone)) {
			ToastUtils.showToast(this, "请填写正确的手机号码");
			return;
		}
		String Tagprice = payNum.getText().toString();
		if (StringUtil.isNullOrWhitespaces(Tagprice) || !RegexUtils.isPositiveInteger(Tagprice)) {
			ToastUtils.showToast(this, "填写正确的充值金额");
			return;
		}
		if (StringUtil.isNullOrWhitespaces(payInfo)) {
			getPayCode(phone, Tagprice);
		} else {
			CenterInetnt.startPage(PayTTaoWapActivity.this, "110", payInfo,
					"充值", payInfo, null, null);
		}
	}

	@Override
	protected void onResume() {
		// Drops the held code whenever the activity returns to the foreground, so coming back from
		// the payment page requires a new code.
		super.onResume();
		payInfo = "";
		order_id = "";
	}

	/**
	 * Requests a payment code for the number and amount from paymentwap. The parser takes code and
	 * msg from result, the id from order, and the text node right after the content start tag as
	 * the payment content.
	 */
	private void getPayCode(String phone, String price) {
		if (StringUtil.isNullOrWhitespaces(payInfo)) {
			ResultBean bean = new ResultBean();
			bean.setPhone(phone);
			initAsyncTask(bean, Config.getConfig().paymentwap,
					getParmater(bean.getPhone(), price),
					new BaseXmlDoing<ResultBean>() {

						@Override
						public void initXmlPull(XmlPullParser pull) {

						}

						@Override
						public void startTagDo(String name,
								XmlPullParser pull, ResultBean object) {
							if (name.equals("result")) {
								object.setMcode(pull.getAttributeValue(
										null, "code"));
								object.setMessage(pull.getAttributeValue(
										null, "msg"));
							} else if (name.equals("order")) {
								object.setOrder_id(pull.getAttributeValue(
										null, "id"));
							} else if (name.equals("content")) {
								try {
									// Moves the parser onto the text inside content so getText
									// returns it.
									pull.next();
									object.setMmsg(pull.getText());
								} catch (XmlPullParserException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}

						@Override
						public void endTagDo(String name,
								XmlPullParser pull, ResultBean object) {

						}
					}, new NewBaseAsyncTask.AsyncTaskBack<ResultBean>() {

						@Override
						public void nomalBack(ResultBean result) {
							if (result != null) {
								if (!StringUtil.isNullOrEmpty(result.getMcode()) && result.getMcode().equalsIgnoreCase("0")) {// 成功
									payInfo = result.getMmsg();
									order_id = result.getOrder_id();
									if (!StringUtil.isNullOrWhitespaces(payInfo)) {
										// With payInfo now set, paySure takes its else branch and
										// opens the payment page.
										paySure(findViewById(R.id.payButton));
									}else{
										getToastPop("支付信息获取失败，请重试！");
									}
								} else {// 失败
									if (!StringUtil.isNullOrEmpty(result.getMessage())) {
										getToastPop(result.getMessage());
									}else{
										getToastPop("支付信息获取失败，请重试！");
									}
								}
							}else{
								getToastPop("支付信息获取失败，请重试！");
							}
						}

						@Override
						public void errorBack(String error) {
							// payInfo stays empty here, so the next tap on pay requests a code
							// again.
							ToastUtil.showMessage(PayTTaoWapActivity.this,
									error);
						}

						@Override
						public void backPress() {
						}
					});
		}
	}

	
	private void showProgressBar(boolean visible) {
		if (visible) {
			progressBar.setVisibility(View.VISIBLE);
		}else{
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Six preset amounts from 10 to 200, all unchecked; list order is grid order.
	 */
	private List<PriceBean> checkAdd() {
		List<PriceBean> beans = new ArrayList<PriceBean>();
		PriceBean bean1 = new PriceBean("10元", 10, false);
		PriceBean bean2 = new PriceBean("20元", 20, false);
		PriceBean bean3 = new PriceBean("30元", 30, false);
		PriceBean bean4 = new PriceBean("50元", 50, false);
		PriceBean bean5 = new PriceBean("100元", 100, false);
		PriceBean bean6 = new PriceBean("200元", 200, false);
		beans.add(bean1);
		beans.add(bean2);
		beans.add(bean3);
		beans.add(bean4);
		beans.add(bean5);
		beans.add(bean6);
		return beans;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the system contact picker with request code 0, handled in onActivityResult.
		case R.id.cardcharge_edittext_imageview:
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_PICK);
			intent.setData(ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(intent, 0);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 0:
				ContentResolver reContentResolverol = getContentResolver();
				Uri contactData = data.getData();
				Cursor cursor = reContentResolverol.query(contactData, null,
						null, null, null);
				if (cursor != null) {
					// Kept as the ID when the picked contact row cannot be read.
					String contactId = "-1";
					if (cursor != null) {
						cursor.moveToFirst();
						int columnIndex;
						if (!cursor.isAfterLast()) {
							columnIndex = cursor.getColumnIndex("_id");
							contactId = cursor.getString(columnIndex);
						}
						cursor.close();
					}

					// Looks up the contact's phone numbers by CONTACT_ID; each row overwrites the
					// field, so with several numbers the last one read remains, with the cursor at
					// its end.
					Cursor phone = reContentResolverol
							.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
									ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = "
											+ contactId, null, null);
					while (phone.moveToNext()) {
						int phoneColumnIndex = phone
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
						contactPhone = phone.getString(phoneColumnIndex);
						phoneNo.setText(contactPhone);
						phoneNo.setSelection(contactPhone.length());
					}
					phone.close();

				}
				break;
			// Request code 10 drops the held payment code, as onResume does.
			case 10:
				payInfo = "";
				order_id = "";
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Passes resource 0 to ArrayAdapter because getView inflates pay_num_item itself and reuses
	 * rows through a ViewHolder tag.
	 */
	private class ListAdapter extends ArrayAdapter<PriceBean> {
		private Context mContext;

		public ListAdapter(Context context, List<PriceBean> objects) {
			super(context, 0, objects);
			mContext = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			PriceBean item = getItem(position);
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.pay_num_item, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (holder == null) {
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(holder);
			}
			// Checked amount: white text on recharge_btn_normal; unchecked: black text on
			// recharge_item_normal.
			if (item.isCheck()) {
				holder.name.setTextColor(getResources().getColor(R.color.white));
				holder.name.setBackgroundResource(R.drawable.recharge_btn_normal);
			}else{
				holder.name.setTextColor(getResources().getColor(R.color.black));
				holder.name.setBackgroundResource(R.drawable.recharge_item_normal);
			}
			ViewHolder holder2 = (ViewHolder) convertView.getTag();
			holder2.name.setText(item.getName());
			return convertView;
		}
	}

	final static class ViewHolder {
		TextView name;
	}

	/**
	 * Runs after each amount edit, including edits made by code; only afterTextChanged does work.
	 */
	TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String phone = phoneNo.getText().toString();
			// Amount and price are cleared while the number is not a valid mobile number.
			if (!StringUtil.isMobileNO(phone)) {
				ToastUtils.showToast(PayTTaoWapActivity.this,"请填写正确的手机号码");
				payNum.setText("");
				price.setText("");
			}
			String s1 = payNum.getText().toString();
			// Empty amount clears all checks and returns before pricing and before the payment
			// code reset below.
			if ("".equalsIgnoreCase(s1)) {
				for (PriceBean bean : beans) {
					bean.setCheck(false);
				}
				adapter.notifyDataSetChanged();
				return;
			}
			// Accepts whole numbers 1 to 500 without leading zeros: "7", "45", "499" and "500"
			// match; "0", "05" and "501" do not.
			String regex = "^([1-9]|[1-9][0-9]|[1-4][0-9][0-9]|500)$";
			Pattern p = Pattern.compile(regex);
			Matcher m = p.matcher(s1);
			// Checks the preset equal to the amount (none for, say, 45) and updates the price.
			if (m.matches()) {
				int i = Integer.parseInt(payNum.getText().toString());
				for (PriceBean bean : beans) {
					if (bean.getValue()!=i) {
						bean.setCheck(false);
					}else{
						bean.setCheck(true);
					}
				}
				loadPrice();
				adapter.notifyDataSetChanged();
			} else {
				// Out-of-range text is cleared after 300 ms, with a toast giving the allowed range
				// and every check removed.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						payNum.setText("");
						price.setText("");
						ToastUtil.showMessage(PayTTaoWapActivity.this, "请输入1元-500元的金额");
						for (PriceBean bean : beans) {
							bean.setCheck(false);
						}
						adapter.notifyDataSetChanged();
					}
				}, 300);
			}
			// A changed amount discards any fetched payment code so paySure requests one for the
			// new amount.
			payInfo = "";
			order_id = "";
		}
	};
}
