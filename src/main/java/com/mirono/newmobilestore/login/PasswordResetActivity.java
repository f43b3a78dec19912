/*
 * Resets the password for a phone number in two steps. clickDo validates the phone and identity
 * number and opens CodeResultActivity with SMS type "14" under request code 0. When that screen
 * returns RESULT_OK with a non-blank smscode, onActivityResult validates the two fields again and
 * resetDo sends tel, cid and smscode to the passwordReset endpoint. The server's message is
 * toasted and the page stays open.
 */
package com.mirono.newmobilestore.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.base.click.BaseClick;
import com.mirono.newmobilestore.base.click.ClickTypeInterface;
import com.mirono.newmobilestore.bean.BaseBean;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.util.StringUntil;
import com.mirono.newmobilestore.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * 重置密码页面
 */
public class PasswordResetActivity extends BaseActivity {

	/**
	 * option1 holds the phone number and option2 the identity card number.
	 */
	private EditText editText1, editText2;
	private Button resetBt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fm_password_reset);
		setTitleText(R.string.passwordreset_title);
		resetBt = (Button) findViewById(R.id.password_reset_button);
		editText1 = (EditText ) findViewById(R.id.password_reset_option1);
		editText2 = (EditText) findViewById(R.id.password_reset_option2);
		resetBt.setOnClickListener(new BaseClick(new ClickTypeInterface() {
			public void doClick() {
				clickDo();// 重置密码
			}
		}) {

		});
	}

	/**
	 * 重置密码
	 */
	private void clickDo() {

		String temp1 = editText1.getText().toString();
		String temp2 = editText2.getText().toString();// 身份证号
		// Empty checks come before format checks, so each field gets the more specific message.
		if (temp1.equals("")) {
			getToastPop("手机号不能为空");
		} else if (!StringUntil.isMobileNO(temp1)) {
			getToastPop("手机号不正确");
		} else if (temp2.equals("")) {
			getToastPop("身份证号不能为空");
		} else if (!StringUntil.isIDSystem(temp2)) {
			getToastPop("身份证号不正确");
		} else {
			Intent intent = new Intent(this, CodeResultActivity.class);
			intent.putExtra("smstype", "14");
			intent.putExtra("phone", temp1);
			// Request code 0 is the only one onActivityResult handles.
			startActivityForResult(intent, 0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled return, or one without data, ends here with no message.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		switch (requestCode) {
		case 0:
			String smscode = data.getStringExtra("smscode");
			// A blank code is ignored silently.
			if (!StringUtil.isNullOrWhitespaces(smscode)) {
				// The fields are read again here instead of reusing the values from clickDo, so
				// the request uses the current field contents, checked with the same rules.
				String temp1 = editText1.getText().toString();
				String temp2 = editText2.getText().toString();// 身份证号
				if (temp1.equals("")) {
					getToastPop("手机号不能为空");
					return;
				} else if (!StringUntil.isMobileNO(temp1)) {
					getToastPop("手机号不正确");
					return;
				} else if (temp2.equals("")) {
					getToastPop("身份证号不能为空");
					return;
				} else if (!StringUntil.isIDSystem(temp2)) {
					getToastPop("身份证号不正确");
					return;
				} else {
					resetDo(temp1, temp2, smscode);
				}

			}
			break;

		default:
			break;
		}
	}

	private Map<String, String> getParmater(String phoneNumber, String cid, String smscode) {

		Map<String, String> mPMap = new HashMap<String, String>();
		mPMap.put("tel", phoneNumber);
		mPMap.put("cid", cid);
		mPMap.put("smscode", smscode);
		return mPMap;
	}

	private void resetDo(String phoneNumber, String cid, String smscode) {
		BaseBean bean = new BaseBean();
		initAsyncTask(bean, Config.getConfig().passwordReset, getParmater(phoneNumber, cid, smscode),
				new BaseXmlDoing<BaseBean>() {

					@Override
					public void initXmlPull(XmlPullParser pull) {

					}

					@Override
					public void startTagDo(String name, XmlPullParser pull, BaseBean object) {

					}

					@Override
					public void endTagDo(String name, XmlPullParser pull, BaseBean object) {

					}

				}, new NewBaseAsyncTask.AsyncTaskBack<BaseBean>() {

					@Override
					public void nomalBack(BaseBean result) {
						// Only the message is shown; the page is not closed for any code.
						if (result != null) {
							getToastPop(result.getMessage());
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
	}
}
