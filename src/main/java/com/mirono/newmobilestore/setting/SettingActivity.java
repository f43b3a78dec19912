/*
 * Builds the settings screen. It binds the layout's rows, buttons and switches, seeds each switch
 * from stored preferences or from the login and location models, and routes most clicks and the
 * push, location and login-alert switches through the numbered option dispatcher. Clicks pass
 * options 4 to 11 with a false flag, and those switches pass options 1 to 3 with their checked
 * state. For a logged-in user, onCreate also requests the login history by phone number, parses
 * the XML reply into a LoginDetailBean, shows the count and keeps the bean for the login-detail
 * screen. Dialogs share one popup field, which onDestroy cancels.
 */
package com.mirono.newmobilestore.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirono.mobilestore.BaseApplication;
import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.home.unew.flow.MagnetService;
import com.mirono.newmobilestore.login.PasswordModificationActivity;
import com.mirono.newmobilestore.login.PasswordResetActivity;
import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.update.UpdateService;
import com.mirono.newmobilestore.util.ImageUtil;
import com.mirono.newmobilestore.util.Popup;
import com.mirono.newmobilestore.util.PreferenceUtils;
import com.mirono.newmobilestore.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class SettingActivity extends BaseActivity implements
		android.view.View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private RelativeLayout setting_option1;
	private RelativeLayout setting_option2;
	private RelativeLayout setting_option3;
	private RelativeLayout setting_option4;
	private RelativeLayout setting_option5;
	private TextView setting_option6;
	private TextView setting_option7;
	private TextView setting_option8;
	private TextView setting_option9;
	private View setting_option10;
	private CheckBox setting_push;
	private CheckBox setting_autolocation;
	private CheckBox setting_loginalert;
	private TextView setting_cleancache;
	private Activity activity;
	private Popup popup;
	private Button setting_option11;
	/**
	 * One intent is reused for several screens: setClass only changes the target, so the bean
	 * extra added for the login-detail screen stays on it for later launches.
	 */
	private Intent mIntent;
	private TextView setting_loginnum;
	/**
	 * Read once in onCreate and sent as the "tel" parameter of the login-history request.
	 */
	private String userPhone;
	private UpdateBean updateBean;

	private CheckBox setting_opnefinger;
	private CheckBox setting_opnelogin;

	/**
	 * Preference key for the login switch, also written through the class name in
	 * onCheckedChanged.
	 */
	public static final String opneSlogin = "opneslogin";

	/**
	 * Null until a logged-in onCreate starts the request, then an empty bean, then the parsed
	 * reply if one arrives.
	 */
	private LoginDetailBean loginDetailBean;

	private LoginDetailItemBean loginDetailItemBean;

	private List<LoginDetailItemBean> loginDetailItemBeans;

	/**
	 * Extra key under which the login-detail screen receives the bean.
	 */
	public String LOGIN_DETAIL_BEAN = "LoginDetailBean";

	private static String TAG = SettingActivity.class.getName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		activity = this;
		mIntent = new Intent();
		// userPhone must be set before getLoginNum, because the request reads it.
		userPhone = LoginModel.getInstance().getUserInfo().getLoginPhone();
		setTitle();
		initView();
		// Both run after initView, since they write into views it binds.
		getCacheSize();
		getLoginNum();
	}

	private void setTitle() {
		setTitleText(R.string.setting);
	}

	private void initView() {
		setting_cleancache = (TextView) findViewById(R.id.setting_cleancache);
		setting_loginnum = (TextView) findViewById(R.id.setting_loginnum);
		setting_option1 = (RelativeLayout) findViewById(R.id.setting_option1);
		setting_option2 = (RelativeLayout) findViewById(R.id.setting_option2);
		setting_option3 = (RelativeLayout) findViewById(R.id.setting_option3);
		setting_option4 = (RelativeLayout) findViewById(R.id.setting_option4);
		setting_option5 = (RelativeLayout) findViewById(R.id.setting_option5);
		setting_option6 = (TextView) findViewById(R.id.setting_option6);
		setting_option7 = (TextView) findViewById(R.id.setting_option7);
		setting_option8 = (TextView) findViewById(R.id.setting_option8);
		setting_option9 = (TextView) findViewById(R.id.setting_option9);
		setting_option10 = findViewById(R.id.setting_option10);
		setting_option11 = (Button) findViewById(R.id.setting_option11);
		setting_option1.setOnClickListener(this);
		setting_option2.setOnClickListener(this);
		setting_option3.setOnClickListener(this);
		setting_option4.setOnClickListener(this);
		setting_option5.setOnClickListener(this);
		setting_option6.setOnClickListener(this);
		setting_option7.setOnClickListener(this);
		setting_option8.setOnClickListener(this);
		setting_option9.setOnClickListener(this);
		setting_option10.setOnClickListener(this);
		setting_option11.setOnClickListener(this);
		findViewById(R.id.setting_option71).setOnClickListener(this);
		findViewById(R.id.setting_option72).setOnClickListener(this);
		setting_push = (CheckBox) findViewById(R.id.setting_push);
		setting_autolocation = (CheckBox) findViewById(R.id.setting_autolocation);
		setting_loginalert = (CheckBox) findViewById(R.id.setting_loginalert);
		setting_opnefinger = (CheckBox) findViewById(R.id.setting_opnefinger);
		setting_opnelogin = (CheckBox) findViewById(R.id.setting_opnelogin);
		// Listeners are attached before the setChecked calls below. A box that flips from the
		// layout's state therefore fires onCheckedChanged at start-up and writes back the same
		// stored value.
		setting_push.setOnCheckedChangeListener(this);
		setting_autolocation.setOnCheckedChangeListener(this);
		setting_loginalert.setOnCheckedChangeListener(this);
		setting_opnefinger.setOnCheckedChangeListener(this);
		setting_opnelogin.setOnCheckedChangeListener(this);
		setting_push.setChecked(isNotificationEnabled());
		setting_autolocation.setChecked(BaseApplication.getBaseApplication()
				.getLocationModel().isCanLocation());
		setting_loginalert.setChecked(LoginModel.getInstance().isLogMessage());
		setting_opnefinger.setChecked(PreferenceUtils.getConfiguration()
				.getBoolean(MagnetService.opnefinger, false));
		// Like the push and auto-location switches, this one defaults to on when nothing is stored.
		setting_opnelogin.setChecked(PreferenceUtils.getConfiguration()
				.getBoolean(opneSlogin, true));
		// The logout row only becomes visible for a user logged in at creation, and this class
		// never hides it again.
		if (LoginModel.getInstance().isLogin()) {
			setting_option10.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 获取app的消息推送开关状态
	 * 
	 * @return 推送开关是否打开
	 */
	private boolean isNotificationEnabled() {
		// Push is on until a value has been saved, as the pull service reads it.
		return PreferenceUtils.getConfiguration().getBoolean(
				"SETTINGS_NOTIFICATION_ENABLED", true);
	}

	/**
	 * 设置app消息推送的开关状态
	 * 
	 * @param push
	 */
	private void setNotificationEnabled(boolean push) {
		// Must use the same key as isNotificationEnabled, or the switch would not read back what
		// it saved.
		PreferenceUtils.getConfiguration()
				.putBoolean(
						"SETTINGS_NOTIFICATION_ENABLED",
						push);
	}

	/**
	 * Guests send no request, so the count label keeps its layout text and loginDetailBean stays
	 * null.
	 */
	private void getLoginNum() {
		if (LoginModel.getInstance().isLogin()) {
			LoginDetailAsyncTask();
		}
	}

	private void getCacheSize() {
		try {
			// Any exception is printed and leaves the label's previous text, so a failed size read
			// never closes the screen.
			setting_cleancache.setText(ImageUtil
					.getDiscSize(getApplicationContext()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Each row id maps to an option number. The false flag is ignored by options 4 to 11.
		if (v.getId() == R.id.setting_option4) {
			option(4, false);
		} else if (v.getId() == R.id.setting_option5) {
			option(5, false);
		} else if (v.getId() == R.id.setting_option6) {
			option(6, false);
		} else if (v.getId() == R.id.setting_option7) {
			option(7, false);
		} else if (v.getId() == R.id.setting_option8) {
			option(8, false);
		} else if (v.getId() == R.id.setting_option9) {
			option(9, false);
		} else if (v.getId() == R.id.setting_option10) {
			option(10, false);
		} else if (v.getId() == R.id.setting_option11) {
			option(11, false);
		} else if (v.getId() == R.id.setting_option71) {// 重置
			startActivity(new Intent(getApplicationContext(),
					PasswordResetActivity.class));
		} else if (v.getId() == R.id.setting_option72) {// 修改
			// Changing the password needs a login, while the reset branch above opens for anyone.
			if (!LoginModel.getInstance().isLogin()) {
				ToastUtils.showToast(this, "该功能需要登录！");
			} else {
				startActivity(new Intent(getApplicationContext(),
						PasswordModificationActivity.class));
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes a dialog still open when the activity is destroyed. The check covers screens
		// where no option ever created one.
		if (popup != null) {
			popup.cancel();
		}
	}

	/**
	 * @param option
	 *            根据前面编号来切换不同的效果
	 */
	private void option(int option, boolean iscancel) {
		// For options 1 to 3, iscancel carries the switch's new checked state and is stored as is,
		// so true turns the feature on.
		if (option == 1) {
			// 控制是否推送
			setNotificationEnabled(iscancel);
		} else if (option == 2) {
			BaseApplication.getBaseApplication().getLocationModel()
					.setCanLocation(getApplicationContext(), iscancel);
		} else if (option == 3) {
			// 控制是否登陆提醒通知
			LoginModel.getInstance().changeLogMessage(iscancel);
		} else if (option == 4) {// 清理缓存
			// The confirm button clears the disc cache, closes the dialog, then re-reads the size
			// so the label shows the emptied cache.
			popup = new Popup(activity, "清理缓存", "是否清理缓存?", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ImageUtil.clearDiscCache();
					popup.cancel();
					getCacheSize();
				}
			}, "确认", "取消");
			popup.show();
		} else if (option == 5) {// 跳转到登录明细
			if (LoginModel.getInstance().isLogin()) {
				// If the history request has not returned, the bean still holds the empty list set
				// at request start, so the tap does nothing.
				if (loginDetailBean != null && loginDetailBean.getListItem() != null
						&& loginDetailBean.getListItem().size() != 0) {
					mIntent.setClass(getApplicationContext(),
							LoginDetailActivity.class);
					// putExtra takes the bean as an object, which compiles only because
					// LoginDetailBean is Serializable or Parcelable.
					mIntent.putExtra(LOGIN_DETAIL_BEAN, loginDetailBean);
					startActivity(mIntent);
				}
			} else {
				// Guests get a one-button notice shown through show1, unlike the two-button
				// confirmations that use show.
				popup = new Popup(activity, "温馨提示", "您还没有登录,请登录.",
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								popup.cancel();
							}
						}, "确认");
				popup.show1();
			}
		} else if (option == 6) {
			CheckUpdate();
		} else if (option == 7) {// 新手指南
			mIntent.setClass(getApplicationContext(), NewComerActivity.class);
			startActivity(mIntent);
		} else if (option == 8) {// 反馈
			if (LoginModel.getInstance().isLogin()) {
				// Feedback opens only under the same login-history condition as the login-detail
				// row.
				if (loginDetailBean != null && loginDetailBean.getListItem() != null
						&& loginDetailBean.getListItem().size() != 0) {
					mIntent.setClass(getApplicationContext(),
							NewFeedBackActivity.class);
					startActivity(mIntent);
				}
			} else {
				popup = new Popup(activity, "温馨提示", "您还没有登录,请登录.",
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								popup.cancel();
							}
						}, "确认");
				popup.show1();
			}
		} else if (option == 9) {// 关于
			mIntent.setClass(getApplicationContext(), AboutActivity.class);
			startActivity(mIntent);
		} else if (option == 10) {// 注销登录
			if (LoginModel.getInstance().isLogin()) {
				popup = new Popup(activity, "提示", "确定要注销?",
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Login data is cleared and the app logged off before the two
								// broadcasts, so receivers see the logged-out state.
								LoginModel.getInstance().loginClear();
								BaseApplication.getBaseApplication().logoff();
								Intent intent = new Intent(
										"intent_action_user_cancel");
								sendBroadcast(intent);
								Intent intent1 = new Intent(
										"intent_action_user_change");
								sendBroadcast(intent1);
								popup.cancel();
							}
						}, "确定", "取消");
				popup.show();
			}
		} else if (option == 11) {// 退出app
			popup = new Popup();
			popup.cancelAppPopup();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView.getId() == R.id.setting_push) {
			option(1, isChecked);
		} else if (buttonView.getId() == R.id.setting_autolocation) {
			option(2, isChecked);
		} else if (buttonView.getId() == R.id.setting_loginalert) {
			option(3, isChecked);
		} else if (buttonView.getId() == R.id.setting_opnefinger) {

			// Comparing with the stored value skips the service restart when nothing changed. For
			// example, at start-up a stored true makes setChecked(true) fire here with isChecked
			// true, so nothing is sent.
			boolean pOpnefinger = PreferenceUtils.getConfiguration()
					.getBoolean(MagnetService.opnefinger, false);
			if (pOpnefinger != isChecked) {
				PreferenceUtils.getConfiguration().putBoolean(
						MagnetService.opnefinger, isChecked);
				// The same explicit intent is sent twice: first with MagnetHide, then with the tag
				// overwritten to MagnetShow. Setting the package limits delivery to this app.
				Intent intent = new Intent(
						MagnetService.Action).setPackage(getPackageName());
				intent.putExtra(MagnetService.tag, MagnetService.MagnetHide);
				intent.putExtra(MagnetService.radiogrouptag, radiogroupUn);
				intent.putExtra(MagnetService.className, getClass().getName());

				startService(intent);
				intent.putExtra(MagnetService.tag, MagnetService.MagnetShow);
				startService(intent);
			}

		} else if (buttonView.getId() == R.id.setting_opnelogin) {
			// Only a preference write, so no comparison or service call is needed here.
			PreferenceUtils.getConfiguration().putBoolean(
					SettingActivity.opneSlogin, isChecked);
		}

	}

	@SuppressWarnings("unchecked")
	private void LoginDetailAsyncTask() {

		Map<String, String> map = new HashMap<String, String>();
		map.put("tel", userPhone);
		// A fresh bean with an empty list is built before the request, so each detail tag has a
		// list to append to and an older result is dropped.
		loginDetailBean = new LoginDetailBean();
		loginDetailBean.setListItem(new ArrayList<LoginDetailItemBean>());

		initAsyncTask(loginDetailBean, Config.getConfig().LOGINDETAIL, map,
				new BaseXmlDoing<LoginDetailBean>() {

					@Override
					public void startTagDo(String uri, XmlPullParser pull,
							LoginDetailBean object) {
						// For a reply such as a login tag with nums="3" and two detail children,
						// the bean ends with nums "3" and two items, and the label shows "3次".
						if (uri.equals("login")) {
							object.setTel(pull.getAttributeValue(null, "tel"));
							object.setNums(pull.getAttributeValue(null, "nums"));
						} else if (uri.equals("detail")) {
							// The field is scratch space reused for each detail tag; each item
							// stays reachable through the bean's list.
							loginDetailItemBean = new LoginDetailItemBean();
							loginDetailItemBean.setIndex(pull.getAttributeValue(
									null, "index"));
							loginDetailItemBean.setDate(pull.getAttributeValue(
									null, "date"));
							loginDetailItemBean.setTime(pull.getAttributeValue(
									null, "time"));
							object.getListItem().add(loginDetailItemBean);
						}
					}

					@Override
					public void initXmlPull(XmlPullParser pull) {

					}

					@Override
					public void endTagDo(String name, XmlPullParser pull,
							LoginDetailBean object) {

					}
				}, new NewBaseAsyncTask.AsyncTaskBack<LoginDetailBean>() {

					@Override
					public void nomalBack(LoginDetailBean b) {
						// On a null result the user sees the no-data toast, and loginDetailBean
						// keeps the empty bean from request start.
						if (b == null) {
							ToastUtils.showToast(getApplicationContext(),
									R.string.httpNoData);
						} else {
							loginDetailBean = b;
							String loginNum = b.getNums();
							Log.i(TAG, b.getMessage());
							// The label changes only when the reply carried a nums attribute.
							if (loginNum != null)
								setting_loginnum.setText(loginNum + "次");
						}
					}

					@Override
					public void backPress() {

					}

					@Override
					public void errorBack(String errorMsg) {

					}
				});
	}

	/**
	 * The version check is handed straight to UpdateService's static checkUpdate with false.
	 */
	private void CheckUpdate() {
		UpdateService.checkUpdate(false);
	}

}
