package com.mirono.newmobilestore.view;

/**
 * Summary: 监听是否显示"正在加载"、“加载失败”view或网络状态变化
 * 
 */
public interface ListViewStateListener {

	/**
	 * 显示正在加载View
	 */
	public void showLoadingView();

	/**
	 * 隐藏正在加载View
	 */
	public void hideLoadingView();

	/**
	 * 显示加载失败View
	 */
	public void showRetryView();

	/**
	 * 隐藏加载失败View
	 */
	public void hideRetryView();

	/**
	 * 网络状态变化
	 * 
	 * @param isAvailable
	 */
	public void onNetworkStateChange(boolean isAvailable);
}
