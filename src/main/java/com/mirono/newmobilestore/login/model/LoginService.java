/*
 * Logs a user in with the phone, password, flag and SMS type taken from the caller's
 * LoginUserBean, and parses the XML reply into a new LoginUserBean. On a non-null result it copies
 * the caller's credentials onto it, saves it through LoginModel and marks the session as logged
 * in. It then notifies the optional callback, updates the password-login preference and broadcasts
 * a user-change intent. Parser callbacks and the result callback share the listStr field, which is
 * never cleared, so calling executeLogin again on the same instance adds new prompts to the
 * earlier ones.
 */
package com.mirono.newmobilestore.login.model;

import android.content.Intent;

import com.mirono.mobilestore.BaseApplication;
import com.mirono.newmobilestore.base.ActivityStack;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.bean.Umeng;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.util.DateTimeUtils;
import com.mirono.newmobilestore.util.GetVersionUtil;
import com.mirono.newmobilestore.util.LoadingDialog;
import com.mirono.newmobilestore.util.PhoneUtils;
import com.mirono.newmobilestore.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class LoginService {
	private LoginUserBean mBean;
	/**
	 * 1 by default and 0 when a constructor gets isHide true. It is sent as the "flag" parameter
	 * and, after success, chooses the preference value written.
	 */
	private int mflag = 1;
	private NewBaseAsyncTask asyncTask;
	/**
	 * Filled by startTagDo with each non-blank "prompt" text, and read in nomalBack once parsing
	 * has finished.
	 */
	List<String> listStr = new ArrayList<String>();
	/**
	 * Null when the first constructor is used. Every use checks for null, so the callbacks and the
	 * Umeng record are then skipped.
	 */
	private LoginBackInterface loginBackInterface;

	public LoginService(LoginUserBean mBean, boolean isHide) {
		this.mBean = mBean;
		if (isHide) {
			mflag = 0;
		}
	}

	public LoginService(LoginUserBean mBean, boolean isHide,
			LoginBackInterface loginBackInterface) {
		this.mBean = mBean;
		if (isHide) {
			mflag = 0;
		}
		this.loginBackInterface = loginBackInterface;
	}

	public void executeLogin() {
		final LoginUserBean bean = new LoginUserBean();
		asyncTask = new NewBaseAsyncTask(bean, Config.getConfig().LOGINURL,
		 getLogParmater(), new BaseXmlDoing<LoginUserBean>() {

		 @Override
		 public void initXmlPull(XmlPullParser mPullParser) {
		 }

		 @Override
		 public void startTagDo(String name, XmlPullParser mPullParser,
		 LoginUserBean bean) {
		 // Absent attributes come back as null from getAttributeValue. setStringvTrueCode and
		 // setIs4gStr turn two of these strings into boolean flags.
		 if (name.equals("info")) {
		 bean.setCust_name(mPullParser.getAttributeValue(null, "cust_name"));
		 bean.setNet_age(mPullParser.getAttributeValue(null, "net_age"));
		 bean.setSm_name(mPullParser.getAttributeValue(null, "sm_name"));
		 bean.setoInnetYear(mPullParser.getAttributeValue(null,
		 "oInnetYear"));
		 bean.setoNetAddDay(mPullParser.getAttributeValue(null,
		 "oNetAddDay"));
		 bean.setCust_level(mPullParser.getAttributeValue(null,
		 "cust_level"));
		 bean.setActwhite(mPullParser.getAttributeValue(null, "actwhite"));
		 bean.setIspwd(mPullParser.getAttributeValue(null, "ispwd"));
		 bean.setStringvTrueCode(mPullParser.getAttributeValue(null,
		 "vTrueCode"));
		 bean.setvTrueName(mPullParser.getAttributeValue(null, "vTrueName"));
		 bean.setIs4gStr(mPullParser.getAttributeValue(null, "is4g"));
		 }else if(name.equals("wxPoints")){
			 bean.setIcon(mPullParser.getAttributeValue(null, "icon"));
			 bean.setLevel(mPullParser.getAttributeValue(null,"level"));
			 bean.setScoreUrl(mPullParser.getAttributeValue(null,"url"));
		 }else if (name.equals("prompt")) {
		 String text = mPullParser.getAttributeValue(null, "text");
		 // Null or whitespace-only prompts are dropped. The list is re-created only if it has been
		 // set to null.
		 if (!StringUtil.isNullOrWhitespaces(text)) {
		 if (listStr == null) {
		 listStr = new ArrayList<String>();
		 }

		 listStr.add(text);
		 }

		 }
		 }

		 @Override
		 public void endTagDo(String name, XmlPullParser mPullParser,
		 LoginUserBean bean) {

		 }
		 
		 
		 }, new NewBaseAsyncTask.AsyncTaskBack<LoginUserBean>() {
		
		 @Override
		 public void nomalBack(LoginUserBean result) {
		 if (result != null) {
		 // startTagDo never sets phone, password or message, so these are copied from the caller's
		 // bean before LoginModel saves the result.
		 result.setListStr(listStr);
		 result.setPassword(mBean.getPassword());
		 result.setMessage(mBean.getMessage());
		 result.setLoginPhone(mBean.getLoginPhone());
		 LoginModel.getInstance().loginScuessSave(result);
		
		 LoginModel.getInstance().loged();
		 // The Umeng record and the success callback both depend on a callback having been
		 // supplied. UmengCount reads the user info after loginScuessSave and loged have run.
		 if (loginBackInterface != null) {
		 UmengCount();//记录友盟登录统计
		 loginBackInterface.loginScuess();
		 }
		 // 1、密码登陆成功后更改保存开关
		 if (mBean.reLoginType) {
		 if (mflag == 0) {
		 LoginModelSharePreference.changeIsPswLogin(
		 ActivityStack.getInstance().theLast(), true);
		 } else {
		 LoginModelSharePreference.changeIsPswLogin(
		 ActivityStack.getInstance().theLast(), false);
		 }
		
		 }
		 // 2、发送登录成功广播
		 Intent uIntent = new Intent("intent_action_user_change");
		 ActivityStack.getInstance().theLast().sendBroadcast(uIntent);
		
		 } else {
			 if (loginBackInterface != null) {
				 loginBackInterface.loginError("登录失败，请重试");
			 }
		 }
		 // Runs on both success and failure. For example, two prompts replace LoadingDialog.s_tv
		 // with a new array of length 2, while no prompts leave s_tv as it was.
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
		 if (loginBackInterface != null) {
		 loginBackInterface.loginError("登录失败，请重试");
		 }
		 }
		 });
		 asyncTask.execute();
	}

	private void test() {
		 LoginUserBean result=new LoginUserBean();
		 result.setPassword(mBean.getPassword());
		 result.setMessage(mBean.getMessage());
		 result.setLoginPhone(mBean.getLoginPhone());
		 LoginModel.getInstance().loginScuessSave(result);
	}

	/**
	 * Builds the request parameters. The getters return "" rather than null for phone, password
	 * and loginMessage, and mflag becomes "0" or "1".
	 */
	private Map<String, String> getLogParmater() {
		Map<String, String> parmater = new HashMap<String, String>();
		parmater.put(TEL, mBean.getLoginPhone());
		parmater.put(PSW, mBean.getPassword());
		parmater.put(FLAG, String.valueOf(mflag));
		parmater.put(SMSTYPE, mBean.getLoginMessage());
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
	 * Appends a type-2 Umeng entry to the application-wide BaseApplication.umengs list, creating
	 * the list when it is null. The device id, session id and IMSI come from PhoneUtils, and the
	 * mobile number from LoginModel's current user info.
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
