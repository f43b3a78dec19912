/*
 * Shows a dialog-style screen where the user requests an SMS code for the logged-in phone number
 * and then has the server check it. On success it hands the caller's "bundle" extra back with
 * RESULT_OK. onCreate first requires a stored phone number; otherwise it opens LoginActivity and
 * closes. It then registers an SMS content observer whose handler fills the code field from a
 * matching incoming message. The send button runs getCodeNet, which starts a 60 s countdown on the
 * button through initButton and restores the button if sending fails, while the OK button runs
 * checkCodeNet.
 */
package com.mirono.newmobilestore.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.ActivityStack;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.login.model.RealLok;
import com.mirono.newmobilestore.sms.SmsContentObserver;
import com.mirono.newmobilestore.sms.SmsInfo;
import com.mirono.newmobilestore.sms.SmsManager;
import com.mirono.newmobilestore.util.StringUtil;
import com.mirono.newmobilestore.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class CodeCheckResultActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Bundle passed in by the caller; it is put back unchanged into the result Intent once the
	 * code checks out.
	 */
	Bundle bundle;
	private TextView dialog_content;
	private Button code_btn;
	CountDownTimer countDownTimer;
	private Button bt_cancle;
	private Button bt_ok;

	private EditText code_edt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.code_dialog_activity);
		// Optional message text; when non-blank it is made visible in dialog_content, otherwise
		// that view keeps its layout visibility.
		String content = getIntent().getStringExtra("content");
		initView();
		bundle = getIntent().getBundleExtra("bundle");
		// Without a stored login phone number no code can be sent or checked, so the user is sent
		// to LoginActivity and this screen is removed from ActivityStack before finishing.
		if (!ishashPhoneNumber()) {
			Intent i = new Intent(CodeCheckResultActivity.this,
					LoginActivity.class);
			startActivity(i);
			ActivityStack.getInstance().removeActivity(this);
			finish();
		} else {
			{
				// The observer reports SMS database changes to smshandler, which scans messages
				// and fills code_edt; it is only registered on this branch, which is why onDestroy
				// checks for null.
				observer = new SmsContentObserver(smshandler);
				getContentResolver().registerContentObserver(
						Uri.parse(SMS_URI), true, observer); // 注册监听短信数据库的变化
				if (!StringUtil.isNullOrWhitespaces(content)) {
					dialog_content.setVisibility(View.VISIBLE);
					dialog_content.setText(content);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// observer stays null when onCreate redirected to login, so unregistering is skipped then.
		if (observer != null) {
			getContentResolver().unregisterContentObserver(
					observer);
		}
	}

	private void initView() {
		code_btn = (Button) findViewById(R.id.code_btn);
		bt_cancle = (Button) findViewById(R.id.bt_cancle);
		bt_ok = (Button) findViewById(R.id.bt_ok);
		code_edt = (EditText) findViewById(R.id.code_edt);

		code_btn.setOnClickListener(this);
		bt_ok.setOnClickListener(this);
		bt_cancle.setOnClickListener(this);

		dialog_content = (TextView) findViewById(R.id.dialog_content);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.code_btn:
			getCode();
			break;
		// Cancel returns RESULT_CANCELED with an empty Intent and closes without touching the
		// countdown.
		case R.id.bt_cancle:
			Intent mIntent = new Intent();
			setResult(RESULT_CANCELED, mIntent);
			finish();
			break;
		case R.id.bt_ok:
			// Blank input is rejected locally with a toast and no request is sent.
			if (StringUtil.isNullOrWhitespaces(code_edt.getText().toString())) {
				ToastUtils.showToast(CodeCheckResultActivity.this, "请输入验证码");
			} else {
				checkCodeNet(code_edt.getText().toString());
			}
			break;
		default:
			break;
		}
	}

	private void checkCodeNet(String code) {
		RealLok bean = new RealLok();
		bean.setCode("0");
		String url = Config.getConfig().checkSignCode;
		initAsyncTask(bean, url, getCheckParmater(code),
				new BaseXmlDoing<RealLok>() {
					@Override
					public void initXmlPull(XmlPullParser pull) {

					}

					@Override
					public void startTagDo(String name, XmlPullParser pull,
							RealLok object) {
						// Only the code and phone attributes of the result element are read into
						// the RealLok; other tags are ignored.
						if (pull.getName().equals("result")) {
							object.setmCode(pull.getAttributeValue(null,
									"code"));
							object.setPhone(pull.getAttributeValue(null,
									"phone"));
						}

					}

					@Override
					public void endTagDo(String name, XmlPullParser pull,
							RealLok object) {

					}
				}, new NewBaseAsyncTask.AsyncTaskBack<RealLok>() {

					@Override
					public void nomalBack(RealLok result) {
						// A result code of "0" (any case) counts as success and returns RESULT_OK
						// plus the original bundle. Otherwise the server's message is toasted when
						// present, falling back to a generic failure toast, and the dialog stays
						// open for another try.
						if (result != null
								&& result.getmCode().equalsIgnoreCase("0")) {
							Intent i = new Intent();
							i.putExtra("bundle", bundle);
							setResult(RESULT_OK, i);
							ActivityStack.getInstance().removeActivity(
									CodeCheckResultActivity.this);
							finish();
						} else if (result != null
								&& !StringUtil.isNullOrWhitespaces(result
										.getMessage())) {
							ToastUtils.showToast(CodeCheckResultActivity.this,
									result.getMessage());
						} else {
							ToastUtils.showToast(CodeCheckResultActivity.this,
									"验证码失败，请重试！");
						}

					}

					@Override
					public void errorBack(String error) {
						// Errors only show a toast; the entered code stays in the field.
						getToastPop(error);

					}

					@Override
					public void backPress() {

					}
				});
	}

	/**
	 * 获取手机号，正确则获取验证码
	 */
	private void getCode() {
		// A blank login phone number means no request can be built, so the screen closes instead
		// of sending.
		String ph = getLoginPhoneNumber();
		if (StringUtil.isNullOrWhitespaces(ph)) {
			ToastUtils.showToast(CodeCheckResultActivity.this, "请求失败，请重试！");
			finish();
		} else {
			getCodeNet();
		}

	}

	/**
	 * 校验验证码的请求参数
	 * 
	 * @param code
	 * @return
	 */
	private Map<String, String> getCheckParmater(String code) {
		Map<String, String> map = new HashMap<String, String>();
		// The same login phone number used to request the code is sent with it, so the server can
		// match code to number.
		map.put("tel", getLoginPhoneNumber());
		map.put("smscode", code);
		return map;
	}

	/**
	 * 获取验证码的请求参数
	 * 
	 * @return
	 */
	private Map<String, String> getParmater() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("tel", getLoginPhoneNumber());
		return map;
	}

	/**
	 * 网络获取
	 */
	private void getCodeNet() {
		// The countdown starts before the request so the button cannot be pressed again while it
		// is pending; the failure paths call initButton(true) to re-enable it.
		initButton(false);
		RealLok bean = new RealLok();
		bean.setCode("0");
		String url = Config.getConfig().getSignCode;
		initAsyncTask(bean, url, getParmater(),
				new BaseXmlDoing<RealLok>() {
					@Override
					public void initXmlPull(XmlPullParser pull) {

					}

					@Override
					public void startTagDo(String name, XmlPullParser pull,
							RealLok object) {
						if (pull.getName().equals("result")) {
							object.setmCode(pull.getAttributeValue(null,
									"code"));
						}

					}

					@Override
					public void endTagDo(String name, XmlPullParser pull,
							RealLok object) {

					}
				}, new NewBaseAsyncTask.AsyncTaskBack<RealLok>() {

					@Override
					public void nomalBack(RealLok result) {
						// On success the button stays in countdown and the server message is
						// toasted; any other result restores the button at once.
						if (result != null
								&& result.getmCode().equalsIgnoreCase("0")) {
							ToastUtils.showToast(CodeCheckResultActivity.this,
									result.getMessage());
						} else {
							ToastUtils.showToast(CodeCheckResultActivity.this,
									"下发验证码失败，请重试");
							initButton(true);
						}

					}

					@Override
					public void errorBack(String error) {
						getToastPop(error);
						initButton(true);
					}

					@Override
					public void backPress() {

					}
				});

	}

	/**
	 * 恢复按钮（onEnd 为 true）或开始 60 秒倒计时
	 * 
	 * @param onEnd
	 */
	private void initButton(boolean onEnd) {

		// Calling onFinish directly resets the button text and style immediately, then cancel
		// stops the old timer so no later tick overwrites them.
		if (onEnd) {
			if (countDownTimer != null) {
				countDownTimer.onFinish();
				countDownTimer.cancel();
			}
			code_btn.setClickable(true);
			code_btn.setText("获取验证码");
			drawableColorFilter(code_btn, false);
		} else {

			if (countDownTimer != null) {
				countDownTimer.onFinish();
				countDownTimer.cancel();
			}
			// 60,000 ms total with a tick every 1,000 ms; each tick keeps the button disabled and
			// shows whole seconds left, e.g. 42,500 ms remaining shows "42s再次获取".
			countDownTimer = new CountDownTimer(60 * 1000, 1000) {

				@Override
				public void onTick(long millisUntilFinished) {
					code_btn.setText(millisUntilFinished / 1000 + "s再次获取");
					code_btn.setClickable(false);
					drawableColorFilter(code_btn, true);
				}

				@Override
				public void onFinish() {
					code_btn.setClickable(true);
					code_btn.setText("获取验证码");
					drawableColorFilter(code_btn, false);
				}
			}.start();
		}
	}

	/**
	 * isFilter true gives the countdown look (button_style3_a, green_off text); false restores the
	 * idle look (button_style3_b, blue_color_line text).
	 */
	private void drawableColorFilter(Button v, boolean isFilter) {
		if (!isFilter) {
			v.setBackgroundResource(R.drawable.button_style3_b);
			v.setTextColor(getResources().getColor(R.color.blue_color_line));
		} else {
			v.setBackgroundResource(R.drawable.button_style3_a);
			v.setTextColor(getResources().getColor(R.color.green_off));
		}
	}

	// ---------------------------------------------------------------------------接收短信
	private SmsContentObserver observer;
	final String SMS_URI = "content://sms/";
	private List<SmsInfo> smsInfoList;

	String smsVcode;

	/**
	 * Set only when a message in the current scan yielded a code, and reset at the start of each
	 * scan.
	 */
	private boolean smsFlag = false;

	private Handler smshandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only messages with what == 1 trigger a scan; others are ignored.
			if (msg.what == 1) {
				smsFlag = false;
				smsInfoList = new ArrayList<SmsInfo>();
				// Messages are queried with the sender filter given here, and each is checked
				// again for a number starting with the same prefix; a null list is replaced by an
				// empty one.
				smsInfoList = SmsManager.getSmsInfo(
						CodeCheckResultActivity.this,
						new String[] { "10086" });
				if (smsInfoList == null) {
					smsInfoList = new ArrayList<SmsInfo>();
				}
				if (smsInfoList != null && smsInfoList.size() != 0) {

					for (int i = 0; i < smsInfoList.size(); i++) {
						// 短信格式：尊敬的客户，<手机号>的验证码为：<6位验证码>，请5分钟内输入验证码办理。
						if (smsInfoList
								.get(i)
								.getNumber()
								.startsWith("10086")) {
							String sms_body = smsInfoList.get(i).getBody();
							// The code is the six characters right after the six-character marker
							// 的验证码为：. If the marker starts at index 20, the code is characters 26
							// to 31 and the body must be at least 32 long. The body must also
							// contain 请您5分钟内输入验证码办理, and later matches in the list overwrite
							// earlier ones.
							int markerIndex = sms_body.lastIndexOf("的验证码为：");
							if (sms_body.contains("请您5分钟内输入验证码办理") && markerIndex >= 0 && sms_body.length() >= markerIndex + 12) {
								smsVcode = sms_body.substring(markerIndex + 6, markerIndex + 12);
								smsFlag = true;

							}

						}
					}
				}

				// The field is only overwritten when a code was found in this scan.
				if (smsFlag) {
					code_edt.setText(smsVcode);
				}
			}
		}
	};
}
