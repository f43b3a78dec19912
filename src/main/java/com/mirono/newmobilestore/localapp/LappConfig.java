/*
 * Maps each shortcut label to a drawable resource and to an Activity class, and keeps a smaller
 * map of labels that may not be removed. The constructor fills all three maps. getClass and
 * getPicRes look up a label and fall back to a default when it is null or unmapped. getUnRemove
 * hands the protected map to LocalAppModel.canRemove. Labels are the same strings LocalAppModel
 * uses as app names, so a new shortcut needs an entry in both map and map2 to get its own icon and
 * screen.
 */
package com.mirono.newmobilestore.localapp;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.commonnumber.CommonNumberActivity;
import com.mirono.newmobilestore.downloadapp.DownloadActivity;
import com.mirono.newmobilestore.entrynum.PhoneNumShopActivity;
import com.mirono.newmobilestore.home.flow.FlowMainActivtiy;
import com.mirono.newmobilestore.home.freeflow.TariffLeaveActivity;
import com.mirono.newmobilestore.home.simcg.SimCgMainActivtiy;
import com.mirono.newmobilestore.infosearch.BusinessHallSearchActivity;
import com.mirono.newmobilestore.infosearch.CallBelongActivity;
import com.mirono.newmobilestore.infosearch.FamilyLoveActivity;
import com.mirono.newmobilestore.infosearch.PayHistoryActivity;
import com.mirono.newmobilestore.recharge.NewRechargeCenterActivty;
import com.mirono.newmobilestore.smsshop.SmsShopActivity;
import com.mirono.newmobilestore.specialoffer.SpecialOfferActivity;
import com.mirono.newmobilestore.speedtest.SpeedTestActivity;
import com.mirono.newmobilestore.subject.SubjectListActivity;
import com.mirono.newmobilestore.supermarket.PhoneSupermarket;
import com.mirono.newmobilestore.webview.MyWebActivity;

import java.util.HashMap;
import java.util.Map;

public class LappConfig {
	private Map<String, Integer> map=new HashMap<String, Integer>();
	
   private Map<String, Class<?>> map2=new HashMap<String, Class<?>>();
	
   private Map<String, Class<?>> unRemove=new HashMap<String, Class<?>>();

	public LappConfig() {
		initLappConfig();
	}

	/**
	 * Replaces all three maps with fresh ones before filling them, so calling this again also
	 * discards any map passed to setUnRemove.
	 */
	public void initLappConfig() {
		map = new HashMap<String, Integer>();

		map2 = new HashMap<String, Class<?>>();

		unRemove = new HashMap<String, Class<?>>();
		map.put("专题", R.drawable.service_zhuanti);
		map.put("流量转赠", R.drawable.service_flow);
		map.put("4G换卡", R.drawable.service_4gchange);
		map.put("套餐余量", R.drawable.service_freetraffic);
		map.put("移动达人", R.drawable.service_yidongdaren);
		map.put("精选推荐", R.drawable.service_paihangbang);
		map.put("测网速", R.drawable.service_cewangsu);
		map.put("充值中心", R.drawable.service_chongzhizhognxin);
		map.put("号码超市", R.drawable.service_haomachaoshi);

		map.put("应用下载", R.drawable.service_yingyongxiazai);
		map.put("手机超市", R.drawable.service_shoujichaoshi);
		map.put("短信大全", R.drawable.service_duanxinchaoshi);
		map.put("常用号码", R.drawable.service_changyonghaoma);
		map.put("归属地", R.drawable.service_guishudichaxun);
		map.put("营业厅查询", R.drawable.service_yingyeting);
		map.put("缴费历史", R.drawable.service_lishijiaofei);
		map.put("亲情网", R.drawable.service_qinqingwang);
		map.put("add", R.drawable.service_add);
		
		map2.put("专题", SubjectListActivity.class);
		map2.put("流量转赠", FlowMainActivtiy.class);
		map2.put("4G换卡", SimCgMainActivtiy.class);
		map2.put("套餐余量", TariffLeaveActivity.class);
		map2.put("移动达人", SpecialOfferActivity.class);
        map2.put("精选推荐", MyWebActivity.class);
        map2.put("测网速", SpeedTestActivity.class);
        map2.put("充值中心", NewRechargeCenterActivty.class);
        map2.put("号码超市", PhoneNumShopActivity.class);
        map2.put("应用下载", DownloadActivity.class);
        map2.put("手机超市", PhoneSupermarket.class);
        map2.put("短信大全", SmsShopActivity.class);
        map2.put("常用号码", CommonNumberActivity.class);
        map2.put("归属地", CallBelongActivity.class);
        map2.put("营业厅查询", BusinessHallSearchActivity.class);
        map2.put("缴费历史", PayHistoryActivity.class);
        map2.put("亲情网", FamilyLoveActivity.class);
        // "add" has an icon but a null class, so getClass treats it like an unknown label.
        map2.put("add", null);
		
		// Only these two labels are protected; LocalAppModel.canRemove returns false for them.
		unRemove.put("精选推荐", MyWebActivity.class);
		unRemove.put("测网速", SpeedTestActivity.class);
	}

	/**
	 * Returns DownloadActivity.class for a null label, an unknown label or a label mapped to null.
	 * For example, getClass("add") yields DownloadActivity.class and getClass("测网速") yields
	 * SpeedTestActivity.class.
	 */
	public Class<?> getClass(String temp){
		if(map2==null||map==null){
			initLappConfig();
		}
		if(temp==null||map2.get(temp)==null){
			return DownloadActivity.class;
		}
		return map2.get(temp);
	}

	public int getPicRes(String appName) {
		if (map2 == null || map == null) {
			initLappConfig();
		}
		// Checking for null before returning avoids unboxing a null Integer into int, which would
		// throw NullPointerException for an unknown name.
		if (appName == null || map.get(appName) == null) {

			return com.example.testpush.R.drawable.ic_launcher;
		}

		return map.get(appName);

	}

	public Map<String, Class<?>> getUnRemove() {
		return unRemove;
	}

	/**
	 * Replaces the protected map by reference; a later initLappConfig call swaps it back to the
	 * default two entries.
	 */
	public void setUnRemove(Map<String, Class<?>> unRemove) {
		this.unRemove = unRemove;
	}
	
   

}
