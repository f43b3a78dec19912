package com.mirono.newmobilestore.mymobile;

import android.app.Activity;
import android.os.AsyncTask;

import com.mirono.newmobilestore.base.ActivityStack;
import com.mirono.newmobilestore.util.Loading;

import java.util.ArrayList;
import java.util.List;

// 缓存通话记录统计结果，多次取值时省去第二次的取值过程
public class GetMyLifeInfo {

	private List<MyphoneChildInfo> date;
	private static GetMyLifeInfo myLifeInfo;
	private ReadMobileLifeInfo info;
	private boolean hasLoading = false;
	private List<Activity> mActivityList = new ArrayList<Activity>();
	private List<MyLifeInfoBack> backList = new ArrayList<GetMyLifeInfo.MyLifeInfoBack>();

	private GetMyLifeInfo() {
	}

	/**
	 * Lazily created single instance, so every screen shares the cached data and the registered
	 * callbacks.
	 */
	public static GetMyLifeInfo getInstance() {
		if (myLifeInfo == null) {
			myLifeInfo = new GetMyLifeInfo();
		}
		return myLifeInfo;
	}

	public interface MyLifeInfoBack {
		public void back(List<MyphoneChildInfo> date);
	}

	/**
	 * Without cached data, the activity and callback are registered at the same index until the
	 * load delivers, and a task starts unless one is running already. The dialog is shown only
	 * when a load is already running.
	 */
	public void getInfo(Activity mActivity, MyLifeInfoBack back, boolean showDialog) {
		if (date == null) {
			backList.add(back);
			mActivityList.add(mActivity);
			if (hasLoading && showDialog) {// 已经开始取值，并且想要显示dialog
				goneDialog();
				Loading.showloading(mActivity);
			}
			if (!hasLoading) {
				info = new ReadMobileLifeInfo();
				info.execute();
			}
		} else {
			back.back(date);
		}

	}

	/**
	 * Drops the cached data and all registered callbacks, so the next getInfo reloads.
	 */
	public void clear() {
		date = null;
		if (mActivityList != null && backList != null) {
			mActivityList.clear();
			backList.clear();
		}
	}

	class ReadMobileLifeInfo extends AsyncTask<Object, Object, List<MyphoneChildInfo>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			hasLoading = true;
		}

		@Override
		protected List<MyphoneChildInfo> doInBackground(Object... params) {
			GetCallInformation getCallInfo = new GetCallInformation();
			return getCallInfo.getCallLog(ActivityStack.getInstance().theLast());
		}

		@Override
		protected void onPostExecute(List<MyphoneChildInfo> result) {
			super.onPostExecute(result);
			hasLoading = false;
			goneDialog();
			// The first result is kept, and later tasks deliver the cached list.
			if (date == null) {
				date = result;
			}
			// Each registered callback runs once and is then released. Null or finishing
			// activities are skipped.
			for (int i = 0; i < mActivityList.size(); i++) {
				if (mActivityList.get(i) != null && !mActivityList.get(i).isFinishing()) {
					backList.get(i).back(date);
				}
			}
			mActivityList.clear();
			backList.clear();
		}

	}

	private void goneDialog() {
		Loading.dismissDialog();
	}
}
