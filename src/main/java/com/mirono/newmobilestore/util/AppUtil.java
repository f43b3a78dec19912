/*
 * Caches, per list position, whether each listed app's package is installed, and launches
 * installed apps. A makeMapInfo variant is called with the data behind a list to fill one of three
 * maps. The matching isHasInLoacl method then answers by index without querying PackageManager
 * again. The maps live in a lazily created shared instance, so refreshing one list's map replaces
 * only that map.
 */
package com.mirono.newmobilestore.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.mirono.newmobilestore.bean.AppBean;
import com.mirono.newmobilestore.bean.CategoryBean;
import com.mirono.newmobilestore.bean.ListItemAppBean;
import com.mirono.newmobilestore.bean.ListItemBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppUtil {

	private Map<Integer, Boolean> packMap;
	private Map<Integer, Map<Integer, Boolean>> packMap2;
	private Map<Integer, Map<Integer, Boolean>> packMap3;

	public static AppUtil appUtil;

	public static AppUtil getInstance() {
		if (appUtil == null) {
			appUtil = new AppUtil();
		}
		return appUtil;
	}
	
	
	/**
	 * Fills packMap3 exactly as makeMapInfo(List) fills packMap2, so two grouped lists can keep
	 * separate caches; each child item must be a ListItemAppBean.
	 */
	public void makeMapInfo2(List<ListItemBean> listitembeans, Context context) {
		packMap3 = new HashMap<Integer, Map<Integer, Boolean>>();
		for (int i = 0; i < listitembeans.size(); i++) {
			HashMap<Integer, Boolean> tempMap = new HashMap<Integer, Boolean>();
			for (int j = 0; j < listitembeans.get(i).getApp().size(); j++) {
				tempMap.put(j,
						isLocal(context, ((ListItemAppBean) listitembeans.get(i).getApp().get(j)).getPackageName()));
			}
			packMap3.put(i, tempMap);
		}

	}

	/**
	 * Must follow makeMapInfo2; before that, or for an index that was not cached, the lookup or
	 * its unboxing throws NullPointerException.
	 */
	public boolean isHasInLoacl2(int postion, int child) {
		return packMap3.get(postion).get(child);
	}

	
	public void makeMapInfo(List<ListItemBean> listitembeans, Context context) {
		packMap2 = new HashMap<Integer, Map<Integer, Boolean>>();
		for (int i = 0; i < listitembeans.size(); i++) {
			HashMap<Integer, Boolean> tempMap = new HashMap<Integer, Boolean>();
			for (int j = 0; j < listitembeans.get(i).getApp().size(); j++) {
				tempMap.put(j,
						isLocal(context, ((ListItemAppBean) listitembeans.get(i).getApp().get(j)).getPackageName()));
			}
			packMap2.put(i, tempMap);
		}

	}

	public boolean isHasInLoacl(int postion, int child) {
		return packMap2.get(postion).get(child);
	}
	
	/**
	 * Indexes by position in getAppBeans(), whose items must be AppBean; each call replaces the
	 * previous map.
	 */
	public void makeMapInfo(CategoryBean categoryBean, Context context) {
		packMap = new HashMap<Integer, Boolean>();
		for (int i = 0; i < categoryBean.getAppBeans().size(); i++) {
			packMap.put(i,
					isLocal(context, ((AppBean) categoryBean.getAppBeans().get(i)).getPackageApp()));
		}
	}

	public boolean isHasInLoacl(int postion) {
		return packMap.get(postion);
	}

	/**
	 * getPackageInfo throws NameNotFoundException for a package that is not installed, which is
	 * what turns the result false.
	 */
	public static boolean isLocal(Context context, String packname) {
		boolean flage = false;

		try {
			context.getPackageManager().getPackageInfo(packname, 0);
			flage = true;
		} catch (PackageManager.NameNotFoundException e) {
			flage = false;
		}
		return flage;
	}

	/**
	 * No launch intent is returned for a package without a launcher activity or one that is not
	 * installed; the call then does nothing.
	 */
	public static void startApp(Activity activity, String appPackageName) {
		Intent intent = activity.getPackageManager()
				.getLaunchIntentForPackage(appPackageName);
		if (intent != null) {
			activity.startActivity(intent);
		}

	}

	public static class StartAppOnClickListener implements View.OnClickListener {

		private Activity activity;
		private String packageName;

		public StartAppOnClickListener(Activity activity, String packageName) {
			this.activity = activity;
			this.packageName = packageName;
		}

		@Override
		public void onClick(View v) {
			AppUtil.startApp(activity, packageName);

		}
	}
}
