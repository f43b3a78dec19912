/*
 * Screen where the user sets the detail-query password. It checks that both fields are filled and
 * equal, then posts the password with the login phone number to the SETQUERYPWD endpoint. On a
 * result code of "0" it returns the password to the caller with RESULT_OK. Until that succeeds,
 * the activity's result stays PRESS_BACK, which onResume sets.
 */
package com.mirono.newmobilestore.querydetaillist;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.linkurl.ParameterName;
import com.mirono.newmobilestore.util.Loading;
import com.mirono.newmobilestore.util.StringUtil;
import com.mirono.newmobilestore.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * 设置详单密码页
 */
public class SetPWDActivity extends BaseActivity implements View.OnClickListener {
	private TextView confirmBtn;
	private EditText setEditText;
	private EditText confirmEditText;
	/**
	 * Holds the confirmed password so the success callback can put it in the result intent.
	 */
	private String psdString = "";
    /**
     * Result code reported when the screen closes without a successful set.
     */
    private static int  PRESS_BACK = 1001;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_setpwd);
		initView();
	}

	private void initView() {
		setTitleText("设置详单密码");
		findViewById(R.id.title_right1).setVisibility(View.GONE);
		findViewById(R.id.title_right2).setVisibility(View.GONE);
		findViewById(R.id.title_redtag).setVisibility(View.GONE);
		confirmBtn = (TextView) findViewById(R.id.confirm);
		confirmBtn.setOnClickListener(this);
		setEditText = (EditText) findViewById(R.id.edit1);
		confirmEditText = (EditText) findViewById(R.id.edit2);
	}

	@Override
	public void onClick(View arg0) {
		// 规则一： 判断详单密码是否为空
		if (StringUtil.isNullOrWhitespaces(setEditText.getText().toString())) {
			ToastUtils.showToast(SetPWDActivity.this, "详单密码不能为空");
			return;
		}

		// 规则二：判断确认详单密码是否为空
		if (StringUtil.isNullOrWhitespaces(confirmEditText.getText().toString())) {
			ToastUtils.showToast(SetPWDActivity.this, "确认详单密码不能为空");
			return;
		}
		// 规则三：判断详单密码是否一致
		if (!setEditText.getText().toString()
				.equals(confirmEditText.getText().toString())) {
			ToastUtils.showToast(SetPWDActivity.this, "两次密码输入不一致，请重新输入");
			// On a mismatch both fields are cleared, so the user has to type both again.
			setEditText.setText("");
			confirmEditText.setText("");
			return;
		} else 
		psdString = confirmEditText.getText().toString();
		// 开始异步请求。
		
		Loading.showloading(this);
		// The response handler below fills only the code from the result element, and nothing else
		// is read from the reply.
		CheckDetailCode bean = new CheckDetailCode();
		String url = Config.getConfig().SETQUERYPWD;
		NewBaseAsyncTask baseAsyncTask = new NewBaseAsyncTask(true, bean, url,
				getParmater(psdString),
				new BaseXmlDoing<CheckDetailCode>() {

					@Override
					public void initXmlPull(XmlPullParser pull) {

					}

					@Override
					public void startTagDo(String name, XmlPullParser pull,
							CheckDetailCode object) {
						if (pull.getName().equals("result")) {
							object.setmCode(pull.getAttributeValue(null,
									"code"));
						}

					}

					@Override
					public void endTagDo(String name, XmlPullParser pull,
							CheckDetailCode object) {

					}
				}, new NewBaseAsyncTask.AsyncTaskBack<CheckDetailCode>() {

					@Override
					public void nomalBack(CheckDetailCode result) {
						Loading.dismissDialog();
						// A missing result, or any code other than "0", shows the failure toast
						// and keeps the screen open for another try.
						if (result != null
								&& result.getmCode().equalsIgnoreCase("0")) {
							ToastUtils.showToast(SetPWDActivity.this,
									"详单查询密码设置成功");
							Intent i = new Intent();
							i.putExtra("psd", psdString);
							// Replaces the PRESS_BACK result set in onResume. It must come before
							// finish so the caller receives RESULT_OK and the password extra.
							setResult(RESULT_OK, i);
							finish();
						} else {
							ToastUtils.showToast(SetPWDActivity.this, "设置失败，请重试");
						}
					}

					@Override
					public void errorBack(String error) {
						// The loading dialog is dismissed on every reply path before a toast is
						// shown.
						Loading.dismissDialog();
						ToastUtils.showToast(SetPWDActivity.this, error);

					}

					@Override
					public void backPress() {
						
					}
				});

		baseAsyncTask.execute();
	}

	/**
	 * tel is always sent. The password is added under CHECK_DETAIL_TWOPSW only when it is
	 * non-empty, which after onClick's checks it always is.
	 */
	private Map<String, String> getParmater(String twopsw) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("tel", getLoginPhoneNumber());
		if (!TextUtils.isEmpty(twopsw)) {
			map.put(ParameterName.CHECK_DETAIL_TWOPSW, twopsw);
		}
		return map;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Each resume resets the default result to PRESS_BACK, so leaving by back reports 1001
		// rather than RESULT_OK.
		setResult(PRESS_BACK);
	}
}
