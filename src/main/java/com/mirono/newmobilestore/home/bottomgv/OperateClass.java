/*
 * Shows the home page's bottom grid of operation entries from locally cached data, and fetches
 * that data from the network when the cache yields nothing. flush runs LoadGrid off the UI thread;
 * its checkAdd reads the cached bean through AppItemUtil and keeps only the entries to display.
 * onPostExecute then binds them on the UI thread through init, which builds a new adapter each
 * time. When nothing is cached and the flush came from home start-up, startLoad requests the
 * column configuration URL with the login phone. A successful parse calls flush() again, and the
 * isStartLoading flag keeps only one request running at a time.
 */
package com.mirono.newmobilestore.home.bottomgv;

import android.app.Activity;
import android.os.AsyncTask;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.home.SelfGridView;
import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.util.StringUtil;
import com.mirono.newmobilestore.view.AbstractWebLoadManager;

import java.util.ArrayList;
import java.util.List;

public class OperateClass
{

	private Activity mActivity;
	private SelfGridView gridView;
	private OperateClassAdapter adapter;
	private boolean isHomeInit;

	/**
	 * 现在运营列表
	 * 
	 * @param activity
	 */
	public OperateClass(Activity activity)
	{
		mActivity = activity;
	}

	/**
	 * Looks the grid up again and replaces its adapter on every call, so each flush rebinds from
	 * scratch; the current activity layout must contain home_bottom_gb.
	 */
	private void init(List<Businesses> beans)
	{
		gridView = (SelfGridView) mActivity.findViewById(R.id.home_bottom_gb);
		adapter = new OperateClassAdapter(mActivity, beans);
		gridView.setAdapter(adapter);
	}

	public void flush()
	{
		// Passes false, so a refresh made after a network load never starts another load, even if
		// the cache is still empty.
		flush(false);
	}

	/**
	 * @param isHomeInit
	 *            是否是主页面加载--如果是，如果本地没有加载数据，则需要加载数据
	 */
	public void flush(boolean isHomeInit)
	{
		// Kept in a field that LoadGrid.onPostExecute reads later, so a second flush before the
		// first finishes overwrites the flag for both.
		this.isHomeInit = isHomeInit;
		new LoadGrid().execute();
	}

	class LoadGrid extends AsyncTask<Void, Void, List<Businesses>>
	{

		@Override
		protected List<Businesses> doInBackground(Void... params)
		{
			return checkAdd();
		}

		@Override
		protected void onPostExecute(List<Businesses> result)
		{
			super.onPostExecute(result);
			// An empty result still binds an empty adapter, so the grid never keeps entries from
			// an earlier bind.
			if (result == null || result.size() == 0)
			{
				init(new ArrayList<Businesses>());
				if (isHomeInit)
					startLoad(null);
			}
			else
			{
				init(result);
			}
		}
	}

	/**
	 * Returns a non-empty or empty list but never null; a missing bean or bean list becomes an
	 * empty list.
	 */
	private List<Businesses> checkAdd()
	{
		BomBean bomBean = AppItemUtil.getInstance()
				.getOperateBean(mActivity);
		List<Businesses> list = null;
		if (bomBean != null)
			list = bomBean.getList();
		if (list == null || list.size() == 0)
		{
			list = new ArrayList<Businesses>();
		}
		List<Businesses> collectList = new ArrayList<Businesses>();
		for (Businesses b : list)
		{
			// An entry is kept when it was added or has a positive fixed value, unless it is
			// marked must-hide; for example, isAdd false with fixed 2 is shown, but not when
			// musthide is true.
			if ((b.isAdd() || b.getFixed() > 0) && !b.isMusthide())
			{
				collectList.add(b);
			}
		}
		return collectList;
	}
	
	public String getLoginPhoneNumber()
	{
		return LoginModel.getInstance().getUserInfo().getLoginPhone();
	}

	/**
	 * True from just before startManager until cancel, error or parse completion; startLoad calls
	 * made while it is true do nothing, and their callback is never invoked.
	 */
	private boolean isStartLoading = false;

	/**
	 * 重新加载数据
	 * 
	 * @param adLoad
	 */
	public void startLoad(final BackAdLoad adLoad)
	{
		// Stays empty when the user is not logged in or has a blank phone, which also tells
		// OperateBeanManager the request is anonymous.
		String tel = "";
		if (LoginModel.getInstance().isLogin()
				&& !StringUtil.isNullOrWhitespaces(getLoginPhoneNumber()))
		{
			tel = getLoginPhoneNumber();
		}
		String url = Config.getConfig().columnConf;
		// Appends the phone as a query parameter: a URL with no query gets "?tel=...", one that
		// already has "?a=1" gets "&tel=...".
		if (url.contains("?"))
			url += "&tel=" + tel;
		else
			url += "?tel=" + tel;

		if (!isStartLoading)
		{
			OperateBeanManager beanManager = new OperateBeanManager(mActivity,
					url, !StringUtil.isNullOrWhitespaces(tel));

			beanManager
					.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<Boolean>()
					{

						@Override
						public void OnStart()
						{
						}

						@Override
						public void OnCancel()
						{
							if (adLoad != null)
								adLoad.loadOnError();
							isStartLoading = false;
						}

						@Override
						public void OnError(String errormsg)
						{
							if (adLoad != null)
								adLoad.loadOnError();
							isStartLoading = false;
						}

						@Override
						public void OnPaserComplete(Boolean t)
						{
							// Cleared before flush so a later startLoad is accepted even when the
							// parse reports failure.
							isStartLoading = false;
							if (t != null && t)
							{
								if (adLoad != null)
									adLoad.loadSuccess();
								flush();
							}
							else if (adLoad != null)
							{
								adLoad.loadOnError();
							}
						}
					});

			isStartLoading = true;
			beanManager.startManager();
		}
	}

	public interface BackAdLoad
	{
		public void loadSuccess();

		public void loadOnError();
	}
}
