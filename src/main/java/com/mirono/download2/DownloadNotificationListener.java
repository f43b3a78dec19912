/*
 * Turns each download callback into one notification for the task, rebuilt each time with a status
 * text and a 0–100 progress bar.
 */
package com.mirono.download2;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

/**
 * Shows a download's progress and end in the notification bar.
 */
public class DownloadNotificationListener implements DownloadListener {

	private final Context context;
	private final DownloadTask task;
	private final int id;

	public DownloadNotificationListener(Context context, DownloadTask task) {
		this.context = context;
		this.task = task;
		// The id comes from the URL's hash, so each callback replaces the same notification, and
		// two tasks with one URL share it.
		this.id = task.url.hashCode();
	}

	private void show(String text, int percent) {
		Notification n = new Notification.Builder(context)
				.setSmallIcon(android.R.drawable.stat_sys_download)
				.setContentTitle(task.title).setContentText(text)
				.setProgress(100, percent, false).build();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, n);
	}

	public void onDownloadStart() {
		show("开始下载", 0);
	}

	/**
	 * path is not shown.
	 */
	public void onDownloadFinish(String path) {
		show("下载完成", 100);
	}

	public void onDownloadStop() {
		show("停止下载", 0);
	}

	public void onDownloadFail() {
		show("下载失败", 0);
	}

	public void onDownloadProgress(int downloadSize, int totalSize, int percent) {
		show(percent + "%", percent);
	}

	public void onDownloadPause() {
		show("暂停", 0);
	}
}
