/*
 * Downloads an APK through DownloadTaskManager and, when the download finishes, opens the system
 * installer on the saved file. Two listeners are registered on the same task: one for the
 * notification, and one that reacts only to the finish event.
 */
package com.mirono.newmobilestore.downloadapp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mirono.download2.DownloadListener;
import com.mirono.download2.DownloadNotificationListener;
import com.mirono.download2.DownloadTask;
import com.mirono.download2.DownloadTaskManager;
import com.mirono.newmobilestore.base.ActivityStack;

import java.io.File;

public class DownApp {
	public static void startDownApp(Context mContext, String name, String url) {
		String fName = name;
		// The name is used as both the file name and the title; the other two arguments are null.
		DownloadTask downloadTask2 = new DownloadTask(url, (String) null, fName,
				name, (String) null);
		DownloadTaskManager manager = DownloadTaskManager.getInstance(mContext);
		manager.registerListener(downloadTask2,
				new DownloadNotificationListener(mContext, downloadTask2));
		manager.registerListener(downloadTask2, new DownloadListener() {

			@Override
			public void onDownloadStop() {
			}

			@Override
			public void onDownloadStart() {
			}

			@Override
			public void onDownloadProgress(int finishedSize, int totalSize,
					int speed) {
			}

			@Override
			public void onDownloadPause() {
			}

			@Override
			public void onDownloadFinish(String filepath) {
				installApk(filepath);

			}

			@Override
			public void onDownloadFail() {
			}
		});
		// Both listeners are registered before the download starts, so no events are missed.
		manager.startDownload(downloadTask2);

	}

	/**
	 * 安装Apk
	 */
	private static void installApk(String filePath) {
		Intent intent = new Intent();
		// NEW_TASK allows the installer to start no matter which activity is in front.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		Uri uri = Uri.fromFile(new File(filePath));
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		// The callback has no activity of its own, so the installer is started from the activity
		// returned by ActivityStack's theLast().
		ActivityStack.getInstance().theLast().startActivity(intent);
	}
}
