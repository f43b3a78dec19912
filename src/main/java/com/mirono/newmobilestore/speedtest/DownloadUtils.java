/*
 * Builds an open intent for a file path with TourFileUtils.openFile and starts it as a new task,
 * so any context can launch it.
 */
package com.mirono.newmobilestore.speedtest;

import android.content.Context;
import android.content.Intent;

public class DownloadUtils {

	/**
	 * 打开文件
	 * 
	 * @param filePath
	 */
	public static void onOpen(Context context, String filePath) {

		Intent intent = TourFileUtils.openFile(filePath);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
