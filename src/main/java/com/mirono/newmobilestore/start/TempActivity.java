/*
 * Routes a VIEW intent to another screen of this app. onCreate wires the back button, then
 * getWebView turns the incoming URI's page and url query parameters into a MironoBean.
 * upClientPage then launches the named activity, or passes the url to CenterInetnt.startPage,
 * before removing this activity from ActivityStack and finishing. When no page is supplied, the
 * screen falls back to titleBackDo.
 */
package com.mirono.newmobilestore.start;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.ActivityStack;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.home.center.CenterInetnt;
import com.mirono.newmobilestore.util.StringUtil;

public class TempActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tempview);
		initView();
		getWebView();
		// bean is non-null only when getWebView saw a VIEW intent carrying a non-blank page
		// parameter, so any other launch goes straight to titleBackDo.
		if (bean != null) {
			upClientPage(bean);
		} else {
			titleBackDo();
		}

	}

	/**
	 * 跳转来的类
	 * 
	 */
	MironoBean bean;

	/**
	 * 跳转
	 * 
	 * @param voolen
	 */
	private void upClientPage(MironoBean voolen) {
		if (voolen != null) {
			Intent i = new Intent();
			if (StringUtil.isNullOrWhitespaces(voolen.getPage())) {
				titleBackDo();
			} else {
				// page must be a fully qualified activity class name, since setClassName pairs it
				// with this app's own getPackageName().
				i.setClassName(getPackageName(), voolen.getPage());
				if (!StringUtil.isNullOrWhitespaces(voolen.getUrl())) {
					// A non-blank url takes precedence, and the explicit Intent built above is
					// then never started.
					CenterInetnt.startPage(this, "100", voolen.getUrl(), "",
							voolen.getUrl(), null, null);
				} else {
					startActivity(i);
				}
				ActivityStack.getInstance().removeActivity(this);
				finish();
			}
		}
	}

	/**
	 * 获取scheme数据
	 */
	private void getWebView() {
		if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
			 Intent intent = getIntent();  
		        String scheme = intent.getScheme();  
		        Uri uri = intent.getData(); 
		        String Tag="webview-android";
		        Log.e(Tag, "scheme: " + scheme);
		        Log.e(Tag, "path: " + uri.getPath());
		        Log.e(Tag, "Host: "+uri.getHost());
		        String page =uri.getQueryParameter("page");
		        String url =uri.getQueryParameter("url");
		        // Only page decides whether a bean is built; url may be null and is then treated
		        // as absent by upClientPage.
		        if (!StringUtil.isNullOrWhitespaces(page)) {
		        	bean=new MironoBean();
		        	bean.setPage(page);
		        	bean.setUrl(url);
				}

		}
	}

	/**
	 * 点击事件类
	 */
	private void initView() {
		findViewById(R.id.title_left).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						titleBackDo();
					}
				});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		titleBackDo();
	}

}
