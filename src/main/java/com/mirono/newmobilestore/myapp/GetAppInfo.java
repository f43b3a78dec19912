/*
 * Builds one AppInfoBean for each installed non-system package, filling in its icon, label, launch
 * intent and version name. It also reads the date and the formatted size from the package's APK
 * file.
 */
package com.mirono.newmobilestore.myapp;

import android.content.Context;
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

public class GetAppInfo {
	public List<AppInfoBean> getAppInfo(Context context){
		List<AppInfoBean> appInfoBeans=new ArrayList<AppInfoBean>();
		 final PackageManager pm = context.getPackageManager();
		 List<PackageInfo> packs = pm.getInstalledPackages(0);
		 for (PackageInfo pi : packs) {
			 Map<String, String> map=new HashMap<String, String>();
			// 只收集非系统应用
			if((ApplicationInfo.FLAG_SYSTEM & pi.applicationInfo.flags) == 0){
				// publicSourceDir is the package's APK path, and both the size and the date come
				// from that file.
				String filename = pi.applicationInfo.publicSourceDir;
				Integer file_size = Integer.valueOf((int) new File(filename).length());
				AppInfoBean appInfoBean=new AppInfoBean();
				appInfoBean.setIcon(pi.applicationInfo.loadIcon(pm));
				appInfoBean.setPackageName(pi.packageName);
				appInfoBean.setIntent(pm.getLaunchIntentForPackage(pi.packageName));
				appInfoBean.setAppName(pi.applicationInfo.loadLabel(pm).toString());
				appInfoBean.setCreatetime(getCreateTime(filename));
				appInfoBean.setVersionname(pi.versionName);
				appInfoBean.setFilesize(FormetFileSize(file_size));
				appInfoBeans.add(appInfoBean);
			}
		 }
		 return appInfoBeans;
	}
	/**
	 * Formats the file's lastModified time as yyyy-MM-dd in the default time zone.
	 */
	public String getCreateTime(String filename){
		File file=new File(filename);
		long createtime= file.lastModified();
		Date date=new Date(createtime);
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
		String dd=sdf.format(date);
		return dd;
	}
	/**
	 * Picks the unit by thresholds of 1024, 1048576 and 1073741824 bytes. For example, 1536 is
	 * below 1048576, so it becomes 1536/1024 = 1.5 and prints as "1.50K". The "#.00" pattern
	 * prints no leading zero, so 0 bytes gives ".00B".
	 */
	public String FormetFileSize(int fileS) {
      DecimalFormat df = new DecimalFormat("#.00"); 
      String fileSizeString = "";
      if (fileS < 1024) { 
           fileSizeString = df.format((double) fileS) + "B";
      } else if (fileS < 1048576) { 
          fileSizeString = df.format((double) fileS /1024) + "K"; 
      } else if (fileS < 1073741824) { 
          fileSizeString = df.format((double) fileS /1048576) + "M"; 
      } else { 
          fileSizeString = df.format((double) fileS /1073741824) + "G"; 
     } 
     return fileSizeString; 
} 
}
