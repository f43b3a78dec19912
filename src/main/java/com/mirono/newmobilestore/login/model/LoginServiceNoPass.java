/*
 * Logs a user in by phone number alone: the number is encoded with EncryptUtils and sent with
 * smstype "1" and flag "0" to the loginNoPsw address. The XML reply is parsed the same way as in
 * LoginService, with prompt texts collected in the shared listStr. On a non-null result the plain
 * phone number is set, the bean is saved and marked logged in, and the optional callback is
 * notified. The password-login preference is then written, and no user-change broadcast is sent.
 * isHide is passed straight to NewBaseAsyncTask: false with the one-argument constructor, true
 * with the two-argument one, and as given with the three-argument one.
 */
package com.mirono.newmobilestore.login.model;

import com.mirono.mobilestore.BaseApplication;
import com.mirono.newmobilestore.base.ActivityStack;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.bean.Umeng;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.util.DateTimeUtils;
import com.mirono.newmobilestore.util.EncryptUtils;
import com.mirono.newmobilestore.util.GetVersionUtil;
import com.mirono.newmobilestore.util.LoadingDialog;
import com.mirono.newmobilestore.util.PhoneUtils;
import com.mirono.newmobilestore.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class LoginServiceNoPass {

	/**
	 * Kept unencoded: encoded only for the request parameter, and stored as is on the saved
	 * result.
	 */
	String tell;
	/**
	 * Never reassigned in this class, so the preference branch in nomalBack writes false.
	 */
	private int mflag = 1;
	private NewBaseAsyncTask asyncTask;
	/**
	 * Shared between startTagDo and nomalBack and never cleared, so repeated executeLogin calls on
	 * one instance accumulate prompts.
	 */
	List<String> listStr = new ArrayList<String>();
	private LoginBackInterface loginBackInterface;
	boolean isHide;

	public LoginServiceNoPass(String tell) {
		this.tell = tell;
	}

	public LoginServiceNoPass(String tell,
			LoginBackInterface loginBackInterface) {
		this.tell = tell;
		this.loginBackInterface = loginBackInterface;
		isHide = true;
	}

	public LoginServiceNoPass(String tell,
			LoginBackInterface loginBackInterface, boolean isHide) {
		this.tell = tell;
		this.loginBackInterface = loginBackInterface;
		this.isHide = isHide;
	}

	public void executeLogin() {
		final LoginUserBean bean = new LoginUserBean();
		// Unlike LoginService, this passes isHide as the first task argument and uses the
		// loginNoPsw address.
		asyncTask = new NewBaseAsyncTask(isHide, bean, Config.getConfig().loginNoPsw, getLogParmater(),
				new BaseXmlDoing<LoginUserBean>() {

					@Override
					public void initXmlPull(XmlPullParser mPullParser) {
					}

					@Override
					public void startTagDo(String name,
							XmlPullParser mPullParser, LoginUserBean bean) {
						// Same attribute-to-bean mapping as LoginService. A missing attribute sets
						// the field to null, which the bean's getters turn into "" or "未知".
						if (name.equals("info")) {
							bean.setCust_name(mPullParser.getAttributeValue(
									null, "cust_name"));
							bean.setNet_age(mPullParser.getAttributeValue(null,
									"net_age"));
							bean.setSm_name(mPullParser.getAttributeValue(null,
									"sm_name"));
							bean.setoInnetYear(mPullParser.getAttributeValue(
									null, "oInnetYear"));
							bean.setoNetAddDay(mPullParser.getAttributeValue(
									null, "oNetAddDay"));
							bean.setCust_level(mPullParser.getAttributeValue(
									null, "cust_level"));
							bean.setActwhite(mPullParser.getAttributeValue(null,
									"actwhite"));
							bean.setIspwd(mPullParser.getAttributeValue(null,
									"ispwd"));
							bean.setStringvTrueCode(mPullParser
									.getAttributeValue(null, "vTrueCode"));
							bean.setvTrueName(mPullParser.getAttributeValue(
									null, "vTrueName"));
							bean.setIs4gStr(mPullParser.getAttributeValue(null,
									"is4g"));
						} else if (name.equals("wxPoints")) {
							bean.setIcon(mPullParser.getAttributeValue(null,
									"icon"));
							bean.setLevel(mPullParser.getAttributeValue(null,
									"level"));
							bean.setScoreUrl(mPullParser.getAttributeValue(
									null, "url"));
						} else if (name.equals("prompt")) {
							String text = mPullParser.getAttributeValue(null,
									"text");
							// Blank and null prompt texts are skipped.
							if (!StringUtil.isNullOrWhitespaces(text)) {
								if (listStr == null) {
									listStr = new ArrayList<String>();
								}

								listStr.add(text);
							}

						}
					}

					@Override
					public void endTagDo(String name,
							XmlPullParser mPullParser, LoginUserBean bean) {

					}

				}, new NewBaseAsyncTask.AsyncTaskBack<LoginUserBean>() {

					@Override
					public void nomalBack(LoginUserBean result) {
						if (result != null) {
							result.setListStr(listStr);
							// Only the phone number is copied onto the result. Password and
							// message keep whatever the bean holds, and the bean's getters return
							// "" for these when they are empty.
							result.setLoginPhone(tell);
							LoginModel.getInstance().loginScuessSave(result);

							LoginModel.getInstance().loged();
							// UmengCount runs only when a callback was supplied, after the result
							// has been saved.
							if (loginBackInterface != null) {
								UmengCount(); //记录友盟登录统计
								loginBackInterface.loginScuess();
							}
							// 1、密码登陆成功后更改保存开关
							
								if (mflag == 0) {
									LoginModelSharePreference
											.changeIsPswLogin(
													ActivityStack.getInstance()
															.theLast(), true);
								} else {
									LoginModelSharePreference
											.changeIsPswLogin(
													ActivityStack.getInstance()
															.theLast(), false);
								}

						} else {
							// A null result counts as failure and reports a fixed message.
							if (loginBackInterface != null) {
								loginBackInterface.loginError("登录失败，请重试");
							}
						}
						// Runs after success or failure and copies any collected prompts into a
						// new LoadingDialog.s_tv array. With no prompts, s_tv is left untouched.
						if (listStr != null && listStr.size() > 0) {
							LoadingDialog.s_tv = new String[listStr.size()];
							for (int i = 0; i < listStr.size(); i++) {
								LoadingDialog.s_tv[i] = listStr.get(i);
							}
						}

					}

					@Override
					public void errorBack(String error) {
						if (loginBackInterface != null) {
							loginBackInterface.loginError(error);
						}
					}

					@Override
					public void backPress() {
						// A back press is reported as the same failure as a null result.
						if (loginBackInterface != null) {
							loginBackInterface.loginError("登录失败，请重试");
						}
					}
				});
		asyncTask.execute();

	}

	/**
	 * No password entry is sent. The phone number goes through EncryptUtils.encode with the given
	 * key, while smstype and flag are fixed strings.
	 */
	private Map<String, String> getLogParmater() {
		Map<String, String> parmater = new HashMap<String, String>();
		parmater.put(TEL, EncryptUtils.getInstance().encode(tell, "YOUR_ENCRYPT_KEY"));
		parmater.put(SMSTYPE, "1");
		parmater.put(FLAG, "0");
		return parmater;
	}

	private Map<String, String> getLoginParmater() {
		Map<String, String> parmater = new HashMap<String, String>();
		parmater.put(TEL, tell);
		parmater.put(SMSTYPE, "1");
		parmater.put(FLAG, "0");
		return parmater;
	}

	private static final String TEL = "tel";
	private static final String PSW = "psw";
	private static final String FLAG = "flag";
	private static final String SMSTYPE = "smstype";

	public interface LoginBackInterface {
		public void loginScuess();

		public void loginError(String error);
	}
	
	/**
	 * Adds a type-2 Umeng login record to BaseApplication.umengs, creating the list when it is
	 * null. The mobile number is read from LoginModel after the result has been saved.
	 */
	private void UmengCount() {
		BaseApplication baseApplication = BaseApplication.getBaseApplication();
		if (BaseApplication.umengs == null) {
			BaseApplication.umengs = new ArrayList<Umeng> ();
		} 
		String device_id = PhoneUtils.getPhoneInfo(baseApplication).getDeviceid();
		String session_id = PhoneUtils.getPhoneInfo(baseApplication).getSession_id();
		String imsi = PhoneUtils.getPhoneInfo(baseApplication).getImsi();
		String mobile = LoginModel.getInstance().getUserInfo().getLoginPhone();
		Umeng umeng = new Umeng(2);
		umeng.setSession_id(session_id);
		umeng.setDevice_id(device_id);
		umeng.setImsi(imsi);
		
		umeng.setLogin_time(DateTimeUtils.Datetime2String(DateTimeUtils.getDateTimeNow(), 4));
		umeng.setApp_version(GetVersionUtil.getVersion(baseApplication));
		umeng.setMobile(mobile);
		BaseApplication.umengs.add(umeng);
	}
}
