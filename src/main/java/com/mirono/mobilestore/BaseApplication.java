/*
 * Starts the app's shared models and background services at launch, keeps itself in a static field
 * for global access, and handles logout and full shutdown. The location, local-app and push models
 * are created in onCreate, so their getters return null before it runs. A small cache serializes
 * one object per file in private app storage: saveObject writes it, readObject reads it back or
 * gives null, and clearObject deletes it. destory sends stop commands to the background services,
 * halts location updates and then calls killApplication.
 */
package com.mirono.mobilestore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.frontia.FrontiaApplication;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.mirono.newmobilestore.Location.LocationCache;
import com.mirono.newmobilestore.Location.LocationModel;
import com.mirono.newmobilestore.appmodel.HasAppModel;
import com.mirono.newmobilestore.baidumap.BaiduMapModel;
import com.mirono.newmobilestore.base.ActivityStack;
import com.mirono.newmobilestore.base.CrashReportingApplication;
import com.mirono.newmobilestore.bean.Umeng;
import com.mirono.newmobilestore.citymanager.CityManager;
import com.mirono.newmobilestore.home.unew.NewHomeActivity;
import com.mirono.newmobilestore.home.unew.flow.MagnetService;
import com.mirono.newmobilestore.localapp.LocalAppModel;
import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.message.SendTagService;
import com.mirono.newmobilestore.message.ThreadService;
import com.mirono.newmobilestore.networkModel.NetWorkBroadcast;
import com.mirono.newmobilestore.push.PushModel;
import com.mirono.newmobilestore.statistics.Statistics;
import com.mirono.newmobilestore.util.ImageUtil;
import com.mirono.newmobilestore.util.ThemeManager;
import com.mirono.newmobilestore.util.UmStatistics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

public class BaseApplication extends CrashReportingApplication {

	private LocationModel locationModel;
	private static BaseApplication baseApplication;
	private LocalAppModel localAppModel;
	private PushModel PushModel;
	private BaiduMapModel baiduMapModel;
	public static List<Umeng> umengs;
	private IWXAPI api;



	@Override
	public void onCreate() {
		super.onCreate();
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		api.registerApp("YOUR_WECHAT_APP_ID");
		ThemeManager.init(getApplicationContext());
		UmStatistics.init(getApplicationContext());
		Intent netWorkBroadcast = new Intent(getApplicationContext(),
				NetWorkBroadcast.class);
		netWorkBroadcast.setAction("start");
		sendBroadcast(netWorkBroadcast);
		FrontiaApplication.initFrontiaApplication(getApplicationContext());
		HasAppModel.getInstance().init(getApplicationContext());
		// setPackage keeps this action intent inside the app; newer Android releases refuse to
		// start services from implicit intents.
		Intent flowIntent = new Intent(
				"com.mirono.mobilestore.flow.StatisticsService").setPackage(getPackageName());
		startService(flowIntent);

		setLocalAppModel(new LocalAppModel(getApplicationContext()));

		setLocationModel(new LocationModel(getApplicationContext()));
		
		// Depends on setLocationModel just above, since getLocationModel reads that field.
		getLocationModel().startLocation();
		
		// 实例化百度地图
		BaiduMapModel.init(getApplicationContext());
		
		setPushModel(new PushModel(getApplicationContext()));

        CityManager.GetCityInstance();
        // 初始化异步图片加载
		ImageUtil.initImageUtil(getApplicationContext());
		// getBaseApplication returns this instance only after this line; calls made earlier in
		// onCreate see the prior value, null on a fresh start.
		setBaseApplication(this);
		
		//百度的认证
		initFrontiaApplication(this);

		LocationCache.initLocationBean(this);

		//磁铁服务
		startService(new Intent(MagnetService.Action).setPackage(getPackageName()));

        Intent intent3 = new Intent("com.mirono.newmobilestore.destroy");
        sendBroadcast(intent3);
	}

	/**
	 * With a logged-in user, every tracked activity is cleared, LocationModel.hasInHLJ is reset
	 * and the home screen starts fresh; otherwise the stack only returns to its first activity.
	 */
	public void logoff() {
		if (LoginModel.getInstance().isLogin()) {
			ActivityStack.getInstance().cleanStack();
			LocationModel.hasInHLJ = false;
			Intent intent = new Intent(getApplicationContext(),NewHomeActivity.class);
			// NEW_TASK is required to start an activity from the application context; CLEAR_TOP
			// removes any activities above an existing home screen.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else {
			ActivityStack.getInstance().returnFirst();
		}
	}

	/**
	 * Services get command extras through startService instead of stopService, and every command
	 * is sent before killApplication runs.
	 */
	public void destory() {
		Intent intent1 = new Intent(
				"com.mirono.newmobilestore.home.alert.SendService").setPackage(getPackageName());
		intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent1.putExtra("index", 2);
		startService(intent1);
		Intent intent2 = SendTagService.getIntent();
		intent2.putExtra(ThreadService.ServiceIntValue, ThreadService.Stop);
		startService(intent2);
		
        Intent intent11 = new Intent(MagnetService.Action).setPackage(getPackageName());
        intent11.putExtra(MagnetService.tag, MagnetService.ServiceStop);
        startService(intent11);
        
		Intent intent3 = ThreadService.getIntent();
		intent3.putExtra(ThreadService.ServiceIntValue, ThreadService.Loading);
		startService(intent3);
		// Needs onCreate to have run; otherwise getLocationModel is null and this throws
		// NullPointerException.
		getLocationModel().stopLocation();
		ActivityStack.getInstance().removeAll();
		ActivityStack.getInstance().killApplication();
	}

	/**
	 * Each call builds a fresh Statistics object; the three variants differ only in the Statistics
	 * method used.
	 */
	public String getTongji() {
		return new Statistics().getStatisticString(getApplicationContext());
	}
	
	public String getTongjiNoutf() {
		return new Statistics().getStatisticnoUtf(getApplicationContext());
	}

	public String getTongjiPost() {
		return new Statistics().getStatisticStringPost(getApplicationContext());
	}

	public LocationModel getLocationModel() {
		return locationModel;
	}

	public void setLocationModel(LocationModel locationModel) {
		this.locationModel = locationModel;
	}

	public static void setBaseApplication(BaseApplication baseApplication) {
		BaseApplication.baseApplication = baseApplication;
	}

	public static BaseApplication getBaseApplication() {
		return baseApplication;
	}

	public LocalAppModel getLocalAppModel() {
		return localAppModel;
	}

	public void setLocalAppModel(LocalAppModel localAppModel) {
		this.localAppModel = localAppModel;
	}

	public PushModel getPushModel() {
		return PushModel;
	}

	public void setPushModel(PushModel pushModel) {
		PushModel = pushModel;
	}

	public BaiduMapModel getBaiduMapModel() {
		return BaiduMapModel.getInstance();
	}

	public void setBaiduMapModel(BaiduMapModel baiduMapModel) {
		this.baiduMapModel = baiduMapModel;
	}

	@Override
	public String getReportUrl() {
		return null;
	}

	/**
	 * Supplies, under fixed keys, the strings and icon for a crash dialog and report email, read
	 * from this app's resources on each call.
	 */
	@Override
	public Bundle getCrashResources() {
		Bundle result = new Bundle();
		result.putString("RES_EMAIL_SUBJECT", getResources().getText(
				R.string.crash_email_subject).toString());
		result.putString("RES_EMAIL_TEXT", getResources().getText(
				R.string.crash_email_text).toString());
		result.putString("RES_DIALOG_TITLE", getResources().getText(
				R.string.crash_dialog_title).toString());
		result.putString("RES_DIALOG_TEXT", getResources().getText(
				R.string.crash_dialog_text).toString());
		result.putString("RES_BUTTON_REPORT", getResources().getText(
				R.string.crash_report).toString());
		result.putString("RES_BUTTON_CANCEL", getResources().getText(
				R.string.crash_exit).toString());
		result.putString("RES_BUTTON_RESTART", "");
		result.putInt("RES_DIALOG_ICON", R.drawable.ic_launcher);
		return result;
	}

	/**
	 * getFileStreamPath points into the same private files directory that openFileOutput and
	 * openFileInput use, so this finds files saved by saveObject.
	 */
	private boolean isExistDataCache(String cachefile) {
		boolean exist = false;
		File data = getFileStreamPath(cachefile);
		if (data.exists())
			exist = true;
		return exist;
	}

	/**
	 * Replaces any earlier file content and returns true only after write and flush succeed; any
	 * failure, including a non-serializable object, prints the trace and returns false.
	 */
	public boolean saveObject(Serializable ser, String file) {
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			fos = openFileOutput(file, Context.MODE_PRIVATE);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(ser);
			oos.flush();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Either stream is null if opening failed; the empty catches absorb that and any close
			// error.
			try {
				oos.close();
			} catch (Exception e) {
			}
			try {
				fos.close();
			} catch (Exception e) {
			}
		}
		return false;
	}

	/**
	 * True when the file is absent or clearFile removed at least one entry; false when it exists
	 * but nothing was deleted.
	 */
	public boolean clearObject(String file) {
		if (isExistDataCache(file)) {
			File data = getFileStreamPath(file);
			int flay = clearFile(data);
			if (flay > 0)
				return true;
			else
				return false;
		}
		return true;
	}

	/**
	 * Uses the present time as cutoff, so entries last modified before this call are deleted.
	 */
	public static int clearFile(File file) {
		return clearCacheFolder(file, System.currentTimeMillis());
	}

	/**
	 * Subdirectories are emptied first and then deleted themselves if older, but a directory
	 * passed in is kept; for a dir holding a.txt and sub/b.txt the count is 3. A plain file passed
	 * directly gives 0 or 1.
	 */
	private static int clearCacheFolder(File dir, long curTime) {
		int deletedFiles = 0;
		if (dir == null)
			return deletedFiles;
		if (dir.isDirectory()) {
			try {
				// A null listing throws inside the try, so the method prints the trace and returns
				// the count so far.
				for (File child : dir.listFiles()) {
					if (child.isDirectory()) {
						deletedFiles += clearCacheFolder(child, curTime);
					}
					if (child.lastModified() < curTime) {
						if (child.delete()) {
							deletedFiles++;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			if (dir.isFile()) {
				if (dir.lastModified() < curTime) {
					if (dir.delete()) {
						deletedFiles++;
					}
				}
			}
		}
		return deletedFiles;
	}

	public Serializable readObject(String file) {
		if (!isExistDataCache(file))
			return null;
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try {
			fis = openFileInput(file);
			ois = new ObjectInputStream(fis);
			return (Serializable) ois.readObject();
		} catch (FileNotFoundException e) {
		} catch (Exception e) {
			e.printStackTrace();
			// a cache written by an incompatible class version is discarded
			if (e instanceof InvalidClassException) {
				File data = getFileStreamPath(file);
				data.delete();
			}
		} finally {
			try {
				ois.close();
			} catch (Exception e) {
			}
			try {
				fis.close();
			} catch (Exception e) {
			}
		}
		return null;
	}

}
