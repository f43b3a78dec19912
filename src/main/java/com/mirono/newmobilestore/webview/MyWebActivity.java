/*
 * Reads its title, URL and options from the extras named by the constants below, which WebStart
 * fills, then loads the page by GET, or by POST when a POST body is present.
 */
package com.mirono.newmobilestore.webview;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;

/**
 * Shows a web page (extras from WebStart) under the title bar; links stay in the page.
 */
public class MyWebActivity extends BaseActivity {

	public static final String TITLE = "webtitle", URL = "url", NOSHARE = "noshare",
			WEBBACK = "webback", POST = "post";
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_web_layout);
		setTitleText(getIntent().getStringExtra(TITLE));
		if (getIntent().getBooleanExtra(NOSHARE, false)) {
			findViewById(R.id.title_right1).setVisibility(View.GONE);
		}
		webView = (WebView) findViewById(R.id.my_web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient makes link clicks load in this WebView rather than leave the app.
		webView.setWebViewClient(new WebViewClient());
		webUrl = getIntent().getStringExtra(URL);
		String post = getIntent().getStringExtra(POST);
		if (post != null) {
			// The body is the extra's text as bytes in the platform's default charset.
			webView.postUrl(webUrl, post.getBytes());
		} else {
			webView.loadUrl(webUrl);
		}
	}

	@Override
	public void onBackPressed() {
		// Back steps through page history only when WEBBACK was set; otherwise it closes the
		// screen at once.
		if (getIntent().getBooleanExtra(WEBBACK, false) && webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
