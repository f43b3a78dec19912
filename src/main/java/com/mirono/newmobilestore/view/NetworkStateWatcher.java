package com.mirono.newmobilestore.view;

/**
 * Summary: 网络状态监听者<br>
 */
public interface NetworkStateWatcher {

	/**
	 * 网络有无变化时，通知watcher
	 * 
	 * @param networkAvailable
	 */
	public void onNetworkStateChange(boolean networkAvailable);

}
