/*
 * Detects a separate network test client by its fixed package name and launches it with the
 * logged-in phone number. When the client is missing, it opens SpeedTestActivity, but only if
 * external storage is mounted. It can also copy a bundled apk from assets to the external storage
 * root and hand it to the package installer. isInstall and toSpeedTest store their activity in a
 * static field that install and installApk later use, so one of them must run first.
 */
package com.mirono.newmobilestore.speedtest;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.mirono.newmobilestore.base.ActivityStack;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.login.model.LoginModel;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SpeedTestUtil {
	/**
	 * Set by isInstall and toSpeedTest; install and installApk use it, so it is null until one of
	 * those has run.
	 */
	private static Activity activity;
	/**
	 * 判断是否安装
	 * 
	 * @return true:已经安装
	 */
	public static boolean isInstall(Activity activity) {
		SpeedTestUtil.activity = activity;
		PackageInfo pinfo = null;
		boolean falg = false;
		try {
			// getPackageInfo throws NameNotFoundException when the package is absent, so the catch
			// block is the normal not-installed path.
			pinfo = activity.getPackageManager().getPackageInfo(
					"com.aspire.android.network.hlj.plug", 0);
		} catch (PackageManager.NameNotFoundException e) {
			pinfo = null;
			e.printStackTrace();
		}
		if (pinfo == null) {
			Log.e(SpeedTestUtil.class.getName(), "没有安装");
		} else {
			Log.e(SpeedTestUtil.class.getName(), "已经安装");
			falg = true;
		}
		return falg;
	}

	public static void toSpeedTest(BaseActivity activity) {	
		SpeedTestUtil.activity = activity;
		// This re-checks installation itself, so callers need not check beforehand.
		if (isInstall(activity)) {
			// The login phone number goes to the client's main activity through an explicit
			// component as the MOBILE_NUMBER extra.
			String phoneNumber = LoginModel.getInstance().getUserInfo()
					.getLoginPhone();
			Intent intent = new Intent();
			intent.putExtra("MOBILE_NUMBER", phoneNumber);
			ComponentName cn = new ComponentName(
					"com.aspire.android.network.hlj.plug",
					"com.aspire.android.network.HLJMainActivity");
			intent.setComponent(cn);
			activity.startActivity(intent);
		} else {
			// Without mounted external storage, only a toast is shown.
			if (!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				Log.e(SpeedTestUtil.class.getName(), "没有SD卡");
				activity.getToastPop("请插入SD卡后重试!");
			} else {
				 Intent mIntent = new Intent();
					mIntent.setClass(activity, SpeedTestActivity.class);
					activity.startActivity(mIntent);
			}
		}
	}

	/**
	 * 安装网络感知监测客户端
	 */
	public static void install() {
		// The copy runs twice, once for the log and once for the decision; the second call
		// normally finds a file of the asset's length and returns true without copying again.
		Log.i(SpeedTestUtil.class.getName(),
				""
						+ copyFileFromAssets(activity.getApplicationContext(),
								"AspNetworkTesterHLJPlug-release.apk",
								Environment
										.getExternalStorageDirectory()
										.toString()
										+ "/"));
		if (copyFileFromAssets(activity.getApplicationContext(),
				"AspNetworkTesterHLJPlug-release.apk",
				Environment.getExternalStorageDirectory().toString() + "/")) {
			installApk();
		} else {

			((BaseActivity) ActivityStack.getInstance().theLast())
					.getToastPop("安装包异常,请重试.");
		}

	}

	/**
	 * 从Assets读取apk文件到SDcard根目录下
	 * 
	 * @param context
	 * @param path
	 */
	private static boolean copyFileFromAssets(Context context, String filename,
			String path) {
		boolean flag = false;
		AssetFileDescriptor fd = null;
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;
		try {
			fd = context.getAssets().openFd(filename);
			// The path already ends in "/" and another one is added here; File collapses the
			// repeated separator.
			File file = new File(path + "/", filename);
			if (file.exists()) {
				// An existing file counts as copied only if its length equals the asset's; for
				// example, a 3 MB leftover for a 5 MB asset is deleted and copied again.
				if (fd != null && fd.getLength() == file.length()) {
					flag = true;
				} else {
					file.delete();
					flag = false;
				}
			} else {
				flag = false;
			}
			if (!flag) {
				int BUFFER_SIZE = 10 * 1024;
				bis = new BufferedInputStream(fd.createInputStream(),
						BUFFER_SIZE);
				// If createNewFile returns false, nothing is written and the method returns false.
				boolean flag1 = file.createNewFile();
				if (bis != null && flag1) {
					bos = new BufferedOutputStream(new FileOutputStream(file),
							BUFFER_SIZE);
					byte[] buffer = new byte[BUFFER_SIZE];
					int len = 0;
					// read returns -1 at end of stream, which ends the loop.
					while ((len = bis.read(buffer)) > 0) {
						bos.write(buffer, 0, len);
					}
					flag = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Each close has its own catch, so a failing close still lets the later ones run.
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (bis != null) {
				try {
					bis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (fd != null) {
				try {
					fd.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return flag;
	}

	/**
	 * 安装apk
	 */
	private static void installApk() {
		File apkfile = new File(Environment.getExternalStorageDirectory()
				.toString()
				+ "/" + "AspNetworkTesterHLJPlug-release.apk");
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// A file Uri with the package-archive MIME type lets the system installer handle the apk;
		// the new-task flag allows starting it from the stored activity.
		Uri uri = Uri.fromFile(apkfile);
		i.setDataAndType(uri, "application/vnd.android.package-archive");
		activity.startActivity(i);
	}

}
