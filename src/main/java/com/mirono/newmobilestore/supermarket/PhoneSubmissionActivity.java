/*
 * Confirmation screen for a phone order: it shows the details carried in the intent from
 * PhoneOrderSubmissionActivity and, when the button is pressed, posts them to the configured
 * orderSubmission address. The server's XML reply is read into a ResultBean, and its message is
 * shown in a Popup whose close button ends the activity.
 */
package com.mirono.newmobilestore.supermarket;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.bean.ResultBean;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.util.Popup;

import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class PhoneSubmissionActivity extends BaseActivity implements
		View.OnClickListener {

	Popup pop;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.fm_phone_submission);
		setTitleText("确定订单");
		TextView textView = (TextView) findViewById(R.id.fm_phone_submission_textView1);
		textView.setText(getIntent().getStringExtra("name"));

		TextView textView1 = (TextView) findViewById(R.id.fm_phone_submission_textView2);
		// Price and count are int extras, so a missing one becomes 0; the total shown is their
		// product, so 1999 × 2 gives "￥3998".
		int price = getIntent().getIntExtra("price", 0);
		textView1.setText("￥" + price);

		TextView textView2 = (TextView) findViewById(R.id.fm_phone_submission_textView3);
		int count = getIntent().getIntExtra("count", 0);
		textView2.setText("×" + count);

		TextView textView3 = (TextView) findViewById(R.id.fm_phone_submission_textView4);
		textView3.setText("￥" + price * count);

		TextView textView4 = (TextView) findViewById(R.id.fm_phone_submission_textView5);
		textView4.setText(getIntent().getStringExtra("customer_name"));

		TextView textView5 = (TextView) findViewById(R.id.fm_phone_submission_textView6);
		textView5.setText(getIntent().getStringExtra("customer_tel"));

		TextView textView6 = (TextView) findViewById(R.id.fm_phone_submission_textView7);
		textView6.setText(getIntent().getStringExtra("customer_identification"));
		
		TextView textView7 = (TextView) findViewById(R.id.fm_phone_submission_textView8);
		textView7.setText(getIntent().getStringExtra("addr"));
		

		// The activity is registered only on the submit button, so onClick treats every click it
		// receives as a submission.
		findViewById(R.id.fm_phone_submission_button).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		StringBuilder builder = new StringBuilder();

		builder.append("tel=")
				.append(getIntent().getStringExtra("customer_tel"))
				.append("&tid=").append(getIntent().getStringExtra("id"))
				.append("&count=").append(getIntent().getIntExtra("count", 0))
				.append("&name=")
				.append(getIntent().getStringExtra("customer_name"))
				.append("&idcard=")
				.append(getIntent().getStringExtra("customer_identification"))
				.append("&type=").append(getIntent().getStringExtra("type"))
				.append("&comid=").append(getIntent().getStringExtra("comid"))
				.append("&addr=").append(getIntent().getStringExtra("addr"));

		// Request parameters, all taken from the intent extras; count is turned back into a string
		// because the map holds strings only.
		Map<String, String> upMap = new HashMap<String, String>();

		upMap.put("tel", getIntent().getStringExtra("customer_tel"));
		upMap.put("tid", getIntent().getStringExtra("id"));
		upMap.put("count", "" + getIntent().getIntExtra("count", 0));
		upMap.put("name", getIntent().getStringExtra("customer_name"));
		upMap.put("idcard",
				getIntent().getStringExtra("customer_identification"));
		upMap.put("type", getIntent().getStringExtra("type"));
		upMap.put("comid", getIntent().getStringExtra("comid"));
		upMap.put("addr", getIntent().getStringExtra("addr"));

		newNetLoad(Config.getConfig().orderSubmission, upMap);

	}

	/**
	 * 功能：订单提交方法
	 * 
	 * @param load_address
	 */
	private void newNetLoad(String load_address, Map<String, String> upMap) {
		// Starts with code "0"; the parser below fills the mcode and message fields of this same
		// object.
		final ResultBean resultBean = new ResultBean();
		resultBean.setCode("0");
		final NewBaseAsyncTask getAsyncTask = new NewBaseAsyncTask(false,
				resultBean, load_address, upMap,
				new BaseXmlDoing<ResultBean>() {

					@Override
					public void initXmlPull(XmlPullParser xmlPullParser) {
					}

					@Override
					public void startTagDo(String tagname,
							XmlPullParser xmlPullParser, ResultBean obj) {

						// Reads code and msg from the "result" element; msg is stored both as mmsg
						// and as the message that nomalBack displays.
						if (tagname.equals("result")) {

							resultBean.setMcode(xmlPullParser.getAttributeValue(
									null, "code"));
							resultBean.setMmsg(xmlPullParser.getAttributeValue(
									null, "msg"));

							resultBean.setMessage(xmlPullParser
									.getAttributeValue(null, "msg"));
						}
					}

					@Override
					public void endTagDo(String tagName,
							XmlPullParser xmlPullParser, ResultBean obj) {

					}
				}, new NewBaseAsyncTask.AsyncTaskBack<ResultBean>() {

					@Override
					public void nomalBack(ResultBean result) {

						String mes = "";

						// A code of "0" shows the server message, or "操作成功" when none was sent;
						// any other code shows the server message as it is; a null result shows
						// "操作失败".
						if (result != null && result.getMcode().equals("0")) {
							if (result.getMessage() != null)
								mes = result.getMessage();
							else
								mes = "操作成功";
						} else if (result != null) {
							mes = result.getMessage();
						} else
							mes = "操作失败";

						// The popup is kept in the pop field so its close listener can cancel it
						// after finishing the activity.
						pop = new Popup(PhoneSubmissionActivity.this, "提示",
								mes, new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										PhoneSubmissionActivity.this.finish();
										pop.cancel();

									}
								}, "关闭");

						pop.show();

					}

					@Override
					public void errorBack(String errorMsg) {

					}

					@Override
					public void backPress() {

					}
				});

		getAsyncTask.execute();
	}

}
