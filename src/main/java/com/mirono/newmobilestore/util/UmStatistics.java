/*
 * Routes the app's Umeng MobclickAgent analytics calls through one place: setup in init, session
 * tracking via resumeDo and pauseDo, error reporting, and shutdown. destroy flushes pending data
 * before calling the agent's process-kill hook, and resumeDo and pauseDo are meant to be paired in
 * each activity.
 */
package com.mirono.newmobilestore.util;

import android.app.Activity;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * umeng统计代码
 * 
 */
public class UmStatistics {
	/**
	 * 是否打印调试log
	 */
	private final static boolean DEBUG = false;

	/**
	 * 是否打开错误日志，可以下载分析
	 */
	private final static boolean ERROR_STATISTICS = true;

	/**
	 * 恢复时记得调用
	 * 
	 * @param mActivity
	 */
	public static void resumeDo(Activity mActivity) {
		MobclickAgent.onResume(mActivity);
	}

	/**
	 * 暂停时记得调用
	 * 
	 * @param mActivity
	 */
	public static void pauseDo(Activity mActivity) {
		MobclickAgent.onPause(mActivity);
	}

	/**
	 * 
	 * @param mContext
	 */
	public static void init(Context mContext) {
		// 获取友盟在线参数
		MobclickAgent.updateOnlineConfig(mContext);
		/*
		 * 参数设置运行过程中的日志是否开启，true开启
		 */
		MobclickAgent.setDebugMode(DEBUG);
		/*
		 * 参数设置，是否自动定位
		 */
		MobclickAgent.setAutoLocation(true);

	}

	/**
	 * 错误统计用
	 */
	public static void errorStatistics(Activity mActivity) {
		// Error reporting is switched by the ERROR_STATISTICS constant and skipped for a null
		// activity.
		if (mActivity != null && ERROR_STATISTICS) {
			MobclickAgent.onError(mActivity);
		}
	}

	/**
	 * 结束
	 */
	public static void destroy(Activity mActivity) {
		MobclickAgent.flush(mActivity);
		MobclickAgent.onKillProcess(mActivity);
	}
}
