/*
 * Shows a full-screen popup that lists cities. Depending on the entry point, it either reports the
 * chosen city or swaps the same list to that city's towns and reports both city and town. All
 * state is static: one popup, one list view, and which callback is active. Each show call sets one
 * callback, clears the other, dismisses any earlier popup, then rebuilds it. The click handler
 * tells the stage by adapter type, and the chosen city's code and name wait in static fields
 * between the two taps.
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
import com.mirono.newmobilestore.citymanager.CityInfoBean;
import com.mirono.newmobilestore.citymanager.CityManager;
import com.mirono.newmobilestore.citymanager.TownInfoBean;
import com.mirono.newmobilestore.citymanager.TownManager;
import com.mirono.newmobilestore.citymanager.TownManagerForWLAN;

public class CityPop {

	/**
	 * Only one popup exists at a time for all callers, and a new show call dismisses and replaces
	 * it.
	 */
	private static PopupWindow popupWindow = null;
	private static ListView listView;
	/**
	 * After any show call at most one of these two callbacks is set, and the click handler uses
	 * that to choose between city-only and city-then-town mode.
	 */
	private static OnlyCityBack cityBack = null;
	private static CityTownBack cityTownBack = null;

	/**
	 * City-then-town mode, with the town list from TownManager.
	 */
	public static void showPopWindow(Activity mActivity, View parent,
			CityTownBack ccityTownBack) {
		showPopWindow(mActivity, parent, ccityTownBack, false);
	}

	/**
	 * Same as the two-stage picker, but the towns come from TownManagerForWLAN and the town
	 * adapter gets an extra 0 argument.
	 */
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
		// Inflates with the application context, and getStatusBarHeight still reads the Activity
		// window for the offset.
		initPop(mActivity.getApplicationContext(), false);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);

		// Centred, shifted down by the status bar height so the content does not sit under the
		// bar.
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0,
				getStatusBarHeight(mActivity));
		popupWindow.update();
	}

	private static void showPopWindow(Activity mActivity, View parent,
			CityTownBack ccityTownBack, boolean wlanTown) {
		cityBack = null;
		cityTownBack = ccityTownBack;
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		initPop(mActivity.getApplicationContext(), wlanTown);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0,
				getStatusBarHeight(mActivity));
		popupWindow.update();
	}

	/**
	 * Builds a new focusable match-parent window on every show. The background drawable goes with
	 * outside-touch because older PopupWindow versions only dismiss on an outside touch or Back
	 * when a background is set.
	 */
	private static void initPop(Context context, boolean wlanTown) {

		View popupWindow_view = LayoutInflater.from(context).inflate(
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
		initItem(popupWindow_view, context, wlanTown);

	}

	/**
	 * Set when a city is tapped and read when a town is tapped later. They start as 0 and null and
	 * keep the last city across popups.
	 */
	private static int cityCode = 0;
	private static String cityName = null;

	private static void initItem(View view, final Context context,
			final boolean wlanTown) {
		// Rebinds the static list view to the newly inflated layout, and the click handler reads
		// its current adapter to find the stage.
		listView = (ListView) view.findViewById(R.id.pop_citylist);
		final TextView title = (TextView) view
				.findViewById(R.id.pop_select_title);
		CityPopAdapter adapter = new CityPopAdapter(context,
				CityManager.GetCityInstance());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Every tap, city or town, marks the location as chosen by the user before it is
				// handled.
				BaseApplication.getBaseApplication().getLocationModel()
						.setUserSelect(true);
				if (listView.getAdapter() instanceof CityPopAdapter) {
					CityPopAdapter adapter = (CityPopAdapter) listView
							.getAdapter();

					cityCode = ((CityInfoBean) adapter.getList().get(position))
							.getCityCode();
					cityName = ((CityInfoBean) adapter.getList().get(position))
							.getCityName();

					// In city-only mode the tap reports the city and closes. Otherwise the town
					// adapter replaces the city adapter in the same ListView and the title
					// changes, and the popup stays open for the second tap.
					if (cityBack != null && cityTownBack == null) {
						cityBack.getCityCode(String.valueOf(cityCode), cityName);
						popupWindow.dismiss();
					} else {
						TownPopAdapter adapter2;
						if (wlanTown) {
							adapter2 = new TownPopAdapter(context,
									TownManagerForWLAN.getTownInstance(cityCode), 0);
						} else {
							adapter2 = new TownPopAdapter(context,
									TownManager.getTownInstance(cityCode));
						}
						listView.setAdapter(adapter2);
						title.setText(context.getResources().getString(
								R.string.pop_list_title2));
					}
				} else {
					// A town adapter backed only by a string list has a null getList(), so
					// townCode stays 0. The callback then gets "0" as the town code together with
					// the tapped name.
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
	 * The top of the decor view's visible display frame, which equals the status bar height while
	 * the bar is shown.
	 */
	private static int getStatusBarHeight(Activity mActivity) {
		Rect rect = new Rect();
		mActivity.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(rect);
		return rect.top;
	}

	/**
	 * Codes arrive as decimal strings made with String.valueOf from the int codes.
	 */
	public interface CityTownBack {
		void getCode(String cityCode, String cityName, String townCode,
				String townName);
	}

	public interface OnlyCityBack {
		void getCityCode(String cityCode, String cityName);
	}
}
