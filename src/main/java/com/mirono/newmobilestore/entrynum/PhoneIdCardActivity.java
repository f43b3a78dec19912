/*
 * Collects an ID card number for a chosen phone number and asks the server to lock that number
 * before going on. launchActivity passes area, number, money, obid and igid as extras, and
 * onCreate reads them back. The button checks the ID format and then the agreement checkbox before
 * initData posts pn, obid and cid to the lock URL. A non-null result opens PhoneNumInfoActivity
 * with the extras plus the ID, and any failed check or errorBack shows a popup instead.
 */
package com.mirono.newmobilestore.entrynum;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.bean.BaseBean;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.util.Popup;
import com.mirono.newmobilestore.util.StringUntil;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

// 选号后填写身份证页面
public class PhoneIdCardActivity extends BaseActivity {

	private static String TAG = PhoneIdCardActivity.class.getName();
	/**
	 * These keys are shared by launchActivity and onCreate, so renaming one side leaves the other
	 * reading null.
	 */
	private static String NUM_KEY = "num";
	private static String PRE_KEY = "money";
	private static String AREA_KEY = "area";
	private static String OBID_KEY = "obid";
	private static String  AREACODE_KEY = "igid";
	private TextView phone_idCard_Num,phone_idCard_TextView4;
	private EditText phone_idCard_EditText;
	private Button  phone_idCard_Button;
	private CheckBox phone_idCard_CheckBox;
	private Activity mActivity;
	private BaseBean baseBean;
	private String cid;
	private String phoneNum;
	private String phoneArea;
	private String phonePre;
	private String obid;
	private String igid;
	private Popup popup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phoneidcard);
		setTitleText(R.string.agreement_text0);
		mActivity = this;
		// An extra that is missing from the intent reads as null and is passed on unchanged.
		phoneNum = getIntent().getStringExtra(NUM_KEY);
		phoneArea = getIntent().getStringExtra(AREA_KEY);
		phonePre = getIntent().getStringExtra(PRE_KEY);
		obid = getIntent().getStringExtra(OBID_KEY);
		igid = getIntent().getStringExtra(AREACODE_KEY);
		initView();
	}

	private void initView() {
		phone_idCard_EditText = (EditText) findViewById(R.id.phone_idCard_EditText);
		phone_idCard_Num = (TextView) findViewById(R.id.phone_idCard_Num);
		phone_idCard_TextView4 = (TextView) findViewById(R.id.phone_idCard_TextView4);
		phone_idCard_CheckBox = (CheckBox) findViewById(R.id.phone_idCard_CheckBox);
		phone_idCard_Button = (Button) findViewById(R.id.phone_idCard_Button);
		
		phone_idCard_Num.setText(phoneNum);
		// Opens AgreementActivity with only the number and the area.
		phone_idCard_TextView4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AgreementActivity.launchActivity(PhoneIdCardActivity.this,
						phoneNum, phoneArea);
			}
		});
		phone_idCard_Button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Trimmed, so leading or trailing spaces do not fail the format check.
				cid = phone_idCard_EditText.getText().toString().trim();
				// The ID format is checked before the checkbox, so a bad number gets its own popup
				// even when the box is unchecked.
				if (StringUntil.isIDSystem(cid)) {
					if (phone_idCard_CheckBox.isChecked()) {
						initData();
					} else {
						// 提示
						popup = new Popup(mActivity, "温馨提示", "是否同意通信服务协议",
						"确定");
				        popup.show1();
					}
				} else {
					// 提示
					popup = new Popup(mActivity, "温馨提示", "请输入正确的身份证号码",
							"确定");
			        popup.show1();
				}	
			}
		});
	}
	
	private void initData() {
		// All three parse callbacks below are empty; the result is only tested for null and its
		// message logged.
		baseBean = new BaseBean();
		String url = Config.getConfig().PHONESHOP_LOCKNUMBER_PATH;
		HashMap<String, String> object = new HashMap<String, String>();
		// The request carries the chosen number, obid and the validated ID.
		object.put("pn", phoneNum);
		object.put("obid", obid);
		object.put("cid", cid);
		initAsyncTask(baseBean, url, object,
				new BaseXmlDoing<BaseBean>() {

					@Override
					public void initXmlPull(XmlPullParser pull) {

					}

					@Override
					public void startTagDo(String qName, XmlPullParser pull,
							BaseBean object) {
					}

					@Override
					public void endTagDo(String qName, XmlPullParser pull,
							BaseBean object) {

					}
				}, new NewBaseAsyncTask.AsyncTaskBack<BaseBean>() {

					@Override
					public void nomalBack(BaseBean result) {
						// A null result does nothing: there is no popup and no navigation.
						if (result != null) {
							Log.e(TAG, result.getMessage());
							// Adds cid between obid and igid, which is not the order
							// launchActivity takes its own arguments.
							PhoneNumInfoActivity.launchActivity(mActivity, phoneArea,
									phoneNum, phonePre, obid, cid, igid);
						}
					}

					@Override
					public void backPress() {

					}

					@Override
					public void errorBack(String strMsg) {
						Log.e(TAG, strMsg);
						popup = new Popup(mActivity, "温馨提示", strMsg,
								"确定");
				        popup.show1();
					}
				});
	}

	public static void launchActivity(Context c, String area, String num,
			String pre, String obid, String igid) {
		Intent intent = new Intent(c, PhoneIdCardActivity.class);
		intent.putExtra(AREA_KEY, area);
		intent.putExtra(NUM_KEY, num);
		intent.putExtra(PRE_KEY, pre);
		intent.putExtra(OBID_KEY, obid);
		intent.putExtra(AREACODE_KEY, igid);
		c.startActivity(intent);
	}
}
