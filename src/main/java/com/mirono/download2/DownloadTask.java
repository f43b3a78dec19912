/*
 * Plain holder of a download's details, read by DownloadTaskManager and
 * DownloadNotificationListener inside the package.
 */
package com.mirono.download2;

/**
 * A file to download: its URL, the folder to keep it in (null: the download folder), its file
 * name, the title shown while it downloads and the URL of its icon.
 */
public class DownloadTask {

	/**
	 * Package-private. With no equals or hashCode, map keys match by object identity.
	 */
	String url, filePath, fileName, title, thumbnail;

	public DownloadTask(String url, String filePath, String fileName, String title, String thumbnail) {
		this.url = url;
		this.filePath = filePath;
		this.fileName = fileName;
		this.title = title;
		this.thumbnail = thumbnail;
	}
}
