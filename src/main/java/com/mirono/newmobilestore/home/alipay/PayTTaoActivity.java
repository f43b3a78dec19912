/*
 * Recharge screen: the user picks a target phone number (the logged-in number by default, or one
 * typed or picked from contacts) and an amount from a preset grid or typed in the range 1 to 500,
 * and sees the price to pay. The price is the amount times a rate fetched once from the server and
 * cached in the static field b. paySure first fetches pay info and an order id through getPayCode,
 * whose success callback calls paySure again. A payment result message arriving at mHandler is
 * reported to the server by payReslut before payInfo and order_id are cleared. Any non-empty
 * amount edit also clears them, so the next confirmation fetches fresh pay info.
 */
package com.mirono.newmobilestore.home.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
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
import android.widget.Toast;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.base.click.BaseClick;
import com.mirono.newmobilestore.base.click.impl.ActivityJumpClick;
import com.mirono.newmobilestore.bean.BaseBean;
import com.mirono.newmobilestore.bean.ResultBean;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.home.SelfGridView;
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

/**
 * 充值
 * 
 */
public class PayTTaoActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Pay info returned by getPayCode; empty or null means paySure must fetch it before paying.
	 */
	String payInfo;
	/**
	 * Order id returned with payInfo; payReslut sends the payment result to the server only while
	 * this is non-empty.
	 */
	String order_id;
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;
	/**
	 * Preset amount buttons shown in gridView; exactly one or none is marked checked, kept in step
	 * with payNum by the grid click listener and textWatcher.
	 */
	List<PriceBean> beans;

	ListAdapter adapter;

	private ImageView address;
	private EditText phoneNo;

	RadioGroup message_rg;// 本机/他人号码选择

	// 快捷图标集合
	private SelfGridView gridView;

	// 快捷图标集合结束

	// 本机号码充值
	private EditText payNum;// 输入充值金额
	TextView price;// 需要支付的金额
	View mePhonePay;
	ProgressBar progressBar;
	/**
	 * Cached rate (percent of the amount to pay), static so it is shared by every instance of this
	 * screen; null or 0 makes loadPrice fetch it from the server.
	 */
	public static Double b = null;
	/**
	 * True while a rate request is in flight, so repeated loadPrice calls don't start duplicate
	 * requests; every callback of that request resets it.
	 */
	boolean loadp =false;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// msg.obj is the raw result string; a blank status becomes "-0001", which falls
				// through to the generic failure branches here and in payReslut.
				Result resultObj = new Result((String) msg.obj);
				String resultStatus = resultObj.resultStatus;
				if (StringUtil.isNullOrWhitespaces(resultStatus)) {
					resultStatus = "-0001";
				}
				// Must run before payInfo and order_id are cleared below, because payReslut skips
				// the server report when order_id is empty.
				payReslut(resultStatus);
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(PayTTaoActivity.this, "支付成功",
							Toast.LENGTH_SHORT).show();
					payInfo = "";
					order_id = "";
				} else {
					// 判断resultStatus 为非"9000"则代表可能支付失败
					// "8000"代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(PayTTaoActivity.this, "支付结果确认中",
								Toast.LENGTH_SHORT).show();

					} else if (TextUtils.equals(resultStatus, "4000")) {

						Toast.makeText(PayTTaoActivity.this, "支付失败",
								Toast.LENGTH_SHORT).show();
					} else if (TextUtils.equals(resultStatus, "6001")) {
						Toast.makeText(PayTTaoActivity.this, "取消支付",
								Toast.LENGTH_SHORT).show();
					} else if (TextUtils.equals(resultStatus, "6002")) {
						Toast.makeText(PayTTaoActivity.this, "网络连接错误,请重试",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(PayTTaoActivity.this, "支付失败",
								Toast.LENGTH_SHORT).show();

					}
				}
				break;
			}
			case SDK_CHECK_FLAG: {
				Toast.makeText(PayTTaoActivity.this,
						"检查结果为：" + msg.obj, Toast.LENGTH_SHORT)
						.show();
				break;
			}
			default:
				break;
			}
		};
	};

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

			// An invalid phone clears payNum, which re-enters this watcher with empty text and
			// unchecks all beans; the outer call then reads the now empty payNum and returns
			// early.
			String phone = phoneNo.getText().toString();
			if (!StringUtil.isMobileNO(phone)) {

				ToastUtils.showToast(PayTTaoActivity.this, "请填写正确的手机号码");
				payNum.setText("");
				price.setText("");
			}

			String s1 = payNum.getText().toString();

			if ("".equalsIgnoreCase(s1)) {

				for (PriceBean bean : beans) {
					bean.setCheck(false);
				}
				adapter.notifyDataSetChanged();
				return;
			}

			// Accepts whole amounts 1 to 500 with no leading zero: "500" and "7" match, while "0",
			// "07" and "501" do not.
			String regex = "^([1-9]|[1-9][0-9]|[1-4][0-9][0-9]|500)$";
			Matcher m = Pattern.compile(regex).matcher(s1);

			if (m.matches()) {

				int i = Integer.parseInt(payNum.getText().toString());

				for (PriceBean bean : beans) {

					if (bean.getValue() != i) {
						bean.setCheck(false);
					} else {
						bean.setCheck(true);
					}
				}

				loadPrice();

				adapter.notifyDataSetChanged();

			} else {

				// The invalid amount is cleared 300 ms later rather than in place; that clear
				// re-enters the watcher with empty text.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						payNum.setText("");
						price.setText("");
						ToastUtil.showMessage(PayTTaoActivity.this,
								"请输入1元-500元的金额");
						for (PriceBean bean : beans) {
							bean.setCheck(false);
						}
						adapter.notifyDataSetChanged();

					}
				}, 300);

			}
			
			// Reached only for non-empty input, since the empty case returns above; any new amount
			// discards previously fetched pay info.
			payInfo="";
			order_id="";
		}

	};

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

		// 快捷按钮
		gridView = (SelfGridView) findViewById(R.id.home_bottom_gv);
		// Creating the adapter before payNum is looked up is fine, because textWatcher only runs
		// after payNum is attached.
		beans = checkAdd();
		adapter = new ListAdapter(this, beans);

		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				String phone = phoneNo.getText().toString();
				if (StringUtil.isMobileNO(phone)) {
					// 点击将当前点击的改为TRUE 其他的改为false;
					PriceBean item = (PriceBean) parent.getAdapter().getItem(
							position);
					// Tapping toggles this bean and unchecks every other bean; setting payNum then
					// runs textWatcher, which re-marks the bean whose value equals the amount and
					// recomputes the price.
					item.setCheck(!item.isCheck());
					// 判断当前对象的布尔类型，根据结果改变现实
					for (PriceBean bean : beans) {

						if (bean.getValue() != item.getValue()) {
							bean.setCheck(false);
						}
					}

					payNum.setText(String.valueOf(item.getValue()));
					adapter.notifyDataSetChanged();
				} else {
					ToastUtils.showToast(PayTTaoActivity.this, "请填写正确的手机号码");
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

		message_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				// The own-number option locks phoneNo to the login number, hides the contact
				// picker and shows the history link; the other option unlocks and clears the
				// field. phoneNo has no watcher, so these setText calls don't touch the amount.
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

		// Initial state matches the own-number option.
		phoneNo.setText(getLoginPhoneNumber());
		phoneNo.setEnabled(false);
		address.setVisibility(View.INVISIBLE);
		mePhonePay.setOnClickListener(new BaseClick(new ActivityJumpClick(
				PayHistoryActivity.class)) {
		});
	}

	/**
	 * Builds the tel and price request parameters shared by the rate and payment requests.
	 */
	private Map<String, String> getParmater(String phoneNumber, String Tagprice) {
		Map<String, String> map = new HashMap<String, String>();
		// 写参数
		map.put("tel", phoneNumber);
		map.put("price", Tagprice);
		return map;
	}

	@SuppressWarnings("deprecation")
	private void loadPrice() {
		// Example with a cached rate: amount 50 and b of 98 give 50 * 98 / 100 = 49.0, shown as
		// "49.0元".
		String Tagprice = payNum.getText().toString();
		if (StringUtil.isNullOrWhitespaces(Tagprice)
				|| !RegexUtils.isPositiveInteger(Tagprice)) {
			ToastUtils.showToast(PayTTaoActivity.this, "填写正确的充值金额");
			return;
		}
		// 需要计算价格
		if (b != null && b!=0) {
			try {
				int p = Integer.parseInt(Tagprice.trim());
				price.setText(((p * b / 100)) + "元");
			} catch (Exception e) {
			}
		} else {
			// The rate request sends fixed tel and price parameters, independent of the entered
			// number and amount.
			if(!loadp){
				
			
			loadp=true;
			showProgressBar(true);
			RateBean baseBean = new RateBean();
			baseBean.setCode("0");
			initAsyncTask(baseBean, Config.getConfig().getRate,
					getParmater("13000000000", "100"),
					new BaseXmlDoing<RateBean>() {

						@Override
						public void initXmlPull(XmlPullParser pull) {

						}

						@Override
						public void startTagDo(String tag, XmlPullParser pull,
								RateBean change) {

							// A "rate" element supplies the rate in its price attribute; a
							// "result" element supplies the status code, where "0" means success.
							if (tag.equals("rate")) {
								change.setName(pull.getAttributeValue(null, "name"));
								change.setPrice(pull
										.getAttributeValue(null, "price"));
								change.setValue(pull.getAttributeValue(null, "value"));
							} else if (tag.equals("result")) {
								change.setmCode(pull.getAttributeValue(null,
										"code"));
							}

						}

						@Override
						public void endTagDo(String tag, XmlPullParser pull,
								RateBean object) {

						}
					}, new NewBaseAsyncTask.AsyncTaskBack<RateBean>() {

						@Override
						public void nomalBack(RateBean result) {
							showProgressBar(false);
							if (result != null) {
								if (!StringUtil.isNullOrEmpty(result
										.getmCode())
										&& result.getmCode()
												.equalsIgnoreCase("0")) {
									try {
										// After the rate arrives, the price is recomputed from
										// payNum as it is now, since the user may have edited it
										// while the request ran; a parse failure leaves price
										// unchanged.
										b = Double
												.parseDouble(result.getPrice().trim());
										
										String Tagprice = payNum.getText().toString();
										if (!(StringUtil.isNullOrWhitespaces(Tagprice))
												&& RegexUtils.isPositiveInteger(Tagprice)) {
											int p = Integer.parseInt(Tagprice.trim());
											price.setText(((p * b / 100)) + "元");
										}
										
									} catch (Exception e) {
									}
								}
							}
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
					});}
		}
	}

	/**
	 * 确认支付：校验号码和金额，没有支付信息时先获取
	 */
	@SuppressLint("HandlerLeak")
	public void paySure(View view) {
		// 检查金额是否正确
		String phone = phoneNo.getText().toString();
		// The phone and amount are checked again here because this is also re-entered from
		// getPayCode's success callback with the payButton view.
		if (!StringUtil.isMobileNO(phone)) {
			ToastUtils.showToast(this, "请填写正确的手机号码");
			return;
		}
		
		String Tagprice = payNum.getText().toString();
		if (StringUtil.isNullOrWhitespaces(Tagprice)
				|| !RegexUtils.isPositiveInteger(Tagprice)) {
			ToastUtils.showToast(this, "填写正确的充值金额");
			return;
		}
		
		// With no pay info yet, getPayCode fetches it and, on success, calls this method again,
		// which then takes the else branch.
		if(StringUtil.isNullOrWhitespaces(payInfo)){
			getPayCode(phone, Tagprice);
		}else{

		getToastPop(payInfo);
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
			}

		};
		Thread payThread = new Thread(payRunnable);
		payThread.start(); }
	}

	/**
	 * 支付结果回调
	 * 
	 * @param ret_code
	 */
	private void payReslut(String ret_code) {
		String tel = phoneNo.getText().toString();
		if (StringUtil.isMobileNO(tel)) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("tel", tel);

			map.put("ret_code", ret_code);
			String error_message;
			// Status "0" is sent only for "9000"; every other code, including "6001" and "-0001",
			// is sent as "-1" with the matching message or the generic "支付失败".
			String status = "-1";
			if (TextUtils.equals(ret_code, "9000")) {
				error_message = "支付成功";
				status = "0";
			} else if (TextUtils.equals(ret_code, "8000")) {
				error_message = "正在处理中";
			} else if (TextUtils.equals(ret_code, "4000")) {
				error_message = "订单支付失败";
			} else if (TextUtils.equals(ret_code, "6002")) {
				error_message = "网络连接错误";
			} else {
				error_message = "支付失败";
			}

			map.put("error_message", error_message);
			map.put("status", status);
			if (!StringUtil.isNullOrWhitespaces(order_id)) {
				BaseBean baseBean = new BaseBean();
				map.put("order_id", order_id);
				initAsyncTask(baseBean, Config.getConfig().payResult, map,
						new BaseXmlDoing<RateBean>() {

							@Override
							public void initXmlPull(XmlPullParser pull) {

							}

							@Override
							public void startTagDo(String tag,
									XmlPullParser pull, RateBean change) {
							}

							@Override
							public void endTagDo(String tag,
									XmlPullParser pull, RateBean object) {
							}
						}, new NewBaseAsyncTask.AsyncTaskBack<RateBean>() {

							@Override
							public void nomalBack(RateBean result) {
							}

							@Override
							public void errorBack(String error) {

							}

							@Override
							public void backPress() {
							}
						});
			}
		}
	}

	private void getPayCode(String phone, String price) {
		// Skipped while pay info is already held, so at most one set of pay info is kept until it
		// is cleared.
		if (StringUtil.isNullOrWhitespaces(payInfo)) {
			ResultBean bean = new ResultBean();
			bean.setPhone(phone);
			initAsyncTask(bean, Config.getConfig().payment,
					getParmater(bean.getPhone(), price),
					new BaseXmlDoing<ResultBean>() {

						@Override
						public void initXmlPull(XmlPullParser pull) {

						}

						@Override
						public void startTagDo(String tag, XmlPullParser pull,
								ResultBean object) {

							// Reads the status code and message from "result", the order id from
							// "order", and the text node after the "content" start tag as the pay
							// info; next() moves the parser onto that text.
							if (tag.equals("result")) {
								object.setMcode(pull.getAttributeValue(null,
										"code"));
								object.setMessage(
										pull.getAttributeValue(null, "msg"));
							} else if (tag.equals("order")) {
								object.setOrder_id(pull.getAttributeValue(null,
										"id"));
							} else if (tag.equals("content")) {
								try {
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
						public void endTagDo(String tag, XmlPullParser pull,
								ResultBean object) {

						}
					}, new NewBaseAsyncTask.AsyncTaskBack<ResultBean>() {

						@Override
						public void nomalBack(ResultBean result) {
							if (result != null) {
								// Code "0" with non-blank content stores both payInfo and order_id
								// before paySure re-enters; otherwise the server message, or a
								// generic retry prompt, is shown.
								if (!StringUtil.isNullOrEmpty(result.getMcode())
										&& result.getMcode().equalsIgnoreCase(
												"0")) {
									payInfo = result.getMmsg();
									order_id = result.getOrder_id();
									if (!(StringUtil
											.isNullOrWhitespaces(payInfo))) {
										paySure(findViewById(R.id.payButton));
									} else {
										getToastPop("支付信息获取失败，请重试！");
									}
								} else {
									if (!StringUtil.isNullOrEmpty(result
											.getMessage())) {
										getToastPop(result.getMessage());
									} else {
										getToastPop("支付信息获取失败，请重试！");
									}
								}
							} else {
								getToastPop("支付信息获取失败，请重试！");
							}
						}

						@Override
						public void errorBack(String error) {
							ToastUtil.showMessage(PayTTaoActivity.this, error);
						}

						@Override
						public void backPress() {

						}
					});
		}
	}

	private void showProgressBar(boolean show) {
		if (show) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds the six preset amounts from 10 to 200, all inside the 1 to 500 range that textWatcher
	 * accepts, none checked at first.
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

	private class ListAdapter extends ArrayAdapter<PriceBean> {
		private Context mContext;

		public ListAdapter(Context context, List<PriceBean> objects) {
			// Resource id 0 is passed because getView inflates pay_num_item itself.
			super(context, 0, objects);
			mContext = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			PriceBean item = getItem(position);

			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.pay_num_item, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Covers a recycled view whose tag holds no holder, so a holder is always attached
			// before holder1 is read below.
			if (holder == null) {
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(holder);
			}

			// A checked bean is drawn with white text on recharge_btn_normal, and an unchecked one
			// with black text on recharge_item_normal.
			if (item.isCheck()) {
				holder.name
						.setTextColor(PayTTaoActivity.this.getResources().getColor(R.color.white));
				holder.name.setBackgroundResource(R.drawable.recharge_btn_normal);
			} else {
				holder.name
						.setTextColor(PayTTaoActivity.this.getResources().getColor(R.color.black));
				holder.name.setBackgroundResource(R.drawable.recharge_item_normal);
			}

			ViewHolder holder1 = (ViewHolder) convertView.getTag();

			holder1.name.setText(item.getName());
			return convertView;
		}

	}

	final static class ViewHolder {
		TextView name;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.cardcharge_edittext_imageview:
			// 打开系统联系人的activity。
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_PICK);
			intent.setData(ContactsContract.Contacts.CONTENT_URI);
			// Request code 0; onActivityResult doesn't check it, since this is the only activity
			// started for a result here.
			startActivityForResult(intent, 0);
			break;

		default:
			break;

		}
	}

	/**
	 * Last phone number read from the picked contact.
	 */
	String contactPhone;

	/**
	 * 系统联系人回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			ContentResolver reContentResolverol = getContentResolver();
			Uri contactData = data.getData();
			@SuppressWarnings("deprecation")
			Cursor cursor = reContentResolverol.query(contactData, null, null,
					null, null);
			if (cursor != null) {
				// Stays "-1" when the picked contact has no row, so the phone query below finds no
				// numbers and phoneNo keeps its text.
				String contactId = "-1";
				if (cursor != null) {
					cursor.moveToFirst();
					if (!cursor.isAfterLast()) {
						contactId = cursor.getString(cursor
								.getColumnIndex(ContactsContract.Contacts._ID));
					}
					cursor.close();
				}
				Cursor phone = reContentResolverol
						.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
								null,
								ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
								new String[] { contactId },
								null);

				// 取得电话号码 联系人可能有多个号码，需要遍历
				while (phone.moveToNext()) {
					// A contact with several numbers overwrites phoneNo once per number, so the
					// last one is left in the field, with the cursor placed at its end.
					contactPhone = phone
							.getString(phone
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
					// 显示在TextView上面
					phoneNo.setText(contactPhone);
					phoneNo.setSelection(contactPhone.length());
				}
				phone.close();
			}
		}
		return;
	}

}
