/*
 * Turns a push message's type code and links into an Android Intent for the matching screen, or
 * returns null when the code has no target. getIntentFromType is the single entry point. It picks
 * a branch by comparing the type string with the constants below. When checkIsLogin fails,
 * login-only screens are replaced by LoginActivity. Every non-null Intent gets
 * FLAG_ACTIVITY_NEW_TASK. Types 13 and 16 open web pages whose address gets appid, phone, time and
 * sign parameters, where sign is an MD5 hash of a string joining that appid, phone and time with
 * the private key. The helpers read the phone number from the LoginModel singleton, so they expect
 * its user info to be loaded.
 */
package com.mirono.newmobilestore.util;

import android.content.Context;
import android.content.Intent;

import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.base.click.impl.ActivityJumpClick;
import com.mirono.newmobilestore.commonnumber.CommonNumberActivity;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.downloadapp.DownloadActivity;
import com.mirono.newmobilestore.entrynum.PhoneNumShopActivity;
import com.mirono.newmobilestore.flowchange.FlowChangeActivity;
import com.mirono.newmobilestore.folwpresent.FlowPresentActivity;
import com.mirono.newmobilestore.folwpresent.RobFlowActivity;
import com.mirono.newmobilestore.home.exchange.DetailChangeActivity;
import com.mirono.newmobilestore.home.exchange.ExChangeActivtiy;
import com.mirono.newmobilestore.home.flow.FlowMainActivtiy;
import com.mirono.newmobilestore.home.freeflow.TariffLeaveActivity;
import com.mirono.newmobilestore.home.simcg.SimCgMainActivtiy;
import com.mirono.newmobilestore.infosearch.BusinessHallSearchActivity;
import com.mirono.newmobilestore.infosearch.CallBelongActivity;
import com.mirono.newmobilestore.infosearch.FamilyLoveActivity;
import com.mirono.newmobilestore.infosearch.PayHistoryActivity;
import com.mirono.newmobilestore.login.LoginActivity;
import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.message.MessageDetailsActivity;
import com.mirono.newmobilestore.mybill.MyBillActivity;
import com.mirono.newmobilestore.querydetaillist.QueryListActivity;
import com.mirono.newmobilestore.recharge.NewRechargeCenterActivty;
import com.mirono.newmobilestore.specialoffer.SpecialOfferActivity;
import com.mirono.newmobilestore.specialoffer.SpecialOfferDetailActivity;
import com.mirono.newmobilestore.subject.SubjectDetailActivity;
import com.mirono.newmobilestore.subject.SubjectListActivity;
import com.mirono.newmobilestore.supermarket.PhoneSupermarkActivity;
import com.mirono.newmobilestore.tariff.MyTreeTariffActivity;
import com.mirono.newmobilestore.trafficquery.TrafficQueryActivity;
import com.mirono.newmobilestore.webview.WebStart;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static constants and static methods; type codes are compared as strings with equals,
 * so "019" and "19" count as different codes.
 */
public class PushJump {
	/**
	 * push网页标识符
	 */
	public static final String WAP_STRING = "1";

	/**
	 * 消息推送跳转的key值
	 */
	public static final String KEY_ = "jumpKey";

	/****
	 * push跳转类型
	 ****/
	/**
	 * 0推送[wap外链]
	 * */
	public static final String WAP_ = "0";
	/**
	 * 1推送[应用软件]
	 * */
	private static final String SOFT_ = "1";
	/**
	 * 2推送[优惠特区]
	 * */
	private static final String PRIVILEGE_ = "2";
	/**
	 * 3推送[移动达人]
	 * */
	private static final String MOVE_ = "3";
	/**
	 * 4推送[手机]
	 * */
	private static final String PHONE_ = "4";
	/**
	 * 6推送[专题]
	 * */
	private static final String SUBJECT_ = "6";
	/**
	 * 10推送[公告提醒]
	 * */
	private static final String NOTICE_ = "10";
	/**
	 * 12推送[活动推荐]
	 * */
	private static final String EVENT_ = "12";
	/**
	 * 13推送[砸金蛋]
	 * */
	public static final String FLOW_ = "13";

	/**
	 * 换机详情
	 */
	public static final String Ex_Change = "17";

	/**
	 * 换机详情(4g)
	 */
	public static final String Ex_Change4g = "18";

	/**
	 * 流量变更
	 */
	public static final String client_llbg = "19";

	/**
	 * 我的账户
	 */
	public static final String client_wdzf = "20";

	/**
	 * 号码超市
	 */
	public static final String client_hmcs = "21";

	/**
	 * 流量赠送
	 */
	public static final String client_llzz = "22";

	/**
	 * 套餐预览
	 */
	public static final String client_tcyl = "23";

	/**
	 * 详单查询
	 */
	public static final String client_xdcx = "24";

	/**
	 * 流量查询
	 */
	public static final String client_llzq = "25";

	/**
	 * 充值中心
	 */
	public static final String client_czzx = "26";

	/**
	 * 账单查询
	 */
	public static final String client_zdcx = "27";

	/**
	 * 积分兑换
	 */
	public static final String client_jfdh = "28";

	/**
	 * 移动达人
	 */
	public static final String client_yddr = "29";

	/**
	 * 专题
	 */
	public static final String client_zt = "30";

	/**
	 * 4G换卡
	 */
	public static final String client_4ghk = "31";

	/**
	 * 亲情网
	 */
	public static final String client_qqw = "32";

	/**
	 * 应用下载
	 */
	public static final String client_yyxz = "33";

	/**
	 * 缴费历史
	 */
	public static final String client_jfls = "34";

	/**
	 * 营业厅查询
	 */
	public static final String client_yytcx = "35";

	/**
	 * 常用号码
	 */
	public static final String client_cyhm = "36";

	/**
	 * 归属地查询
	 */
	public static final String client_gsdcx = "37";

	/**
	 * 16推送[VIP领订购]
	 **/
	public static final String FLOW_Vip = "16";
	/**
	 * 补订购
	 */
	public static final String FLOW_VipNoSign = "100";

	// 未完成页面
	public static final String FLOW_NoDone = "110";
	/**
	 * 14推送[抢流量]
	 * */
	public static final String ROB_FLOW = "14";
	/**
	 * 15推送[赠送流量]
	 * */
	public static final String GANT_FLOW = "15";

	/****
	 * 签名参数所用的appid和key，签名为MD5
	 ****/
	private static final String APP_KEY = "APP_KEY_PLACEHOLDER";
	/**
	 * APP_ID is sent as the appid parameter and is also part of the signed string, while APP_KEY
	 * only enters the signed string and is never put into a parameter map.
	 */
	private static final String APP_ID = "APP_ID_PLACEHOLDER";

	/**
	 * Same as the seven-argument form with iswapLogin false, so a type 16 push received while
	 * logged out always opens its web page rather than LoginActivity.
	 */
	public static Intent getIntentFromType(Context mContext, String type,
			String linkUrl, String isWap, String wapUrl, String titleName) {
		return getIntentFromType(mContext, type, linkUrl, isWap, wapUrl,
				titleName, false);
	}

	/**
	 * Returns null for type 12, for any unknown code, and for type 0 when isWap is not "1". For
	 * example, type "0" with isWap "0" fails the first test, matches no later constant and ends
	 * with intent still null. type must be non-null because every branch calls type.equals on it,
	 * while isWap is only read when type is "0". linkUrl goes into the "uri" extra for most
	 * screens, into "d_url" for type 1 and "targetUrl" for type 10; wapUrl is used only by type 0.
	 */
	public static Intent getIntentFromType(Context mContext, String type,
			String linkUrl, String isWap, String wapUrl, String titleName,
			boolean iswapLogin) {
		Intent intent = null;
		if (type.equals(WAP_) && isWap.equals(WAP_STRING)) {
			System.out.println("wap外链内容!");
			intent = WebStart.getWebIntent(mContext, titleName, wapUrl, false);
		} else if (type.equals(SOFT_)) {// 应用软件
			System.out.println("应用软件!");
			intent = new Intent(mContext, ActivityJumpClick.class);
			intent.putExtra("d_url", linkUrl);
		} else if (type.equals(PRIVILEGE_)) {// 优惠特区详情
			System.out.println("优惠特区!");
			intent = new Intent(mContext, SpecialOfferDetailActivity.class);
			intent.putExtra("uri", linkUrl);
		} else if (type.equals(MOVE_)) {// 移动达人详情
			System.out.println("移动达人!");
			intent = new Intent(mContext, SpecialOfferActivity.class);
			intent.putExtra("uri", linkUrl);
		} else if (type.equals(PHONE_)) {// 手机超市详情
			System.out.println("手机!");
			intent = new Intent(mContext, PhoneSupermarkActivity.class);
			intent.putExtra("uri", linkUrl);
		} else if (type.equals(SUBJECT_)) {// 专题
			System.out.println("专题!");
			intent = new Intent(mContext, SubjectDetailActivity.class);
			// The subject detail screen also receives an int "type" extra of 0 alongside the uri.
			intent.putExtra("type", 0);
			intent.putExtra("uri", linkUrl);
		} else if (type.equals(Ex_Change)) {// 17换机详情
			intent = new Intent(mContext, DetailChangeActivity.class);
			intent.putExtra("uri", linkUrl);
		} else if (type.equals(Ex_Change4g)) {// 18 4G换机
			intent = new Intent(mContext, SimCgMainActivtiy.class);
			intent.putExtra("uri", linkUrl);
		} else if (type.equals(client_llbg)) {// 19流量变更
			// This guard repeats for every client_ code below: a logged-out user gets a bare
			// LoginActivity intent that carries neither the uri nor any record of which screen was
			// asked for.
			if (checkIsLogin()) {
				intent = new Intent(mContext, FlowChangeActivity.class);
				intent.putExtra("uri", linkUrl);
			} else {
				intent = new Intent(mContext, LoginActivity.class);
			}
		} else if (type.equals(client_wdzf)) {// 20我的账户
			if (checkIsLogin()) {
				intent = new Intent(mContext, MyTreeTariffActivity.class);
				intent.putExtra("uri", linkUrl);
			} else {
				intent = new Intent(mContext, LoginActivity.class);
			}
		} else if (type.equals(client_llzz)) {// 22流量赠送
			if (checkIsLogin()) {
				intent = new Intent(mContext, FlowMainActivtiy.class);
				intent.putExtra("uri", linkUrl);
			} else {
				intent = new Intent(mContext, LoginActivity.class);
			}
		} else if (type.equals(client_tcyl)) {// 23套餐预览
			if (checkIsLogin()) {
				intent = new Intent(mContext, TariffLeaveActivity.class);
				intent.putExtra("uri", linkUrl);
			} else {
				intent = new Intent(mContext, LoginActivity.class);
			}
		} else if (type.equals(client_xdcx)) {// 24详单查询
			if (checkIsLogin()) {
				intent = new Intent(mContext, QueryListActivity.class);
				intent.putExtra("uri", linkUrl);
			} else {
				intent = new Intent(mContext, LoginActivity.class);
			}
		} else if (type.equals(client_llzq)) {// 25流量查询
			if (checkIsLogin()) {
				intent = new Intent(mContext, TrafficQueryActivity.class);
				intent.putExtra("uri", linkUrl);
			} else {
				intent = new Intent(mContext, LoginActivity.class);
			}
		} else if (type.equals(client_czzx)) {// 26充值中心
			if (checkIsLogin()) {
				intent = new Intent(mContext, NewRechargeCenterActivty.class);
				intent.putExtra("uri", linkUrl);
			} else {
				intent = new Intent(mContext, LoginActivity.class);
			}
		} else if (type.equals(client_zdcx)) {// 27账单查询
			if (checkIsLogin()) {
				intent = new Intent(mContext, MyBillActivity.class);
				intent.putExtra("uri", linkUrl);
			} else {
				intent = new Intent(mContext, LoginActivity.class);
			}
		} else if (type.equals(client_jfdh)) {// 28积分兑换
			if (checkIsLogin()) {
				intent = new Intent(mContext, ExChangeActivtiy.class);
				intent.putExtra("uri", linkUrl);
			} else {
				intent = new Intent(mContext, LoginActivity.class);
			}
		} else if (type.equals(client_yddr)) {// 29移动达人
			if (checkIsLogin()) {
				intent = new Intent(mContext, SpecialOfferActivity.class);
				intent.putExtra("uri", linkUrl);
			} else {
				intent = new Intent(mContext, LoginActivity.class);
			}
		} else if (type.equals(client_zt)) {// 30专题
			if (checkIsLogin()) {
				intent = new Intent(mContext, SubjectListActivity.class);
				intent.putExtra("uri", linkUrl);
			} else {
				intent = new Intent(mContext, LoginActivity.class);
			}
		} else if (type.equals(client_4ghk)) {// 31四G换卡
			if (checkIsLogin()) {
				intent = new Intent(mContext, SimCgMainActivtiy.class);
				intent.putExtra("uri", linkUrl);
			} else {
				intent = new Intent(mContext, LoginActivity.class);
			}
		} else if (type.equals(client_qqw)) {// 32亲情网
			if (checkIsLogin()) {
				intent = new Intent(mContext, FamilyLoveActivity.class);
				intent.putExtra("uri", linkUrl);
			} else {
				intent = new Intent(mContext, LoginActivity.class);
			}
		} else if (type.equals(client_yyxz)) {// 33应用下载
			if (checkIsLogin()) {
				intent = new Intent(mContext, DownloadActivity.class);
				intent.putExtra("uri", linkUrl);
			} else {
				intent = new Intent(mContext, LoginActivity.class);
			}
		} else if (type.equals(client_jfls)) {// 34缴费历史
			if (checkIsLogin()) {
				intent = new Intent(mContext, PayHistoryActivity.class);
				intent.putExtra("uri", linkUrl);
			} else {
				intent = new Intent(mContext, LoginActivity.class);
			}
		} else if (type.equals(client_yytcx)) {// 35营业厅查询
			if (checkIsLogin()) {
				intent = new Intent(mContext, BusinessHallSearchActivity.class);
				intent.putExtra("uri", linkUrl);
			} else {
				intent = new Intent(mContext, LoginActivity.class);
			}
		} else if (type.equals(client_cyhm)) {// 36常用号码
			if (checkIsLogin()) {
				intent = new Intent(mContext, CommonNumberActivity.class);
				intent.putExtra("uri", linkUrl);
			} else {
				intent = new Intent(mContext, LoginActivity.class);
			}
		} else if (type.equals(client_gsdcx)) {// 37归属地查询
			if (checkIsLogin()) {
				intent = new Intent(mContext, CallBelongActivity.class);
				intent.putExtra("uri", linkUrl);
			} else {
				intent = new Intent(mContext, LoginActivity.class);
			}
		} else if (type.equals(client_hmcs)) {// 21号码超市
			if (checkIsLogin()) {
				intent = new Intent(mContext, PhoneNumShopActivity.class);
				intent.putExtra("uri", linkUrl);
			} else {
				intent = new Intent(mContext, LoginActivity.class);
			}
		} else if (type.equals(NOTICE_)) {// 公告提醒
			System.out.println("公告提醒!");
			intent = new Intent(mContext, MessageDetailsActivity.class);
			intent.putExtra("targetUrl", linkUrl);// 站内消息
		} else if (type.equals(EVENT_)) {// 活动推荐，不跳转
		} else if (type.equals(FLOW_)) {// 砸金蛋
			System.out.println("砸金蛋!");
			// get13Intent does its own login check and builds the signed web address, so no guard
			// is needed here.
			intent = get13Intent(linkUrl, mContext, titleName);
		} else if (type.equals(FLOW_Vip)) {// 领取订购
			// This is the only place iswapLogin is used; it decides what a logged-out user sees
			// for type 16.
			intent = getVipIntent(linkUrl, mContext, titleName, iswapLogin);
		} else if (type.equals(FLOW_VipNoSign)) {// 补订购
			intent = getVipNoSignIntent(linkUrl, mContext, titleName);
		} else if (type.equals(FLOW_NoDone)) {// 未完成页面
			intent = getNoDoneUrl(linkUrl, mContext, titleName);
		} else if (type.equals(ROB_FLOW)) {// 抢流量
			// Types 14 and 15 are login-gated like the client_ codes, but they pass no uri extra
			// at all.
			if (checkIsLogin()) {
				intent = new Intent(mContext, RobFlowActivity.class);
			} else {
				intent = new Intent(mContext, LoginActivity.class);
			}
		} else if (type.equals(GANT_FLOW)) {// 赠送流量
			if (checkIsLogin()) {
				intent = new Intent(mContext, FlowPresentActivity.class);
			} else {
				intent = new Intent(mContext, LoginActivity.class);
			}
		}
		// Reached with intent still null for type 12, whose branch is empty, and for any unmatched
		// code, so callers must check for null before starting an activity. FLAG_ACTIVITY_NEW_TASK
		// is required when mContext is not an Activity, such as a receiver or service context.
		if (intent != null) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return intent;
	}

	/**
	 * 砸金蛋
	 * 
	 * @param linkUrl
	 * @param mContext
	 * @return
	 */
	private static Intent get13Intent(String linkUrl, Context mContext,
			String titleName) {
		LoginModel sharedPreforenceUtil = LoginModel.getInstance();
		Intent intent;
		if (checkIsLogin()) {
			// An address with no '?' gets '?' plus the rendered parameters; one that already has a
			// query gets '&' plus them. The map is built fresh on each call, so every link carries
			// a new time and sign.
			if (linkUrl != null && linkUrl.indexOf("?") < 0) {
				linkUrl = linkUrl
						+ "?"
						+ NewBaseAsyncTask
								.getParmasUrl(getMap(sharedPreforenceUtil));
			} else {
				linkUrl = linkUrl
						+ "&"
						+ NewBaseAsyncTask
								.getParmasUrl(getMap(sharedPreforenceUtil));
			}
			// Logged-in users get the signed address opened in WebStart; logged-out users go
			// straight to LoginActivity and the address is dropped.
			intent = WebStart.getWebIntent(mContext, titleName, linkUrl, false);
		} else {// 去登录
			intent = new Intent(mContext, LoginActivity.class);
		}
		return intent;
	}

	/**
	 * 领取订购信息
	 * @param linkUrl
	 * @param mContext
	 * @param titleName
	 * @param iswapLogin
	 * @return
	 */
	private static Intent getVipIntent(String linkUrl, Context mContext,
			String titleName, boolean iswapLogin) {
		LoginModel sharedPreforenceUtil = LoginModel.getInstance();
		Intent intent;
		// 已登录则带签名参数加载页面；未登录时视地址和iswapLogin决定是否去登录
		if (checkIsLogin()) {
			// Follows the same '?' or '&' rule as get13Intent. The map comes from getMapVip, which
			// hashes with LdysHashEncrypt rather than the MD5 helper, and it is rendered by
			// getAppeanUrl rather than getParmasUrl.
			if (linkUrl != null && linkUrl.indexOf("?") < 0) {
				linkUrl = linkUrl
						+ "?"
						+ NewBaseAsyncTask
								.getAppeanUrl(getMapVip(sharedPreforenceUtil));
			} else {
				linkUrl = linkUrl
						+ "&"
						+ NewBaseAsyncTask
								.getAppeanUrl(getMapVip(sharedPreforenceUtil));
			}
			intent = WebStart.getWebIntent(mContext, titleName, linkUrl, false);
		} else {
			// Logged-out case. If Config phoneShop is non-blank, differs from the value
			// "getUrl——no url in list", and is contained in linkUrl, the page opens unsigned with
			// no login. Otherwise iswapLogin chooses between LoginActivity (true) and the unsigned
			// page (false). linkUrl must be non-null whenever phoneShop is set, because contains
			// is called on it.
			if (!StringUtil.isNullOrWhitespaces(Config.getConfig().phoneShop)
					&& !"getUrl——no url in list"
							.equalsIgnoreCase(Config.getConfig().phoneShop)
					&& linkUrl.contains(Config.getConfig().phoneShop)) {
				intent = WebStart.getWebIntent(mContext, titleName, linkUrl,
						false);
			} else if (iswapLogin) {
				intent = new Intent(mContext, LoginActivity.class);
			} else {
				intent = WebStart.getWebIntent(mContext, titleName, linkUrl,
						false);
			}
		}
		return intent;
	}

	/**
	 * 补订购，直接加载页面
	 * @param linkUrl
	 * @param mContext
	 * @param titleName
	 * @return
	 */
	private static Intent getVipNoSignIntent(String linkUrl, Context mContext,
			String titleName) {
		Intent intent;
		// Opens linkUrl as given, with no login check and no sign parameters.
		intent = WebStart.getWebIntent(mContext, titleName, linkUrl, false);

		return intent;
	}

	/**
	 * 未完成页面
	 * 
	 * @param linkUrl
	 * @param mContext
	 * @return
	 */
	private static Intent getNoDoneUrl(String linkUrl, Context mContext,
			String titleName) {
		// Same as the other web pages, except that it passes an extra true to the five-argument
		// WebStart.getWebIntent.
		Intent intent = WebStart.getWebIntent(mContext, titleName, linkUrl,
				false, true);
		return intent;
	}

	/**
	 * 获取手机号
	 * 
	 * @return
	 */
	public static String getLoginPhoneNumber() {
		// Chains through getUserInfo(), so it throws a NullPointerException if no user info is
		// loaded; ishashPhoneNumber inherits that.
		return LoginModel.getInstance().getUserInfo().getLoginPhone();
	}

	/**
	 * 是否有手机号
	 * 
	 * @return
	 */
	public static boolean ishashPhoneNumber() {
		// True only when the phone is neither null nor blank, as judged by
		// StringUtil.isNullOrWhitespaces.
		return !StringUtil.isNullOrWhitespaces(getLoginPhoneNumber());
	}

	public static boolean checkIsLogin() {
		LoginModel sharedPreforenceUtil = LoginModel.getInstance();
		// Java gives && higher precedence than ||, so this reads isLogin() || (isAutoLogin() &&
		// getUserInfo() != null). An active login passes on its own, while auto-login passes only
		// when user info exists.
		return sharedPreforenceUtil.isLogin()
				|| sharedPreforenceUtil.isAutoLogin()
				&& sharedPreforenceUtil.getUserInfo() != null;
	}

	private static String getMd5String(String string) {
		// Hashes the UTF-8 encoding of the string with the project's MD5 helper and returns its
		// hexString result; only the type 13 signature uses this.
		MD5 md5 = new MD5();
		return md5.hexString(string, Charset.forName("UTF-8"));
	}

	/**
	 * 获得签名参数
	 * 
	 * @param sharedPreforenceUtil
	 * @return
	 */
	private static Map<String, String> getMap(LoginModel sharedPreforenceUtil) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("phone", getPhoneNumber(sharedPreforenceUtil));
		map.put("appid", APP_ID);
		String time;
		// Time is read once and used for both the "time" entry and the signed string. Calling
		// getTime twice could straddle a second boundary, which would make sign disagree with the
		// time that was sent.
		time = getTime();
		map.put("time", time);
		map.put("sign",
				(getMd5String(getTempString(sharedPreforenceUtil, time))));
		return map;
	}

	/**
	 * 获得签名参数
	 * 
	 * @param sharedPreforenceUtil
	 * @return
	 */
	private static Map<String, String> getMapVip(
			LoginModel sharedPreforenceUtil) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("phone", getPhoneNumber(sharedPreforenceUtil));
		map.put("appid", APP_ID);
		String time;
		time = getTime();
		map.put("time", time);
		// Differs from getMap only in hashing the same joined string with LdysHashEncrypt, using
		// "MD5" and "UTF-8".
		map.put("sign",
				(LdysHashEncrypt.doEncrypt(
						getTempString(sharedPreforenceUtil, time), "MD5",
						"UTF-8")));
		return map;
	}

	/**
	 * 获得签名参数
	 * 
	 * @param phone
	 * @return
	 */
	public static Map<String, String> getMapVip(String phone) {
		// Public overload for callers that already hold a phone number; that phone goes unchanged
		// into both the map and the signed string, whatever the login state.
		Map<String, String> map = new HashMap<String, String>();
		map.put("phone", phone);
		map.put("appid", APP_ID);
		String time;
		time = getTime();
		map.put("time", time);
		map.put("sign",
				(LdysHashEncrypt.doEncrypt(getTempVipString(phone, time),
						"MD5", "UTF-8")));
		return map;
	}

	/**
	 * 获得参数组
	 * 
	 * @param sharedPreforenceUtil
	 * @param time
	 * @return
	 */
	private static String getTempString(LoginModel sharedPreforenceUtil,
			String time) {
		// The fields are joined in the fixed order appid, phone, time, key. The hash covers this
		// exact text, so changing the order or the separators changes every sign value.
		String tempString = "appid=" + APP_ID + "&phone="
				+ getPhoneNumber(sharedPreforenceUtil) + "&time=" + time
				+ "&key=" + APP_KEY;
		return tempString;
	}

	private static String getTempVipString(String phone, String time) {
		// Same layout as getTempString, with the phone passed in instead of read from LoginModel.
		String tempString = "appid=" + APP_ID + "&phone=" + phone + "&time="
				+ time + "&key=" + APP_KEY;
		return tempString;
	}

	/**
	 * 获得时间
	 * 
	 * @return
	 */
	private static String getTime() {
		// Produces fourteen digits, year down to second, zero-padded, in the device's default time
		// zone. A new formatter is made on each call because SimpleDateFormat instances are not
		// thread-safe to share.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		return formatter.format(curDate);
	}

	/**
	 * 获取手机号
	 * 
	 * @return
	 */
	private static String getPhoneNumber(LoginModel sharedPreforenceUtil) {
		// Same lookup as getLoginPhoneNumber, but on the LoginModel passed in, and it needs that
		// model's user info to be non-null.
		return sharedPreforenceUtil.getUserInfo().getLoginPhone();
	}
}
