/*
 * Runs the same two-stage city and town picker as CityPop, but loads cities and their towns from
 * the area-info XML endpoint and caches them in the static beans for later shows. initPop either
 * downloads and parses first or goes straight to initItem. The popup is shown only inside
 * initItem, so on the download path it appears after the fetch succeeds, and on failure only a
 * toast appears. Parsing depends on each town element following its city, which it tracks through
 * the static cityInfoBean.
 */
package com.mirono.newmobilestore.home.cityselect;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.mirono.mobilestore.BaseApplication;
import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask.AsyncTaskBack;
import com.mirono.newmobilestore.citymanager.CityInfoBean;
import com.mirono.newmobilestore.citymanager.CityNetBeans;
import com.mirono.newmobilestore.citymanager.TownInfoBean;
import com.mirono.newmobilestore.citymanager.TownManagerForWLAN;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.util.StringUtil;
import com.mirono.newmobilestore.util.ToastUtils;

import org.xmlpull.v1.XmlPullParser;

public class NetCityPop {

	private static PopupWindow popupWindow = null;
	private static ListView listView;
	private static OnlyCityBack cityBack = null;
	private static CityTownBack cityTownBack = null;

	public static void showPopWindow(Activity mActivity, View parent,
			CityTownBack ccityTownBack) {
		showPopWindow(mActivity, parent, ccityTownBack, false);
	}

	public static void showPopWindowWlan(Activity mActivity, View parent,
			CityTownBack ccityTownBack) {
		showPopWindow(mActivity, parent, ccityTownBack, true);
	}

	public static void showPopWindow(Activity mActivity, View parent,
			OnlyCityBack ccityBack) {
		cityBack = ccityBack;
		cityTownBack = null;
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		// Passes the Activity itself, because initItem casts the context to Activity to get the
		// status bar height.
		initPop(mActivity, false, parent);
		// On the cached path initItem has already shown the window when this line runs. On the
		// download path this line runs before the window appears.
		popupWindow.setAnimationStyle(R.style.PopupAnimation);

	}

	private static void showPopWindow(Activity mActivity, View parent,
			CityTownBack ccityTownBack, boolean wlanTown) {
		cityBack = null;
		cityTownBack = ccityTownBack;
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		initPop(mActivity, wlanTown, parent);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
	}

	private static void initPop(final Context context, final boolean wlanTown,
			final View parent) {

		final View popupWindow_view = LayoutInflater.from(context).inflate(
				R.layout.poplayout_city, null);
		popupWindow = new PopupWindow(popupWindow_view,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {

			}
		});
		// Downloads when nothing is cached or the cached city list is empty, so a download that
		// yields no cities is tried again on the next show.
		if (beans == null || beans.getListCity().size() == 0) {
			getCodeNet(popupWindow_view, context, wlanTown, parent);
		} else {
			initItem(popupWindow_view, context, wlanTown, parent);

		}
	}

	private static void getCodeNet(final View view, final Context context,
			final boolean wlanTown, final View parent) {
		final CityNetBeans bean = new CityNetBeans();
		bean.setCode("0");
		String url = Config.getConfig().getAreasInfos;
		NewBaseAsyncTask asyncTask = new NewBaseAsyncTask(bean, url, null,
				new BaseXmlDoing<CityNetBeans>() {
					@Override
					public void initXmlPull(XmlPullParser pull) {

					}

					@Override
					public void startTagDo(String name, XmlPullParser pull,
							CityNetBeans object) {
						// Tests pull.getName() rather than the name argument. Each city element
						// starts a new CityInfoBean and makes it the current one for the town
						// elements that follow. A missing or non-numeric c_code leaves the bean's
						// code unset because the exception is swallowed.
						if (pull.getName().equals("city")) {
							cityInfoBean = new CityInfoBean();
							String code = pull.getAttributeValue(null,
									"c_code");
							if (!StringUtil.isNullOrEmpty(code)) {
								try {
									cityInfoBean
											.setCityCode(Integer.parseInt(code));
								} catch (Exception e) {
								}
							}
							cityInfoBean.setCityName(pull.getAttributeValue(
									null, "c_name"));
							object.getListCity().add(cityInfoBean);
						} else if (pull.getName().equals("town")
								&& cityInfoBean != null) {
							TownInfoBean bean = new TownInfoBean();
							String code = pull.getAttributeValue(null, "d_code");
							if (!StringUtil.isNullOrEmpty(code)) {
								try {
									bean.setTownCode(Integer.parseInt(code));
								} catch (Exception e) {
								}
							}
							bean.setTownName(pull
									.getAttributeValue(null, "d_name"));
							String is_default = pull.getAttributeValue(null,
									"is_default");
							// Only the integer value 1 marks a default town. Any other value, or
							// text that does not parse, leaves the flag as it was.
							if (!StringUtil.isNullOrEmpty(is_default)) {
								try {
									int idefault = Integer.parseInt(is_default);
									if (idefault == 1) {
										bean.setIsdefault(true);
									}
								} catch (Exception e) {
								}
							}
							String c_code = pull.getAttributeValue(null,
									"city_code");
							// A town is kept only if its city_code parses, equals the current
							// city's code and is not 0. A town with city_code "12" under a city
							// with c_code "12" is added, the same town under city "13" is dropped,
							// and a town with no city_code is dropped as well.
							if (!StringUtil.isNullOrEmpty(c_code)) {
								try {
									int cityCode = Integer.parseInt(c_code);
									if (cityCode == cityInfoBean.getCityCode()
											&& cityCode != 0) {
										cityInfoBean.getList().add(bean);
									}
								} catch (Exception e) {
								}
							}
						}
					}

					@Override
					public void endTagDo(String name, XmlPullParser pull,
							CityNetBeans object) {

					}
				}, new AsyncTaskBack<CityNetBeans>() {

					@Override
					public void nomalBack(CityNetBeans result) {
						// Caches the parsed result for every later show, then builds the list and
						// shows the popup.
						beans = result;
						initItem(view, context, wlanTown, parent);
					}

					@Override
					public void errorBack(String errorMsg) {
						// Shows a retry toast and never shows the popup. The cache stays as it
						// was, so the next show downloads again.
						ToastUtils.showToast(context, "获取失败，请重试！");
					}

					@Override
					public void backPress() {

					}
				});
		asyncTask.execute();
	}

	/**
	 * Set when a city is tapped and read when a town is tapped later. They start as 0 and null and
	 * persist between popups.
	 */
	private static int cityCode = 0;
	private static String cityName = null;

	private static void initItem(View view, final Context context,
			final boolean wlanTown, final View parent) {
		listView = (ListView) view.findViewById(R.id.pop_citylist);
		final TextView title = (TextView) view
				.findViewById(R.id.pop_select_title);
		// Needs beans to be non-null, which initPop ensures by calling this only with cached data
		// or from the download's success callback.
		CityPopAdapter adapter = new CityPopAdapter(context, beans.getListCity());
		listView.setAdapter(adapter);
		// The window is shown here rather than in the show methods, so it waits for the data when
		// a download is needed.
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0,
				getStatusBarHeight((Activity) context));
		popupWindow.update();
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				BaseApplication.getBaseApplication().getLocationModel()
						.setUserSelect(true);

				if (listView.getAdapter() instanceof CityPopAdapter) {
					CityPopAdapter adapter = (CityPopAdapter) listView
							.getAdapter();
					CityInfoBean bean = (CityInfoBean) adapter.getList().get(
							position);
					cityCode = bean.getCityCode();
					cityName = bean.getCityName();

					if (cityBack != null && cityTownBack == null) {
						cityBack.getCityCode(String.valueOf(cityCode), cityName);
						popupWindow.dismiss();
					} else {
						TownPopAdapter adapter2;
						// WLAN towns still come from TownManagerForWLAN. Otherwise the towns are
						// the ones parsed under the tapped city.
						if (wlanTown) {
							adapter2 = new TownPopAdapter(context,
									TownManagerForWLAN.getTownInstance(cityCode), 0);
						} else {
							adapter2 = new TownPopAdapter(context,
									bean.getList());
						}
						listView.setAdapter(adapter2);
						title.setText(context.getResources().getString(
								R.string.pop_list_title2));
					}
				} else {
					// If the town adapter has only a string list, townCode stays 0 and the
					// callback receives "0".
					int townCode = 0;
					String townName;
					TownPopAdapter adapter = (TownPopAdapter) listView
							.getAdapter();
					if (adapter.getList() != null) {
						townCode = ((TownInfoBean) adapter.getList().get(
								position)).getTownCode();
						townName = ((TownInfoBean) adapter.getList().get(
								position)).getTownName();
					} else {
						townName = adapter.getStringList().get(position);
					}
					// The town callback fires and the popup closes only when a town callback is
					// registered.
					if (cityTownBack != null) {
						cityTownBack.getCode(String.valueOf(cityCode),
								cityName, String.valueOf(townCode), townName);
						popupWindow.dismiss();
					}
				}

			}
		});

	}

	/**
	 * beans is the city cache shared by every show. cityInfoBean is the parse cursor that town
	 * elements attach to, and it is never reset between downloads.
	 */
	static CityNetBeans beans;
	static CityInfoBean cityInfoBean;

	/**
	 * Uses the top of the decor view's visible frame as the status bar height, and centred popups
	 * are offset down by this amount.
	 */
	private static int getStatusBarHeight(Activity mActivity) {
		Rect rect = new Rect();
		mActivity.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(rect);
		return rect.top;
	}

	/**
	 * Codes are decimal strings made from int codes, and the town code is "0" when only town names
	 * were available.
	 */
	public interface CityTownBack {
		void getCode(String cityCode, String cityName, String townCode,
				String townName);
	}

	public interface OnlyCityBack {
		void getCityCode(String cityCode, String cityName);
	}
}
