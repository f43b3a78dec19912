/*
 * Keeps one lazily created instance that caches three values: the business list bean, a second
 * "operate" bean and a single Businesses, each backed by LappSave storage. Saves write both the
 * cache and storage, getters read storage only when the cache is empty, and the clean methods drop
 * both.
 */
package com.mirono.newmobilestore.home.bottomgv;

import android.content.Context;

import com.mirono.newmobilestore.localapp.LappSave;

public class AppItemUtil {
	private static AppItemUtil mInstance;
	private BomBean bomBean;
	private BomBean operateBean;
	private Businesses businesses;

	public static final AppItemUtil getInstance() {
		if (mInstance == null) {
			mInstance = new AppItemUtil();
		}
		return mInstance;
	}

	public boolean saveBomBean(Context mContext, BomBean lfollowBean) {

		bomBean = lfollowBean;
		LappSave.saveBomBean(mContext, lfollowBean);
		return true;
	}

	public BomBean getBomBean(Context mContext) {
		// A cached bean whose list is null also counts as empty and triggers a reload from
		// storage.
		if (bomBean == null || bomBean.getList() == null) {
			bomBean = LappSave.getBomBean(mContext);
		}
		return bomBean;
	}

	public void cleanBomBean(Context mContext) {
		mInstance.bomBean = null;
		LappSave.cleanBomBean(mContext);
	}

	public void cleanOperateBean(Context mContext) {
		mInstance.operateBean = null;
		LappSave.cleanOperateBean(mContext);
	}

	public boolean saveOperateBean(Context mContext, BomBean bomBean) {
		operateBean = bomBean;
		LappSave.saveOperateBean(mContext, bomBean);
		return true;
	}

	public BomBean getOperateBean(Context mContext) {
		if (operateBean == null || operateBean.getList() == null) {
			operateBean = LappSave.getOperateBean(mContext);
		}
		return operateBean;
	}
	public boolean saveFlowHomeClass(Context mContext, Businesses bean) {
		businesses = bean;
		LappSave.saveFlowHomeClass(mContext, bean);
		return true;
	}

	public Businesses getFlowHomeClass(Context mContext) {
		// Unlike the bean getters, only a null cache causes a reload here.
		if (businesses == null) {
			businesses = LappSave.getFlowHomeClass(mContext);
		}
		return businesses;
	}
}
