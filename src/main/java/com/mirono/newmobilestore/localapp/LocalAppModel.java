/*
 * Holds the user's home shortcuts as LappBean entries with an on/off flag, persisted through
 * LappSave. On construction it either seeds a built-in catalogue on first run or loads the saved
 * list. Each addApp or removeApp call rewrites the whole list to storage. getList filters the
 * enabled entries for display and hides "测网速" and "流量转赠" unless the user qualifies through
 * LoginModel. Removal rules come from the LappConfig created in the constructor.
 */
package com.mirono.newmobilestore.localapp;

import android.content.Context;

import com.mirono.newmobilestore.login.model.LoginModel;

import java.util.ArrayList;
import java.util.List;

public class LocalAppModel {
	private Context mContext;
	private List<LappBean> allList;
	private LappConfig lappConfig;
	private final static int WANG_SU_NUMBER = 3;
	private final static int DEFULT = 5;

	public LocalAppModel(Context mContext) {
		super();
		this.mContext= mContext;
		
		setLappConfig(new LappConfig());
		init();
	}

	/**
	 * On first run the defaults are built and saved before the flag is cleared. If the flag were
	 * cleared first and save2Local never ran, later launches would read an empty stored list, and
	 * getAllAppList does not replace an empty list with defaults.
	 */
	private void init() {
		if (LappSave.getIsFirst(mContext)) {
			localAppDefult();
			save2Local();
			LappSave.changeNofirst(mContext);
		} else {

			readLocalAppList();
		}

		 
		

	}
	
	/**
	 * Returns true when the given count differs from the catalogue size. With the 16 default
	 * entries, getCanAddList(16) is false and getCanAddList(12) is true.
	 */
	public boolean getCanAddList(int size) {

		return size != getAllAppList().size() ;
	}

	/**
	 * Keeps enabled entries in catalogue order. Beyond its flag, "测网速" also needs iscw and "流量转赠"
	 * also needs checkIs4g.
	 */
	public List<LappBean> getAddList(boolean iscw) {
		List<LappBean> list = new ArrayList<LappBean>();
		for (int i = 0; i < getAllAppList().size(); i++) {
			if (getAllAppList().get(i).isAdd()) {
				if (getAllAppList().get(i).getAppName().equals("测网速")) {
					
					  if (iscw){
							list.add(getAllAppList().get(i));
					   
					}
				  
				} else if (getAllAppList().get(i).getAppName().equals("流量转赠")) {
					if (checkIs4g()) {
						
						list.add(getAllAppList().get(i));
						
					}

				} else {
					list.add(getAllAppList().get(i));
				}

			}
		}

		return list;
	}

	

	/**
	 * Sets the flag on every entry whose name matches, so duplicates all change, then saves the
	 * full list. An unknown name changes nothing but still triggers a save.
	 */
	public void addApp(String temp) {
		for (int i = 0; i < getAllList().size(); i++) {
			if (getAllList().get(i).getAppName().equals(temp)) {
				getAllList().get(i).setAdd(true);
			}
		}
		save2Local();
	}

	public void removeApp(String temp) {

		for (int i = 0; i < getAllList().size(); i++) {
			if (getAllList().get(i).getAppName().equals(temp)) {
				getAllList().get(i).setAdd(false);
			}
		}
		save2Local();
	}

	/**
	 * Goes through getAllAppList, so a null list is replaced by the default catalogue before it is
	 * stored.
	 */
	public void save2Local() {
		LappSaveBean t = new LappSaveBean();
		t.setList(getAllAppList());
		LappSave.saveLocalAppList(mContext, t);
	}

	private void readLocalAppList() {

		setAllList(LappSave.getLocalAppList(mContext));

	}

	
	private void localAppDefult() {

		List<LappBean> list = getAllAppList();
		for (int i = 0; i < list.size(); i++) {

		}
		setAllList(list);

	}

	/**
	 * The speed-test entry shows if either the server whitelist check or hasCWS is true. Example
	 * with the defaults and no login: 12 entries are enabled, "测网速" and "流量转赠" drop out, so
	 * getList(false) returns 10.
	 */
	public List<LappBean> getList(boolean hasCWS) {
		List<LappBean> list = new ArrayList<LappBean>();

		if (!(checkHasCeWangSu() || hasCWS)) {
			list.addAll(getAddList(false));
		} else {

			list.addAll(getAddList(true));
		}

		return list;
	}

	

	/**
	 * Both checks return false when nobody is logged in, so the gated entries stay hidden for
	 * guests.
	 */
	public boolean checkIs4g() {
		 LoginModel instance = LoginModel.getInstance();
		 if(instance.isLogin()){
			 return instance.getUserInfo().isIs4g();
		 }
		return false;
	}

	public boolean checkHasCeWangSu() {
		 LoginModel instance = LoginModel.getInstance();
		 if(instance.isLogin()){
			 return instance.getUserInfo().getActwhite().equals("1");
		 }
		return false;
	}

	/**
	 * Builds the default catalogue only when allList is null; an empty list is kept as it is. Of
	 * the 16 entries, 12 start enabled, and "短信大全", "归属地", "营业厅查询" and "缴费历史" start disabled.
	 */
	private List<LappBean> getAllAppList() {
		if (getAllList() == null) {
			setAllList(new ArrayList<LappBean>());
			// add data
			LappBean temp = new LappBean();
			temp.setAppName("精选推荐");
			temp.setAdd(true);
			getAllList().add(temp);
			temp = new LappBean();
			temp.setAppName("流量转赠");
			temp.setContext("4G用户可以转赠流量给好友了");
			temp.setAdd(true);
			getAllList().add(temp);
			
			temp = new LappBean();
			temp.setAppName("4G换卡");
			temp.setContext("4G换卡，4G套餐更换，4G激活");
			temp.setAdd(true);
			getAllList().add(temp);
			
			temp = new LappBean();
			temp.setAppName("专题");
			temp.setContext("最新专题服务");
			temp.setAdd(true);
			getAllList().add(temp);

			temp = new LappBean();
			temp.setAppName("移动达人");
			temp.setContext("提供移动达人资讯");
			temp.setAdd(true);
			getAllList().add(temp);
		

			temp = new LappBean();
			temp.setAppName("测网速");
			temp.setContext("提供网络感知体验活动");
			temp.setAdd(true);
			getAllList().add(temp);

			temp = new LappBean();
			temp.setAppName("充值中心");
			temp.setContext("通过信用卡或充值卡为手机充值");
			temp.setAdd(true);
			getAllList().add(temp);

			(temp = new LappBean()).setAppName("号码超市");
			temp.setContext("自助选取心仪的手机号码");
			temp.setAdd(true);
			getAllList().add(temp);

			(temp = new LappBean()).setAppName("应用下载");
			temp.setContext("为您提供最热门最经典的必备应用");
			temp.setAdd(true);
			getAllList().add(temp);
			
			temp = new LappBean();
			temp.setAppName("手机超市");
			temp.setContext("最新机型及评测");
			temp.setAdd(true);
			getAllList().add(temp);
			
			temp = new LappBean();
			temp.setAppName("短信大全");
			temp.setContext("轻松使用短信指令");
			temp.setAdd(false);
			getAllList().add(temp);
			
			temp = new LappBean();
			temp.setAppName("常用号码");
			temp.setContext("涵盖衣食住行各领域常用号码");
			temp.setAdd(true);
			getAllList().add(temp);
			
			temp = new LappBean();
			temp.setAppName("归属地");
			temp.setContext("查看某一号码的归属地");
			temp.setAdd(false);
			getAllList().add(temp);
			
			temp = new LappBean();
			temp.setAppName("营业厅查询");
			temp.setContext("营业厅查询业务");
			temp.setAdd(false);
			getAllList().add(temp);
			
			temp = new LappBean();
			temp.setAppName("缴费历史");
			temp.setContext("查询您手机的交费历史");
			temp.setAdd(false);
			getAllList().add(temp);
			
			temp = new LappBean();
			temp.setAppName("亲情网");
			temp.setContext("亲情网内成员免费畅聊");
			temp.setAdd(true);
			getAllList().add(temp);

		}
		return getAllList();
	}

	/**
	 * Only labels in LappConfig's protected map are blocked; initLappConfig fills that map with
	 * "精选推荐" and "测网速".
	 */
	public boolean canRemove(String mTitle) {
		if (getLappConfig().getUnRemove().containsKey(mTitle)) {
			return false;
		}

		return true;
	}

	public List<LappBean> getAllList() {
		return allList;
	}

	public void setAllList(List<LappBean> allList) {
		this.allList = allList;
	}

	public LappConfig getLappConfig() {
		return lappConfig;
	}

	public void setLappConfig(LappConfig lappConfig) {
		this.lappConfig = lappConfig;
	}
}
