/*
 * Changes the login password of the current phone number after local checks on four fields:
 * current password, new password, its confirmation and identity card number. changePwd runs the
 * checks in a fixed order, toasts the first failure and only then calls doChanging. doChanging
 * sends tel, psw, newpsd and cid to the passwordModification endpoint. The page closes only when
 * the returned code is "0".
 */
package com.mirono.newmobilestore.login;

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
import com.mirono.newmobilestore.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;

public class PasswordModificationActivity extends BaseActivity {

	/**
	 * Fields in layout order: option1 is the current password, option2 the new one, option3 the
	 * confirmation and option4 the identity number.
	 */
	private EditText editText1, editText2, editText3, editText4;
	private Button okBt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fm_password_modification);
		setTitleText(R.string.password_modification_title);
		initView();
	}

	private void initView() {
		editText1 = (EditText) findViewById(R.id.password_modification_option1);
		editText2 = (EditText) findViewById(R.id.password_modification_option2);
		editText3 = (EditText) findViewById(R.id.password_modification_option3);
		editText4 = (EditText) findViewById(R.id.password_modification_option4);
		okBt = (Button) findViewById(R.id.password_modification_button);
		okBt.setOnClickListener(new BaseClick(new ClickTypeInterface() {

			@Override
			public void doClick() {
				changePwd();
			}
		}) {

		});
	}

	/**
	 * Returns false when the new password occurs inside the identity number or phone number, is
	 * longer than six characters, has six consecutive ascending or descending digits, or repeats
	 * one character; e.g. "135790" with an unrelated ID and phone returns true, while "111111"
	 * returns false.
	 */
	public Boolean ModfiPsd(String newpwd, String identity, String phonenum) {
		Boolean state = true;
		if (!identity.contains(newpwd) && !phonenum.contains(newpwd)) {
			if (newpwd.length() > 6) {
				state = false;
			} else if (isContinuation(newpwd)) {
				state = false;
			} else if (idRepeat(newpwd)) {
				state = false;
			}
		} else {
			state = false;
		}
		return state;
	}

	private boolean isContinuation(String pwd) {
		// Matches six digits in a row where each of the first five is followed by the next higher
		// digit, or each by the next lower one; e.g. "a234567" matches on 234567, but "123457"
		// does not.
		String exp = "(?:(?:0(?=1)|1(?=2)|2(?=3)|3(?=4)|4(?=5)|5(?=6)|6(?=7)|7(?=8)|8(?=9)){5}|(?:9(?=8)|8(?=7)|7(?=6)|6(?=5)|5(?=4)|4(?=3)|3(?=2)|2(?=1)|1(?=0)){5})\\d";
		Pattern pattern = Pattern.compile(exp);
		Matcher matcher = pattern.matcher(pwd);
		return matcher.find();

	}

	private boolean idRepeat(String pwd) {

		// Stays true unless two neighbouring characters differ, so strings of length 0 or 1 count
		// as repeated; "aaaa" gives true and "aaab" gives false.
		Boolean same = true;
		char[] ch = pwd.toCharArray();
		int l = pwd.length();
		for (int i = 0; i < l - 1; i++) {
			if (ch[i] != ch[i + 1]) {
				same = false;
				break;
			}
		}
		return same;
	}

	/**
	 * 修改密码
	 */
	private void changePwd() {

		// Checks run top to bottom and only the first failing one is toasted, so empty fields are
		// reported before length or match problems.
		if (editText1.getText().toString().equals("")) {
			getToastPop("当前密码不能为空");
		} else if (editText2.getText().toString().equals("")) {
			getToastPop("新的密码不能为空");
		} else if (editText3.getText().toString().equals("")) {
			getToastPop("确认密码不能为空");
		} else if (editText4.getText().toString().equals("")) {
			getToastPop("身份证号不能为空");
		} else if (editText1.getText().toString().length() != 6) {// 不等于6
			getToastPop("请输入六位数当前密码");
		} else if (editText1.getText().toString().equals(editText2.getText().toString())) {
			getToastPop("新密码不能和旧密码相同");
		} else if (!editText3.getText().toString().equals(editText2.getText().toString())) { // 两次输入密码不一致
			getToastPop("两次输入的密码不一致");
		} else if (editText4.getText().toString().length() != 18 && editText4.getText().toString().length() != 15
				&& !StringUntil.isIDSystem(editText4.getText().toString())) {
			getToastPop("身份证号不正确");
		} else if (editText2.getText().toString().length() != 6) {// 不等于6
			getToastPop("您输入的新密码不正确，请输入六位数字！");
		} else {
			// Arguments go in the order new password, identity number, current password, matching
			// doChanging's parameters.
			doChanging(editText2.getText().toString(), editText4.getText().toString(), editText1.getText().toString());
		}
	}

	private Map<String, String> getParmater(String newPwd, String cid, String psw) {

		Map<String, String> mPMap = new HashMap<String, String>();
		mPMap.put("tel", getLoginPhoneNumber());
		mPMap.put("psw", psw);
		mPMap.put("newpsd", newPwd);
		mPMap.put("cid", cid);
		return mPMap;
	}

	/**
	 * All three XML callbacks are empty, so this handler adds nothing to the bean; nomalBack reads
	 * its message and code.
	 */
	private void doChanging(String newPwd, String cid, String psw) {
		BaseBean bean = new BaseBean();
		initAsyncTask(bean, Config.getConfig().passwordModification, getParmater(newPwd, cid, psw),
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
						if (result != null) {
							ToastUtils.showToast(PasswordModificationActivity.this, result.getMessage());
							// The message is toasted whatever the outcome; only code "0" (ignoring
							// case) closes the page, and any other code leaves the form open for
							// another try.
							if (result.getCode().equalsIgnoreCase("0")) {
								finish();
							}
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
