/*
 * Runs a background watcher that keeps checking which activity is on top of the task stack while
 * the service is started with the Loading extra. When the top activity belongs to another package,
 * or is this app's StartActivity or UpDateActivity, the watcher ends, sends a MagnetHide request
 * to MagnetService and stops the service. A Stop extra clears the shared loop flag, cancels the
 * task and stops the service, so the flag is written on the main thread and read on the worker
 * thread.
 */
package com.mirono.newmobilestore.message;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.IBinder;

import com.mirono.newmobilestore.home.unew.flow.MagnetService;
import com.mirono.newmobilestore.start.StartActivity;
import com.mirono.newmobilestore.update.UpDateActivity;
import com.mirono.newmobilestore.util.StringUtil;

/**
 * 启动后在后台轮询前台 Activity：离开本应用或回到启动页/更新页时通知 MagnetService 并结束自身
 */
public class ThreadService extends Service {

	public static final int Loading = 0;
	public static final int Stop = 1;
	/**
	 * Extra key read in onStart; its int value selects Loading (0) or Stop (1).
	 */
	public static final String ServiceIntValue = "serviceintvalue";
	// 获取固定值毋动
	static Intent vIntent = new Intent(ThreadService.SERVICE_VOICENAME).setPackage("com.mirono.mobilestore");
	public static final String SERVICE_VOICENAME = "com.mirono.newmobilestore.message.ThreadService";

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	boolean activityAsy$ing;
	CheckActivityAsy activityAsy = new CheckActivityAsy();

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		if (intent != null) {
			// A missing extra defaults to 0, so a start intent without it counts as Loading.
			int i = intent.getIntExtra(ServiceIntValue, 0);// 0有任务 1结束任务
			if (i == Loading) {// 开始服务
				activityAsy$ing = true;
				if (activityAsy != null
						&& activityAsy.getStatus() != AsyncTask.Status.RUNNING) {
					// One AsyncTask instance can run only once, so execute throws
					// IllegalStateException after this task has finished; the catch absorbs it.
					try {
						activityAsy.execute();
					} catch (Exception e) {
					}
				}
			} else if (i == Stop) {// 停止服务
				activityAsy$ing = false;
				if (activityAsy != null) {
					try {
						// A cancelled AsyncTask does not get onPostExecute, so this path sends no
						// MagnetHide request.
						activityAsy.cancel(true);
					} catch (Exception e) {
					}
				}
				stopSelf();
			}

		}
	}

	// 返回ThreadService Class
	public class LocalBinder extends Binder {
		public ThreadService getService() {
			return ThreadService.this;
		}
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	// This is the object that receives interactions from clients.
	private final IBinder mBinder = new LocalBinder();

	// 返回共享的服务 Intent，为空时重新创建
	public static Intent getIntent() {
		if (vIntent == null) {
			vIntent = new Intent(SERVICE_VOICENAME).setPackage("com.mirono.mobilestore");
		}
		return vIntent;

	}

	class CheckActivityAsy extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			while (activityAsy$ing) {
				ActivityManager am = (ActivityManager) ThreadService.this
						.getSystemService(Context.ACTIVITY_SERVICE);
				ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
				String packageName = cn.getPackageName();
				String className = cn.getClassName();

				// 包名外的activity都关闭父线程
				if (packageName != null
						&& !packageName.equals(getPackageName())) {
					activityAsy$ing = false;
					return true;
				}

				// Also ends when the foreground returns to StartActivity or UpDateActivity,
				// matched by full class name ignoring case.
				if (packageName != null && packageName.equals(getPackageName())
						&& !StringUtil.isNullOrWhitespaces(className)
						&& (className.equalsIgnoreCase(StartActivity.class
								.getName()) || className
								.equalsIgnoreCase(UpDateActivity.class.getName())) ) {
					activityAsy$ing = false;
					return true;
				}

			}
			// Reached only when the flag was cleared outside the loop.
			return false;

		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			activityAsy$ing = false;
			if (result) {
				// 通知 MagnetService 退出磁力wifi
				Intent i = new Intent(MagnetService.Action).setPackage(getPackageName());
				i.putExtra(MagnetService.tag, MagnetService.MagnetHide);
				// getClass() here is the inner task class, so the extra carries the name
				// ThreadService$CheckActivityAsy with its package prefix.
				i.putExtra(MagnetService.className, getClass().getName());
				startService(i);
			}
			// 程序杀死时立即退出或者检测到前台为主程序父线程退出
			stopSelf();
		}
	}

}
