/*
 * Shows the user's list of businesses with add/remove buttons. It first shows the copy AppItemUtil
 * has cached, then refreshes it from the server. startLoad builds the request URL, BomBeanManager
 * fetches the data and may replace the stored BomBean, and on completion the activity rereads the
 * stored bean and rebuilds the adapter. lbean is the bean whose Businesses objects the adapter
 * toggles.
 */
package com.mirono.newmobilestore.home.bottomgv;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.home.PopClass;
import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.util.Loading;
import com.mirono.newmobilestore.util.StringUtil;
import com.mirono.newmobilestore.view.AbstractWebLoadManager;

import java.util.ArrayList;
import java.util.List;

public class AppActivity extends BaseActivity {
	private ListView listView;
	private AppListAdapter adapter;
	private BomBean lbean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_activity_layout);
		setTitleText(R.string.add_lapp_title);
		// init must run before setUpView or listTemp, since both use listView.
		init();
		lbean = AppItemUtil.getInstance().getBomBean(AppActivity.this);
		if (lbean != null && lbean.getList() != null
				&& lbean.getList().size() != 0) {
			setUpView(lbean.getList());
		} else {
			listTemp();
		}

		// The network load runs even when a cached list was shown, so the refreshed list is drawn
		// over the cached one.
		startLoad();
		setFlushClick(new PopClass.FlushDo() {

			@Override
			public void flush() {
				startLoad();
			}
		});
	}

	/**
	 * Used when there is nothing to show: an empty adapter plus the layout's empty view, which
	 * retries startLoad when tapped.
	 */
	private void listTemp() {
		List<Businesses> list = new ArrayList<Businesses>();
		setUpView(list);
		View v = findViewById(R.id.empty);
		listView.setEmptyView(v);
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startLoad();
			}
		});
	}

	/**
	 * 加载并判断业务
	 */
	private void startLoad() {
		// tel stays empty unless the user is logged in with a non-blank phone number, and the
		// manager's third argument says whether a number was sent.
		String tel = "";
		if (LoginModel.getInstance().isLogin()
				&& !StringUtil.isNullOrWhitespaces(getLoginPhoneNumber())) {
			tel = getLoginPhoneNumber();
		}
		String url = Config.getConfig().getlm;
		// Picks the query separator: "list?a=1" becomes "list?a=1&tel=..." while "list" becomes
		// "list?tel=...".
		if (url.contains("?")) {
			url = url + "&tel=" + tel;
		} else {
			url = url + "?tel=" + tel;
		}
		BomBeanManager ilfm = new BomBeanManager(AppActivity.this, url,
				!StringUtil.isNullOrWhitespaces(tel));
		ilfm.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<Boolean>() {

			@Override
			public void OnStart() {
				Loading.showloading(AppActivity.this);
			}

			// The Boolean is ignored; the list is rebuilt from whatever bean AppItemUtil now
			// holds, which paserNewsList updates when it saves.
			@Override
			public void OnPaserComplete(Boolean t) {
				Loading.dismissDialog();
				lbean = AppItemUtil.getInstance().getBomBean(
						AppActivity.this);
				if (lbean != null && lbean.getList() != null
						&& lbean.getList().size() != 0) {
					setUpView(lbean.getList());
				} else {
					listTemp();
				}
			}

			@Override
			public void OnError(String msg) {
				Loading.dismissDialog();
			}

			@Override
			public void OnCancel() {
			}
		});
		ilfm.startManager();
	}

	private void init() {
		listView = (ListView) findViewById(R.id.lapp_list);
	}

	/**
	 * 设置界面内容
	 * @param list
	 */
	private void setUpView(List<Businesses> list) {
		// Entries marked musthide are dropped, but the adapter keeps the same Businesses objects,
		// so its toggles also change the items of the passed list.
		if (list == null) {
			list = new ArrayList<Businesses>();
		}
		List<Businesses> dlist = new ArrayList<Businesses>();
		for (Businesses businesses : list) {
			if (!businesses.isMusthide()) {
				dlist.add(businesses);
			}
		}
		adapter = new AppListAdapter(getApplicationContext(), dlist);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adapter != null) {
			if (adapter.isChange) {
				// The list shows lbean's items: keep what the user added or removed.
				AppItemUtil.getInstance().saveBomBean(this, lbean);
				Intent i = new Intent("intent_action_user_app");
				sendBroadcast(i);
			}
		}
	}
}
