/*
 * Checks a server XML description for a newer version and offers the update. checkUpdate records
 * the top activity and the application context in static fields, then runs a NewBaseAsyncTask
 * against Config's UPDATE_URL. The XML callbacks fill an UpdateBean, and nomalBack shows a Popup
 * whose confirm button starts UpDateActivity with the bean's target URL. Because the fields are
 * static, each call replaces the popup and activity used by the previous one.
 */
package com.mirono.newmobilestore.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mirono.mobilestore.BaseApplication;
import com.mirono.newmobilestore.base.ActivityStack;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.setting.UpdateBean;
import com.mirono.newmobilestore.util.GetVersionUtil;
import com.mirono.newmobilestore.util.Popup;
import com.mirono.newmobilestore.util.StringUtil;

import org.xmlpull.v1.XmlPullParser;

public class UpdateService {

	/**
	 * Set at the start of every checkUpdate and read later in the callbacks, so they refer to the
	 * activity that was on top when the check began.
	 */
	static Activity mActivity;
	static Context mContext;
	static Popup popup;



	private static UpdateBean updateBean;
	static String DOWNLOAD_URL = "downLoadUrl";

	/**
	 * flage is forwarded to the task, and when true it also suppresses the "already latest" popup,
	 * so a check with it shows nothing unless an update exists.
	 */
	public static void checkUpdate(final boolean flage) {
		mActivity = ActivityStack.getInstance().theLast();
		mContext = BaseApplication.getBaseApplication();
		String url = Config.getConfig().UPDATE_URL;
		updateBean = new UpdateBean();
		final NewBaseAsyncTask task = new NewBaseAsyncTask<UpdateBean>(flage,
				updateBean, url, null, new BaseXmlDoing<UpdateBean>() {

					@Override
					public void initXmlPull(XmlPullParser pull) {
						updateBean = new UpdateBean();
					}

					@Override
					public void startTagDo(String name, XmlPullParser pull,
							UpdateBean updateBean) {
						// Any exception while reading a tag is swallowed, leaving that tag's
						// fields unset instead of failing the check.
						try {
							if (name.equals("version")) {
								updateBean.setVersionCode(pull.getAttributeValue(null,
										"versionCode"));
								updateBean.setBundleVersion(pull.getAttributeValue(null,
										"bundleVersion"));
								updateBean.setTargetUrl(pull.getAttributeValue(null,
										"targetUrl"));
								// Only the exact string "true" makes the update mandatory; a
								// missing, empty or other value means optional.
								String enforce=pull.getAttributeValue(null,"enforce");
								if(StringUtil.isNullOrEmpty(enforce)||!enforce.equals("true")){
									//非必须更新
									updateBean.setEnforce(false);	
								}else{
									//必须更新
									updateBean.setEnforce(true);
								}
							} else if (name.equals("content")) {
								updateBean.setContent(pull.nextText());
							}
						} catch (Exception e) {

						}
					}

					@Override
					public void endTagDo(String name, XmlPullParser pull,
							UpdateBean t) {

					}

				}, new NewBaseAsyncTask.AsyncTaskBack<UpdateBean>() {

					@Override
					public void nomalBack(UpdateBean result) {
						if (result != null) {
							
							
							
							final UpdateBean updateBean = result;

							// The update popup appears only when GetVersionUtil.getVersionBoolean
							// accepts the server versionCode.
							if (GetVersionUtil.getVersionBoolean(mContext,
									updateBean.getVersionCode())) {
								String title="版本更新";
								if(updateBean.isEnforce()){
									//强制更新
									title+="(必须)";
								}
								
								popup = new Popup(mActivity,title, updateBean
										.getContent(), new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										Intent mIntent = new Intent();
										mIntent.setClass(mContext,
												UpDateActivity.class);
										// The extra key matches the one UpDateActivity reads in
										// onCreate.
										mIntent.putExtra(DOWNLOAD_URL,
												updateBean.getTargetUrl());
										mActivity.startActivity(mIntent);
										popup.cancel();

									}
								}, "确定", "取消");
								// A mandatory update passes true to show, and its title carries
								// the required marker.
								popup.show(updateBean.isEnforce());
							} else if(!flage){
								popup = new Popup(mActivity, "版本更新",
										"当前为最新版本!感谢您的使用.",
										"确定");
								popup.show(false);
							}
						}
					}

					@Override
					public void errorBack(String error) {

					}

					@Override
					public void backPress() {
						
					}
				});
		task.execute();

	}


}
