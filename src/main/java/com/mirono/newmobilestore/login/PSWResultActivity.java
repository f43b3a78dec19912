/*
 * Asks for the account password on a dialog-style screen and logs in through LoginModel with the
 * stored login phone number. A successful login returns the typed password to the caller as the
 * "psw" extra with RESULT_OK and closes. Cancel returns RESULT_CANCELED after removing the screen
 * from ActivityStack. A forgotten-password link jumps to PasswordResetActivity.
 */
package com.mirono.newmobilestore.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.ActivityStack;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.click.BaseClick;
import com.mirono.newmobilestore.base.click.ClickTypeInterface;
import com.mirono.newmobilestore.base.click.impl.ActivityJumpClick;
import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.login.model.LoginService;
import com.mirono.newmobilestore.login.model.LoginUserBean;
import com.mirono.newmobilestore.util.Popup;
import com.mirono.newmobilestore.util.StringUntil;

/**
 * 密码输入验证
 */
public class PSWResultActivity extends BaseActivity implements View.OnClickListener {

	private EditText code_edt;
	private Button code_btn, bt_cancle, bt_ok;
	private Popup popup;
	private LoginModel loginModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.psw_dialog_activity);
		initView();

		// Set after initView, but it is read only inside the OK click handler, so it is assigned
		// before any login can start.
		loginModel = LoginModel.getInstance();
	}

	private void initView() {
		code_btn = (Button) findViewById(R.id.code_btn);
		bt_cancle = (Button) findViewById(R.id.bt_cancle);
		bt_ok = (Button) findViewById(R.id.bt_ok);
		code_edt = (EditText) findViewById(R.id.code_edt);
		code_btn.setOnClickListener(this);
		bt_cancle.setOnClickListener(this);
		setloginDoing();
		
		View forgetPwd = findViewById(R.id.textView1_login_page);
		forgetPwd.setOnClickListener(new BaseClick(new ActivityJumpClick(PasswordResetActivity.class)) {

		});
	}

	/**
	 * Blank input shows a popup built from the login_toast strings and stops the login; any
	 * non-empty text passes, with no format check here.
	 */
	private boolean checkPwd() {
		String temp = code_edt.getText().toString();
		if (temp == null || temp.length() == 0) {
			popup = new Popup(this, getResources().getString(R.string.login_toast),
					getResources().getString(R.string.login_toast2), getResources().getString(R.string.login_toast_ok));
			popup.show();
			return false;
		}
		return true;
	}

	/*
	 *有密码登录
	 */
	private void setloginDoing() {
		bt_ok.setOnClickListener(new BaseClick(new ClickTypeInterface() {

			@Override
			public void doClick() {
				// The phone is checked before the password and && short-circuits, so a bad stored
				// number shows only its own popup.
				if (checkPhoneNumber() && checkPwd()) {
					LoginUserBean loginUserBean = new LoginUserBean();
					// Marks the request with login message "1" for a password login and sets
					// reLoginType to false.
					loginUserBean.setLoginMessage("1");
					loginUserBean.setLoginPhone(getLoginPhoneNumber());
					loginUserBean.setPassword(code_edt.getText().toString());
					loginUserBean.reLoginType=false;
					loginModel.doingLogin(loginUserBean, true, new LoginService.LoginBackInterface() {

						@Override
						public void loginScuess() {

							Intent i = new Intent();
							// The password is read from the field again when the callback runs, so
							// the caller gets the text present at the moment the login finished.
							i.putExtra("psw", code_edt.getText().toString());
							setResult(RESULT_OK, i);
							finish();

						}

						@Override
						public void loginError(String error) {

							// On failure the screen stays open so the user can retype the
							// password.
							getToastPop(error);
						}
					});
				}

			}
		}) {

		});
	}

	/**
	 * 验证手机号码
	 */
	private boolean checkPhoneNumber() {
		String temp = getLoginPhoneNumber();
		// The number comes from the base class's stored login, not from user input, which is why
		// the failure message asks the user to log in again.
		if (StringUntil.isMobileNO(temp)) {
			return true;
		} else {
			popup = new Popup(this, getResources().getString(R.string.login_toast), "手机号获得失败，请尝试重新登录",
					getResources().getString(R.string.login_toast_ok));
			popup.show();
			return false;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_cancle:
			Intent mIntent = new Intent();
			setResult(RESULT_CANCELED, mIntent);
			// Removes itself from the ActivityStack before finishing, so the stack no longer holds
			// this screen.
			ActivityStack.getInstance().removeActivity(this);
			finish();
			break;
		default:
			break;
		}
	}

}
