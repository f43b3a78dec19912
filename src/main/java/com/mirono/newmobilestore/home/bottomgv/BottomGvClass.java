/*
 * Binds the bottom grid on the home activity and keeps it current. init must run first: it finds
 * the grid, takes LocalAppModel, builds the adapter from the local app list with an add tile
 * appended, then requests new-message flags. The response parser fills a MsgRemindResult, and
 * flushView copies one of its flags onto the first tile. flush rebuilds the list later and does
 * nothing before init.
 */
package com.mirono.newmobilestore.home.bottomgv;

import android.app.Activity;
import android.content.Context;

import com.mirono.mobilestore.BaseApplication;
import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.home.SelfGridView;
import com.mirono.newmobilestore.localapp.LappBean;
import com.mirono.newmobilestore.localapp.LocalAppModel;
import com.mirono.newmobilestore.login.model.LoginModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class BottomGvClass {
	private Activity mActivity;
	private SelfGridView gridView;
	private LocalAppModel model;
	public static final String ADD_SERVICE = "add";
	private BottomGridViewAdapter adapter;

	public BottomGvClass(Activity mActivity) {
		this.mActivity = mActivity;
	}

	/**
	 * model must be set before checkAdd, which reads it.
	 */
	public void init() {
		gridView = (SelfGridView) mActivity.findViewById(R.id.home_bottom_gv);
		model = BaseApplication.getBaseApplication().getLocalAppModel();
		adapter = new BottomGridViewAdapter(mActivity.getApplicationContext(), checkAdd());
		gridView.setAdapter(adapter);
		getNewInfo();
	}

	/**
	 * Only the "精选推荐" flag reaches the view, marking the first tile as new.
	 */
	private void flushView(MsgRemindResult bean) {
		adapter.getList().get(0).setHasNew(bean.isPaiHangBang());
		adapter.notifyDataSetChanged();
	}

	public void getNewInfo() {
		MsgRemindResult msg = new MsgRemindResult();
		NewBaseAsyncTask<MsgRemindResult> task = new NewBaseAsyncTask<MsgRemindResult>(true, msg,
				Config.getConfig().HOME_NEW_MESSAGE, getParmater(mActivity.getApplicationContext()),
				new BaseXmlDoing<MsgRemindResult>() {

					@Override
					public void initXmlPull(XmlPullParser pull) {
					}

					@Override
					public void startTagDo(String tag, XmlPullParser pull, MsgRemindResult object) {
						// Boolean.valueOf yields true only for "true" in any letter case; missing
						// or empty attributes leave the result's own values untouched.
						if ("msg_remind".equals(tag)) {
							String zhuanti = pull.getAttributeValue(null, "专题");
							String miji = pull.getAttributeValue(null, "秘籍");
							String tuijian = pull.getAttributeValue(null, "精选推荐");
							if (zhuanti != null && zhuanti.length() != 0) {
								object.setZhuanTi(Boolean.valueOf(zhuanti));
							}
							if (miji != null && miji.length() != 0) {
								object.setMiJi(Boolean.valueOf(miji));
							}
							if (tuijian != null && tuijian.length() != 0) {
								object.setPaiHangBang(Boolean.valueOf(tuijian));
							}
						}

					}

					@Override
					public void endTagDo(String tag, XmlPullParser pull, MsgRemindResult object) {
					}
				}, new NewBaseAsyncTask.AsyncTaskBack<MsgRemindResult>() {

					@Override
					public void nomalBack(MsgRemindResult result) {
						if (result != null) {
							flushView(result);
						}
					}

					@Override
					public void errorBack(String string) {
					}

					@Override
					public void backPress() {
					}
				});
		task.execute();
	}

	/**
	 * Sends the login phone as tel and the current city code as citycode.
	 */
	private Map<String, String> getParmater(Context mContext) {
		Map<String, String> map = new HashMap<String, String>();
		String tel = LoginModel.getInstance().getUserInfo().getLoginPhone();
		String city = BaseApplication.getBaseApplication().getLocationModel().getCityCode(mContext);
		map.put("tel", tel);
		map.put("citycode", city);
		return map;
	}

	public void flush() {
		if (adapter != null) {
			adapter.setList(checkAdd());
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Each call appends a fresh add tile to the list from model.getList(false), so the add tile is
	 * always last.
	 */
	private List<LappBean> checkAdd() {
		List<LappBean> list = model.getList(false);
		LappBean bean = new LappBean();
		bean.setAppName(ADD_SERVICE);
		bean.setJumpClass(NewAppActivity.class);
		list.add(bean);
		return list;
	}
}
