/*
 * Shows a drop-down menu at the top right of a screen, just below the title bar, and routes its
 * four items to sharing, a refresh callback, a scanner screen and the settings screen. The popup
 * window and the share fields are static, so all instances and callers share one open popup and
 * one set of share values, which are set through the static setters. Each showPopWindow call
 * builds a new popup through initPop and initItem. sharePop skips the menu and opens the share
 * dialog directly. Both share paths prefer a ShareBean looked up by the top activity's class name
 * over the static values.
 */
package com.mirono.newmobilestore.home;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import cmcc.barcode.lib.iot.barcode.decode.CaptureActivity;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.click.BaseClick;
import com.mirono.newmobilestore.base.click.impl.ActivityJumpClick;
import com.mirono.newmobilestore.home.unew.share.ShareBean;
import com.mirono.newmobilestore.home.unew.share.ShareManager;
import com.mirono.newmobilestore.setting.SettingActivity;
import com.mirono.newmobilestore.util.Popup;
import com.mirono.newmobilestore.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class PopClass {

	/**
	 * Static so that dimssPop and a later showPopWindow can close a popup opened by any instance.
	 */
	private static PopupWindow popupWindow = null;
	private ActivityManager activityManager;
	private Context context;
	private static String mShareIcon = null;
	private static String mShareUrl = null;
	private static String mShareContent = null;
	private static String mShareTitle = null;
	private static String mPath = null;

	/**
	 * Public and static, and reassigned to the newest popup's view each time the menu is built.
	 */
	public static TextView item2;
	private static TextView item3, item4, item5;
	static Popup popup;
	private ShareManager shareManager;
	private FlushDo flushDo;
	/**
	 * The context passed to the constructor; initItem compares its class to decide what the
	 * settings item does.
	 */
	private Context hostContext;

	public PopClass(Context context) {
		hostContext = context;
	}

	public void showPopWindow(Activity mActivity, View parent) {
		// Close any popup still open before the static reference is replaced by a new one.
		if (popupWindow != null)
			popupWindow.dismiss();

		// The application context is used for inflation, the share manager and starting
		// activities, which is why started intents need FLAG_ACTIVITY_NEW_TASK.
		initPop(mActivity.getApplicationContext());// 初始化PopWindow
		float height = mActivity.getApplicationContext().getResources()
				.getDimension(R.dimen.title_height);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		// The y offset places the menu just under the title bar: a 48 px title height plus a 24 px
		// status bar gives y = 72 from the top, with x = 0 from the right edge.
		popupWindow.showAtLocation(parent, Gravity.TOP | Gravity.RIGHT, 0,
				(int) (height) + getStatusBarHeight(mActivity));
		if (!mActivity.isFinishing())
			popupWindow.update(); // 更新popupWindow的状态
	}

	/**
	 * Sets context, shareManager and activityManager, which the item click handlers read later, so
	 * this must run before any item is tapped.
	 */
	private void initPop(Context context) {
		this.context = context;
		shareManager = ShareManager.getInstance(context);
		activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// 每次展示弹出窗体时生成
		View popupWindow_view = LayoutInflater.from(context).inflate(
				R.layout.poplayout, null);

		int width = (int) context.getResources()
				.getDimension(R.dimen.pop_width);

		int height = ViewGroup.LayoutParams.WRAP_CONTENT;

		popupWindow = new PopupWindow(popupWindow_view, width, height, true);

		popupWindow.setFocusable(true);

		// 设置允许在外点击消失
		popupWindow.setBackgroundDrawable(new BitmapDrawable()); // 要为popWindow设置一个背景才有效
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {

			}
		});
		initItem(popupWindow_view);
	}

	private void initItem(View view) {
		item2 = (TextView) view.findViewById(R.id.pop2);
		item3 = (TextView) view.findViewById(R.id.pop3);
		item4 = (TextView) view.findViewById(R.id.pop4);
		item5 = (TextView) view.findViewById(R.id.pop5);
		Map<String, String> shareMap = new HashMap<String, String>();
		shareMap.put("content", mShareContent);
		shareMap.put("url", mShareUrl);
		shareMap.put("icon", mShareIcon);
		shareMap.put("title", mShareTitle);
		shareMap.put("mPath", mPath);
		// The static share fields are read when the item is clicked, not when the menu is built,
		// so values set after the menu opened still apply.
		item2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final String currentClsName = getCurrentActivityName();
				final ShareBean shareBean = shareManager
						.getShareBean(currentClsName);
				Intent intent = new Intent(context, ShareDialogActivity.class);
				// Required because context is the application context, not an activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The static values are used when no bean exists for the top activity, when its
				// class name is blank, or when it contains "MyWebActivity". For example, a top
				// activity named ...MyWebActivity uses the static values even if a bean exists.
				// Only this branch passes mPath.
				if ((shareBean == null
						|| StringUtil.isNullOrWhitespaces(currentClsName) || currentClsName
						.contains("MyWebActivity"))) {
					intent.putExtra("content", mShareContent);
					intent.putExtra("url", mShareUrl);
					intent.putExtra("icon", mShareIcon);
					intent.putExtra("title", mShareTitle);
					intent.putExtra("mPath", mPath);
				} else {
					intent.putExtra("content", shareBean.getShareContent());
					intent.putExtra("url", shareBean.getShareUrl());
					intent.putExtra("icon", shareBean.getShareIcon());
					intent.putExtra("title", shareBean.getShareTitle());
				}
				popupWindow.dismiss();
				context.startActivity(intent);
			}
		});
		item3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup is closed either way; flush runs first when a FlushDo has been set
				// through setFlushDo.
				if (flushDo != null) {
					flushDo.flush();
					dimssPop();
				} else
					dimssPop();
			}
		});
		item4.setOnClickListener(new BaseClick(new ActivityJumpClick(
				CaptureActivity.class)) {
		});
		// This is an exact class match. When the menu was created from SettingActivity itself, the
		// settings item only closes the menu instead of opening another settings screen. A
		// subclass would not match.
		if (hostContext != null && hostContext.getClass() == SettingActivity.class) {
			item5.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dimssPop();
				}
			});
		} else {
			item5.setOnClickListener(new BaseClick(new ActivityJumpClick(
					SettingActivity.class)) {
			});
		}
	}

	/**
	 * 获取当前的activity
	 * 
	 * @return 当前activity的类名
	 */
	private String getCurrentActivityName() {

		// Takes the top activity of the first task returned, which is the most recent one;
		// activityManager must already be set by initPop or sharePop.
		String currentTitle = activityManager.getRunningTasks(50).get(0).topActivity
				.getClassName();
		return currentTitle;
	}

	/**
	 * 获取当前手机的状态栏高度
	 * 
	 * @param mActivity
	 * @return int 返回类型
	 */
	private static int getStatusBarHeight(Activity mActivity) {
		Rect rect = new Rect();
		mActivity.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(rect);
		// The top of the visible display frame is the height the status bar takes above the
		// window.
		return rect.top;
	}

	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: at density 1.5, 15 dp gives
		// 22.5 + 0.5 = 23 px.
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * Does nothing when no popup has been created or it is already closed.
	 */
	public static void dimssPop() {
		if (popupWindow != null && popupWindow.isShowing() == true)
			popupWindow.dismiss();
	}

	/**
	 * Callback that the refresh item runs before the menu closes.
	 */
	public static interface FlushDo {
		void flush();
	}

	/**
	 * Clears all five static share values, so the share dialog falls back to its own defaults for
	 * any value it checks.
	 */
	public static void setDefaultShare() {
		mShareContent = null;
		mShareUrl = null;
		mShareIcon = null;
		mShareTitle = null;
		mPath = null;
	}

	/**
	 * The argument order is url, content, icon, title, path. The values remain until replaced or
	 * cleared by setDefaultShare.
	 */
	public static void setShare(String url, String content, String icon,
			String title, String path) {
		mShareUrl = url;
		mShareContent = content;
		mShareIcon = icon;
		mShareTitle = title;
		mPath = path;
	}

	public static void setShareContent(String content) {
		mShareContent = content;
	}

	public static void setShareTitle(String title) {
		mShareTitle = title;
	}

	public static void setShareImg(String img) {
		mShareIcon = img;
	}

	public static void setShareUrl(String url) {
		mShareUrl = url;
	}

	public static void setSharePath(String path) {
		mPath = path;
	}

	public FlushDo getFlushDo() {
		return flushDo;
	}

	public void setFlushDo(FlushDo flushDo) {
		this.flushDo = flushDo;
	}

	/**
	 * Makes the same choice as the menu's share item but without a popup. It sets shareManager and
	 * activityManager from the given context, looks up the top activity and starts the share
	 * dialog in a new task.
	 */
	public void sharePop(Context mcontext) {
		shareManager = ShareManager.getInstance(mcontext);
		activityManager = (ActivityManager) mcontext
				.getSystemService(Context.ACTIVITY_SERVICE);
		final String currentClsName = getCurrentActivityName();
		final ShareBean shareBean = shareManager.getShareBean(currentClsName);
		Intent intent = new Intent(mcontext, ShareDialogActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if ((shareBean == null
				|| StringUtil.isNullOrWhitespaces(currentClsName) || currentClsName
					.contains("MyWebActivity"))) {
			intent.putExtra("content", mShareContent);
			intent.putExtra("url", mShareUrl);
			intent.putExtra("icon", mShareIcon);
			intent.putExtra("title", mShareTitle);
			intent.putExtra("mPath", mPath);
		} else {
			intent.putExtra("content", shareBean.getShareContent());
			intent.putExtra("url", shareBean.getShareUrl());
			intent.putExtra("icon", shareBean.getShareIcon());
			intent.putExtra("title", shareBean.getShareTitle());
		}
		mcontext.startActivity(intent);
	}

}
