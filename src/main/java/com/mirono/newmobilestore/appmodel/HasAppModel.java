/*
 * Scans the installed packages and keeps those without the system flag. For each one it builds an
 * AppInfoBean holding the icon, name, launch intent, install-file date, version and formatted
 * size. The same pass rebuilds appMap, a map from package name to launch intent. checkLocalApp
 * reads that map, so init or getAppInfo must run first or appMap is still null.
 */
package com.mirono.newmobilestore.appmodel;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HasAppModel {
	/**
	 * Created lazily on the first getInstance call and shared after that.
	 */
	private static HasAppModel appModel;

	public static HasAppModel getInstance() {
		if (appModel == null) {
			appModel = new HasAppModel();
		}
		return appModel;
	}

	private HasAppModel() {
	}
    
	private Map<String, Intent> appMap;
	
	public void init(Context context){
		getAppInfo(context);
	}
	public Intent checkLocalApp(String packName){
		return getAppMap().get(packName);
	}
	
	public List<AppInfoBean> getAppInfo(Context context) {
		// A new map replaces the old one on every scan, so packages removed since the last scan
		// drop out.
		setAppMap(new HashMap<String, Intent>());
		List<AppInfoBean> appInfoBeans = new ArrayList<AppInfoBean>();
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> packs = pm.getInstalledPackages(0);
		for (PackageInfo pi : packs) {
			Map<String, String> map = new HashMap<String, String>();
			// Packages with ApplicationInfo.FLAG_SYSTEM set are skipped, so only user-installed
			// apps are listed.
			if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				String filename = pi.applicationInfo.publicSourceDir;
				// The size comes from the length of the package's public source file, cast to int.
				int size = Integer.valueOf((int) new File(filename).length());
				AppInfoBean appInfoBean = new AppInfoBean();
				appInfoBean.setIcon(pi.applicationInfo.loadIcon(pm));
				appInfoBean.setPackageName(pi.packageName);
				// getLaunchIntentForPackage returns null for packages with no launcher activity,
				// so the bean and the map can hold null for those packages.
				appInfoBean.setIntent(pm.getLaunchIntentForPackage(pi.packageName));
				appInfoBean.setAppName(pi.applicationInfo.loadLabel(pm).toString());
				appInfoBean.setCreatetime(getCreateTime(filename));
				appInfoBean.setVersionname(pi.versionName);
				appInfoBean.setFilesize(FormetFileSize(size));
				appInfoBeans.add(appInfoBean);
				getAppMap().put(pi.packageName, pm.getLaunchIntentForPackage(pi.packageName));
			}
		}
		return appInfoBeans;
	}
	/**
	 * Gives the file's last-modified time as yyyy-MM-dd, using the default time zone.
	 */
	public String getCreateTime(String filename) {
		File file = new File(filename);
		long createtime = file.lastModified();
		Date date = new Date(createtime);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String dd = sdf.format(date);
		return dd;
	}

	/**
	 * Divides by the largest unit that fits and keeps two decimals. For example, 1536 becomes
	 * 1536/1024 = 1.5, which prints as "1.50K". With the "#.00" pattern, a size of 0 prints as
	 * ".00B".
	 */
	public String FormetFileSize(int fileS) {
		DecimalFormat df = new DecimalFormat("#.00");
		String fileSizeString = "";
		if (fileS < 1024) {
			fileSizeString = df.format((double) fileS) + "B";
		} else if (fileS < 1048576) {
			fileSizeString = df.format((double) fileS / 1024) + "K";
		} else if (fileS < 1073741824) {
			fileSizeString = df.format((double) fileS / 1048576) + "M";
		} else {
			fileSizeString = df.format((double) fileS / 1073741824) + "G";
		}
		return fileSizeString;
	}

	public Map<String, Intent> getAppMap() {
		return appMap;
	}

	public void setAppMap(Map<String, Intent> appMap) {
		this.appMap = appMap;
	}
}
