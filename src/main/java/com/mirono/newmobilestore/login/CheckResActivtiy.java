/*
 * Checks a phone number's real-name registration status, then either launches an external
 * registration app or offers to download it. Pressing checkrz validates the number's format, posts
 * it as "tel" to the REALOK endpoint and parses the realqry element of the XML reply into a
 * RealLok. setvpView then shows the returned name and enables button1 only when the number is not
 * yet registered. Pressing button1 runs smrz, which depends on lok holding the last result; any
 * edit to the number clears lok and disables the button, so the check must be redone after each
 * change. A RealLok passed in the "bean" extra stands in for a finished check.
 */
package com.mirono.newmobilestore.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mirono.mobilestore.BaseApplication;
import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.login.model.RealLok;
import com.mirono.newmobilestore.speedtest.UpdateDownloadDialogActivity;
import com.mirono.newmobilestore.util.Popup;
import com.mirono.newmobilestore.util.StringUntil;
import com.mirono.newmobilestore.util.WicityUtils;

import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class CheckResActivtiy extends BaseActivity implements View.OnClickListener {
	EditText editText1_login_page;
	Button checkrz;
	Button button1;
	TextView textView2;
	RealLok lok;
	private Popup popup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rz_main);
		setTitleText(R.string.login_rztitle);
		initView();
		// When started with an earlier result, the screen shows it without making a network
		// request.
		lok = (RealLok) getIntent().getSerializableExtra("bean");

		if (lok != null) {
			editText1_login_page.setText(lok.getPhone());
			// Reading the extra a second time is needed because setText above fires the text
			// watcher, which sets lok to null.
			lok = (RealLok) getIntent().getSerializableExtra("bean");
			setvpView(lok);
		}
	}

	private void initView() {
		editText1_login_page = (EditText) findViewById(R.id.editText1_login_page);
		checkrz = (Button) findViewById(R.id.checkrz);
		button1 = (Button) findViewById(R.id.button1);
		textView2 = (TextView) findViewById(R.id.textView2);

		button1.setOnClickListener(this);
		checkrz.setOnClickListener(this);

		// button1 starts disabled and grey until a result shows the number is unregistered.
		button1.setEnabled(false);
		button1.setTextColor(getResources().getColor(R.color.gay_text));
		button1.setBackgroundResource(R.drawable.btn_gay_rc);
		editText1_login_page.addTextChangedListener(new TextWatcher() {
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
				// Any edit invalidates the earlier result: the shown name is cleared, lok is
				// dropped and button1 is greyed out.
				textView2.setText("");
				lok = null;
				button1.setEnabled(false);
				button1.setTextColor(getResources()
						.getColor(R.color.gay_text));
				button1.setBackgroundResource(R.drawable.btn_gay_rc);

				// Once exactly 11 characters are entered the keyboard is hidden; the number itself
				// is not validated here.
				if (s.length() == 11) {
					keyBoardCancle();// 隐藏键盘
				}
			}

		});
	}

	@Override
	public void keyBoardCancle() {
		// peekDecorView returns null when the window has no decor view yet, and then there is no
		// window token to hide the keyboard with.
		View view = getWindow().peekDecorView();
		// 隐藏键盘
		if (view != null) {// 防止空指针异常
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	private boolean checkPhoneNumber() {
		String temp = editText1_login_page.getText().toString();
		// On a format failure a popup is shown and no request is sent.
		if (StringUntil.isMobileNO(temp)) {
			return true;
		} else {
			popup = new Popup(CheckResActivtiy.this,
					getResources().getString(R.string.login_toast), getResources()
							.getString(R.string.login_toast1), getResources()
							.getString(R.string.login_toast_ok));
			popup.show();

			return false;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.checkrz:
			checkrzNet();
			break;
		case R.id.button1:
			smrz();
		default:
			break;
		}
	}

	/**
	 * 获取post入参
	 */
	private Map<String, String> getParmater(String phoneNumber) {
		Map<String, String> map = new HashMap<String, String>();

		map.put("tel", phoneNumber);
		return map;
	}

	private void checkrzNet() {
		if (checkPhoneNumber()) {
			// The bean carries the typed number into the request, and the reply's name and code
			// are set by the parser below.
			RealLok bean = new RealLok();
			bean.setPhone(editText1_login_page.getText().toString());
			initAsyncTask(bean, Config.getConfig().REALOK, getParmater(bean
					.getPhone()), new BaseXmlDoing<RealLok>() {

				@Override
				public void initXmlPull(XmlPullParser pull) {
				}

				@Override
				public void startTagDo(String name, XmlPullParser pull,
						RealLok object) {
					// Only the realqry element is read, taking its vTrueCode and vTrueName
					// attributes; getAttributeValue yields null for a missing attribute.
					if (pull.getName().equals("realqry")) {
						object.setStringvTrueCode((pull.getAttributeValue(
								null, "vTrueCode")));
						object.setvTrueName(pull.getAttributeValue(null,
								"vTrueName"));
					}
				}

				@Override
				public void endTagDo(String name, XmlPullParser pull,
						RealLok object) {
				}
			}, new NewBaseAsyncTask.AsyncTaskBack<RealLok>() {

				@Override
				public void nomalBack(RealLok result) {
					// A null result only shows a message and leaves lok unchanged, so button1
					// stays disabled.
					if (result == null) {
						getToastPop("没有对应信息");
					} else {
						lok = result;
						setvpView(lok);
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

	private void setvpView(RealLok lok) {
		// When vTrueCode reports the number as registered, button1 stays disabled, so registration
		// is offered only for unregistered numbers.
		if (lok != null) {
			textView2.setText(lok.getvTrueName());
			if (lok.isvTrueCode()) {
				button1.setEnabled(false);
				button1.setTextColor(getResources().getColor(R.color.gay_text));
				button1.setBackgroundResource(R.drawable.btn_gay_rc);
			} else {
				button1.setEnabled(true);
				button1.setTextColor(getResources().getColor(R.color.white));
				button1.setBackgroundResource(R.drawable.button_style_rpoint);
			}
		}
	}

	private void smrz() {
		// Requires a result with a non-empty phone. lok is null whenever the number was edited
		// after the last check.
		if (lok == null || lok.getPhone() == null
				|| "".equalsIgnoreCase(lok.getPhone())) {
			getToastPop("请先验证您的手机号");
		} else {
			if (lok.isvTrueCode()) {
				getToastPop("您已经是实名登记用户了");
			} else if (WicityUtils.isApplicationInstalled(this,
					"com.whty.smrz")) {
				// An explicit intent to a named activity in the external package. It passes the
				// verified phone, an empty password, the result flags, the returned name, the
				// CHECKRES url and the app's statistics data.
				Intent intent = new Intent();
				intent.setClassName("com.whty.smrz",
						"com.whty.smrz.main.TestRpCarpaActivity");
				intent.putExtra("tel", lok.getPhone());
				intent.putExtra("psw", "");
				intent.putExtra("ispsw", lok.isIspsw());
				intent.putExtra("isrz", lok.isvTrueCode());
				intent.putExtra("msg", lok.getvTrueName());
				intent.putExtra("url", Config.getConfig().CHECKRES);

				intent.putExtra("statistics", BaseApplication.getBaseApplication().getTongjiPost());

				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} else {
				downApk();
			}
		}
	}

	private void downApk() {
		// Asks before downloading. Confirming closes the popup and hands the smrz_apk_url resource
		// to UpdateDownloadDialogActivity with isCheck set to false.
		popup = new Popup(
				CheckResActivtiy.this,
				"温馨提示",
				"“实名登记”应用使用前需要下载大约4.8M的插件，现在需要执行下载吗？ ",
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						popup.cancel();
						Intent i = new Intent(CheckResActivtiy.this,
								UpdateDownloadDialogActivity.class);
						i.putExtra("downloadUrl",
								getString(R.string.smrz_apk_url));
						i.putExtra("isCheck", false);
						startActivity(i);
					}
				}, "确定");
		popup.show();
	}

}
