/*
 * Callback set for a download: start, finish with a code, stop, failure, pause, and progress in
 * sizes and percent.
 */
package com.mirono.download2;

public interface DownloadListener {

	public void onDownloadStart();  //下载开始

	public void onDownloadFinish(String code);  //单次下载结束

	public void onDownloadStop();  //停止下载
	
	public void onDownloadFail();   //下载失败
	
	public void onDownloadProgress(int downloadSize, int totalSize, int percent);  //进度
	
	public void onDownloadPause();  //暂停
	
}
