/*
 * Loads a fixed introduction page, taken from the qqw_intro_url string resource, into a WebView
 * and hides the title bar's two right icons. A WebChromeClient drives the progress bar: it is
 * shown with the current value while loading and hidden once loading reaches 100.
 */
package com.mirono.newmobilestore.infosearch;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;

/**
 * Description: 业务介绍webview；<br/>
 */
public class BusinessIntroActivity extends BaseActivity {

	/** 标题栏右侧图标1 */
	private ImageView rightImg1;

	/** 标题栏右侧图标2 */
	private ImageView rightImg2;

	/** 进度条 */
	private ProgressBar progressBar;

	/** webview */
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_intro);
		initView();

	}

	/**
	 * Title: initView. <br/>
	 * Description: 初始化View，设置标题栏的显示，初始化WebView并加载URL； void<br/>
	 */
	private void initView() {

		setTitleText("\u4e1a\u52a1\u4ecb\u7ecd");

		rightImg1 = (ImageView) findViewById(R.id.title_right1);
		rightImg1.setVisibility(View.GONE);
		rightImg2 = (ImageView) findViewById(R.id.title_right2);
		rightImg2.setVisibility(View.GONE);
		progressBar = (ProgressBar) findViewById(R.id.bus_intro_progressbar);
		// A maximum of 100 matches the 0 to 100 range that onProgressChanged reports.
		progressBar.setMax(100);

		mWebView = (WebView) findViewById(R.id.bus_intro_webview);
		WebSettings webSettings = mWebView.getSettings();
		// 设置页面自适应
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);

		// Setting a plain WebViewClient keeps link navigation inside this WebView instead of
		// passing it to another app.
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Progress 100 hides the bar, and any lower value shows it again, so a new page
				// load brings it back.
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
				} else {
					progressBar.setVisibility(View.VISIBLE);
					progressBar.setProgress(newProgress);
				}
			}
		});
		// load the URL
		mWebView.loadUrl(getString(R.string.qqw_intro_url));

	}

}
