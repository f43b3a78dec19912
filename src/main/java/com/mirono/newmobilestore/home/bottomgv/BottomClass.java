/*
 * Fills the home bottom grid. A background task collects up to seven shown Businesses from the
 * BomBean held by AppItemUtil, adds a fixed "more" entry, and binds the list with
 * BottomClassAdapter. If no stored item qualifies, the grid is bound with an empty list. When that
 * flush came from home init, startLoad then fetches the list from the server, and a successful
 * parse calls flush() again to rebind the grid. startLoading allows only one fetch at a time.
 */
package com.mirono.newmobilestore.home.bottomgv;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.home.SelfGridView;
import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.util.StringUtil;
import com.mirono.newmobilestore.view.AbstractWebLoadManager;

import java.util.ArrayList;
import java.util.List;

public class BottomClass {
	private Activity mActivity;
	/**
	 * Set on every flush; only a true value lets an empty result start a server fetch.
	 */
	private boolean isHomeInit;

	public BottomClass(Activity activity) {
		this.mActivity = activity;
	}

	class LoadGrid extends AsyncTask<Void, Void, List<Businesses>> {
		@Override
		protected List<Businesses> doInBackground(Void... params) {
			List<Businesses> list = checkAdd();
			return list;
		}

		@Override
		protected void onPostExecute(List<Businesses> result) {
			super.onPostExecute(result);
			// Fewer than 2 means only the appended "more" entry came back, so no stored item
			// qualified.
			if (result != null && result.size() >= 2) {
				init(result);
			} else {
				List<Businesses> list = new ArrayList<Businesses>();
				init(list);
				if (isHomeInit) {
					// Reuses the callback from the last startLoad call, which may be null; every
					// callback use checks for null.
					startLoad(adLoad);
				}
			}
		}

	}

	public static final String ADD_SERVICE = "add";

	BottomClassAdapter adapter;
	private SelfGridView gridView;

	private void init(List<Businesses> beans) {
		gridView = (SelfGridView) mActivity.findViewById(R.id.home_bottom_gv);
		adapter = new BottomClassAdapter(mActivity, beans);
		gridView.setAdapter(adapter);
		// The grid is made visible only for a non-empty list; an empty list leaves its visibility
		// unchanged.
		if (beans != null && beans.size() > 0) {
			gridView.setVisibility(View.VISIBLE);
		}

	}

	public void flush() {
		flush(false);
	}

	public void flush(boolean isHomeInit) {
		this.isHomeInit = isHomeInit;
		new LoadGrid().execute();
	}

	/**
	 * An item is taken when it is added or has fixed > 0 and is not musthide. The loop stops at 7,
	 * so with the extra entry the grid has at most 8 cells. A missing or empty BomBean list yields
	 * only the extra entry.
	 */
	private List<Businesses> checkAdd() {

		BomBean bomBean = AppItemUtil.getInstance().getBomBean(mActivity);

		List<Businesses> list = bomBean != null ? bomBean.getList() : null;
		if (list == null || list.size() == 0) {
			list = new ArrayList<Businesses>();
		}
		List<Businesses> collectList = new ArrayList<Businesses>();
		int count = 0;
		for (Businesses businesses : list) {
			if ((businesses.isAdd() || businesses.getFixed() > 0)
					&& !businesses.isMusthide()) {
				collectList.add(businesses);
				count++;
				if (count == 7) {
					break;
				}
			}
		}
		// The trailing entry has type -1 and needs no login, and buildInvoke fills its fields from
		// the invoke string.
		Businesses bean = new Businesses();
		bean.setBusinessname("更多");
		bean.setBusinessicon("service_add");
		bean.setBusinesscode("-1");
		bean.setType(-1);
		bean.setIslogin(false);
		bean.setClientinvoke("com.mirono.mobilestore;com.mirono.newmobilestore.home.bottomgv.NewAppActivity;#");
		BomBeanManager.buildInvoke(bean.getClientinvoke(), bean);
		collectList.add(bean);
		return collectList;

	}

	public String getLoginPhoneNumber() {
		return LoginModel.getInstance().getUserInfo().getLoginPhone();
	}

	private boolean startLoading = false;
	public BackAdLoad adLoad;

	public void startLoad(final BackAdLoad back) {
		this.adLoad = back;
		// tel stays empty when no one is logged in. It is added as "&tel=" or "?tel=" depending on
		// whether the URL already has a query, and BomBeanManager is told whether it is present.
		String tel = "";
		if (!StringUtil.isNullOrWhitespaces(getLoginPhoneNumber())) {
			tel = getLoginPhoneNumber();
		}
		String url = Config.getConfig().getlm;
		if (url.contains("?")) {
			url = url + "&tel=" + tel;
		} else {
			url = url + "?tel=" + tel;
		}
		// A call made while a fetch is running starts nothing, but adLoad has already been
		// replaced by the new callback.
		if (!startLoading) {
			BomBeanManager bomBeanManager = new BomBeanManager(mActivity, url,
					!StringUtil.isNullOrWhitespaces(tel));
			bomBeanManager
					.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<Boolean>() {

						@Override
						public void OnStart() {

						}

						@Override
						public void OnError(String error) {
							if (back != null) {
								back.loadOnError();
							}
							startLoading = false;
						}

						@Override
						public void OnPaserComplete(Boolean t) {
							startLoading = false;
							if (t == null || !t) {
								if (back != null) {
									back.loadOnError();
								}
							} else {
								if (back != null) {
									back.loadSuccess();
								}
								// flush() passes isHomeInit as false, so if the rebind still finds
								// no items it does not start another fetch.
								flush();
							}
						}

						@Override
						public void OnCancel() {
							if (back != null) {
								back.loadOnError();
							}
							startLoading = false;
						}
					});
			startLoading = true;
			bomBeanManager.startManager();
		}

	}

	public interface BackAdLoad {
		public void loadSuccess();

		public void loadOnError();
	}

}
