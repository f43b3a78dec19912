/*
 * Order form for one phone: it shows the phone's name and unit price from the launching intent,
 * lets the user change the quantity, and collects an address, a name, a phone number and an ID
 * number. The login phone pre-fills the phone field. The city prefix of the address comes from the
 * static LocationModel.Attribution, which is fetched by a phone-number lookup only when it is
 * still empty. On submit, the fields are checked in a fixed order and the first failure shows a
 * toast; if all pass, the same intent, now carrying the order details, starts
 * PhoneSubmissionActivity.
 */
package com.mirono.newmobilestore.supermarket;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.Location.LocationModel;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.infosearch.bean.PhoneSite;
import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.login.model.LoginUserBean;
import com.mirono.newmobilestore.util.IDNumberChecker;
import com.mirono.newmobilestore.util.StringUtil;
import com.mirono.newmobilestore.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class PhoneOrderSubmissionActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView textView1;
	private TextView textView2;

	/**
	 * Quantity, starting at 1; the minus button stops at 0, and submission refuses 0.
	 */
	private int count = 1;

	private EditText editText1;

	private TextView editText2;

	private EditText editText3;

	/**
	 * Unit price parsed once from the "price" string extra; Integer.parseInt throws if that extra
	 * is missing or not a number.
	 */
	private int price;

	private TextView fm_phone_order_b;

	private TextView fm_phone_order_a;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.fm_phone_order_submission);
		setTitleText("提交订单");

		String str = getIntent().getStringExtra("price");
		price = Integer.parseInt(str);

		textView1 = (TextView) findViewById(R.id.fm_phone_order_submission_textView1);
		textView1.setText(getIntent().getStringExtra("name"));

		fm_phone_order_b = (EditText) findViewById(R.id.fm_phone_order_submission_editText4);
		fm_phone_order_b.setHint("填写详细地址");

		// textView1 is reused here: after these lines it refers to the total-price view textView4,
		// which is the view onClick updates when the quantity changes.
		textView1 = (TextView) findViewById(R.id.fm_phone_order_submission_textView2);
		textView1.setText("￥" + price);

		textView1 = (TextView) findViewById(R.id.fm_phone_order_submission_textView4);
		textView1.setText("￥" + price);

		textView2 = (TextView) findViewById(R.id.fm_phone_order_submission_textView3);
		textView2.setText(count + "");

		fm_phone_order_a = (TextView) findViewById(R.id.fm_phone_order_a);

		findViewById(R.id.fm_phone_order_submission_button_left)
				.setOnClickListener(this);
		findViewById(R.id.fm_phone_order_submission_button_right)
				.setOnClickListener(this);
		findViewById(R.id.fm_phone_order_submission_button2)
				.setOnClickListener(this);

		// Pre-fills the phone field only when a user is logged in; otherwise the field starts
		// empty and fails the "not empty" check until it is filled.
		LoginUserBean userBean = LoginModel.getInstance().getUserInfo();

		if (userBean != null) {
			TextView text = (TextView) findViewById(R.id.fm_phone_order_submission_editText2);
			text.setText(userBean.getLoginPhone());
		}

		// The city name is cached in a static field, so only an order screen that finds it empty
		// triggers the network lookup.
		if (StringUtil.isNullOrEmpty(LocationModel.Attribution)) {
			getNumberSite();
		} else {
			fm_phone_order_a.setText(LocationModel.Attribution);
		}

	}

	/**
	 * 功能：获取位置信息
	 */
	private void getNumberSite() {
		PhoneSite phoneSite = new PhoneSite();
		Map<String, String> map = new HashMap<String, String>();
		// Looks up the city for the logged-in number; the request carries a single "tel"
		// parameter.
		map.put("tel", getLoginPhoneNumber());
		NewBaseAsyncTask getPhoneSiteTask = new NewBaseAsyncTask(false,
				phoneSite, Config.getConfig().ATTRIBUTIONURL, map,
				new BaseXmlDoing<PhoneSite>() {

					@Override
					public void initXmlPull(XmlPullParser xmlPullParser) {
					}

					@Override
					public void startTagDo(String tagname,
							XmlPullParser xmlPullParser, PhoneSite obj) {
						// Only the attributes of the "info" element are read; other tags are
						// ignored.
						if ("info".equals(tagname)) {
							obj.setCityname(xmlPullParser.getAttributeValue(
									null, "cityname"));
							obj.setCitycode(xmlPullParser.getAttributeValue(
									null, "citycode"));
							obj.setAreacode(xmlPullParser.getAttributeValue(
									null, "areacode"));
						}
					}

					@Override
					public void endTagDo(String tagName,
							XmlPullParser xmlPullParser, PhoneSite obj) {

					}
				}, new NewBaseAsyncTask.AsyncTaskBack<PhoneSite>() {

					@Override
					public void nomalBack(PhoneSite result) {

						// A null result and an error both show the same failure toast; an empty
						// city name leaves both the label and the cache untouched.
						if (result == null) {
							ToastUtils.showToast(
									PhoneOrderSubmissionActivity.this, "归属地查询失败");
							return;
						}

						if (!StringUtil.isNullOrEmpty(result.getCityname())) {
							LocationModel.Attribution = result.getCityname();
							fm_phone_order_a
									.setText(LocationModel.Attribution);
						}

					}

					@Override
					public void errorBack(String errorMsg) {
						ToastUtils.showToast(PhoneOrderSubmissionActivity.this,
								"归属地查询失败");
					}

					@Override
					public void backPress() {

					}
				});
		getPhoneSiteTask.execute();

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.fm_phone_order_submission_button_left) {

			// Example: with a price of 1999 and a count of 3, a minus click sets count to 2 and
			// the total to "￥3998".
			if (count == 0) {
				return;
			} else {
				count--;
			}
			textView2.setText(count + "");
			textView1.setText("￥" + price * count);

		} else if (v.getId() == R.id.fm_phone_order_submission_button_right) {
			count++;
			textView2.setText(count + "");
			textView1.setText("￥" + price * count);

		} else if (v.getId() == R.id.fm_phone_order_submission_button2) {
			submission();
		}
	}

	/**
	 * 功能：提交订单
	 */
	private void submission() {
		// The input views are looked up on the first submission only; editText2 is the same view
		// that onCreate pre-filled.
		if (editText1 == null) {
			editText1 = (EditText) findViewById(R.id.fm_phone_order_submission_editText1);
			editText2 = (TextView) findViewById(R.id.fm_phone_order_submission_editText2);
			editText3 = (EditText) findViewById(R.id.fm_phone_order_submission_editText3);
		}

		// Checks run in this order: detailed address, name, phone, ID number, quantity, then ID
		// format and phone format; each failure shows its own toast and returns.
		if (fm_phone_order_b == null
				|| StringUtil.isNullOrEmpty(fm_phone_order_b.getText()
						.toString())) {

			ToastUtils.showToast(PhoneOrderSubmissionActivity.this, "详细地址不能为空");
			return;
		}

		if ("".equals(editText1.getText().toString())) {
			ToastUtils.showToast(PhoneOrderSubmissionActivity.this, "姓名不能为空");
			return;
		} else if ("".equals(editText2.getText().toString())) {
			ToastUtils.showToast(PhoneOrderSubmissionActivity.this, "手机号码不能为空");
			return;
		} else if ("".equals(editText3.getText().toString())) {
			ToastUtils.showToast(PhoneOrderSubmissionActivity.this, "身份证号不能为空");
			return;
		} else if (count == 0) {
			ToastUtils.showToast(PhoneOrderSubmissionActivity.this, "数量不能为0");
			return;
		}

		if (!IDNumberChecker.isLegal(editText3.getText().toString())) {
			ToastUtils.showToast(PhoneOrderSubmissionActivity.this,
					"身份证号输入不正确,请重新输入");
			return;
		}

		if (!IDNumberChecker.isMobileNO(editText2.getText().toString())) {
			ToastUtils.showToast(PhoneOrderSubmissionActivity.this,
					"手机号输入不正确,请重新输入");
			return;
		}

		intentDate();

	}

	/**
	 * 功能：跳转提交界面
	 */
	private void intentDate() {

		// Reuses the launching intent, so its extras such as name, id, type and comid travel on;
		// "price" is replaced by the int unit price, which the next screen reads with getIntExtra.
		getIntent().setClass(this, PhoneSubmissionActivity.class);

		getIntent().putExtra("count", count);
		// The address is the cached city name followed directly by the typed detail, with no
		// separator.
		String adds = LocationModel.Attribution + fm_phone_order_b.getText().toString();
		getIntent().putExtra("addr", adds);
		getIntent().putExtra("price", price);
		getIntent().putExtra("customer_tel", editText2.getText().toString());
		getIntent().putExtra("customer_name", editText1.getText().toString());
		getIntent().putExtra("customer_identification",
				editText3.getText().toString());
		startActivity(getIntent());
	}

}
