/*
 * Builds the intents that open MyWebActivity, filling the extras it reads; as a click action it
 * holds a title and URL from startWeb and, when clicked, starts the page from the activity on top
 * of ActivityStack with sharing left on.
 */
package com.mirono.newmobilestore.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mirono.newmobilestore.base.ActivityStack;
import com.mirono.newmobilestore.base.click.ClickTypeInterface;

/**
 * Opens a web page in MyWebActivity; as a click it opens the page over the screen on top.
 */
public class WebStart implements ClickTypeInterface {

	private final String title;
	private final String url;

	/**
	 * Private, so instances come only from startWeb.
	 */
	private WebStart(String title, String url) {
		this.title = title;
		this.url = url;
	}

	public static WebStart startWeb(String title, String url) {
		return new WebStart(title, url);
	}

	@Override
	public void doClick() {
		Activity a = ActivityStack.getInstance().theLast();
		// With no activity on the stack the click does nothing.
		if (a != null) {
			a.startActivity(getWebIntent(a, title, url, false));
		}
	}

	/**
	 * noShare: the page offers no sharing.
	 */
	public static Intent getWebIntent(Context c, String title, String url, boolean noShare) {
		return new Intent(c, MyWebActivity.class).putExtra(MyWebActivity.TITLE, title)
				.putExtra(MyWebActivity.URL, url).putExtra(MyWebActivity.NOSHARE, noShare);
	}

	/**
	 * webBack: the back key goes back in the page's history first.
	 */
	public static Intent getWebIntent(Context c, String title, String url, boolean noShare,
			boolean webBack) {
		// Builds on the four-argument form, so this intent carries title, URL and NOSHARE too.
		return getWebIntent(c, title, url, noShare).putExtra(MyWebActivity.WEBBACK, webBack);
	}

	/**
	 * The page is asked for by POST with the form-encoded parameters.
	 */
	public static Intent getPostIntent(Context c, String title, String url, String parameters) {
		// Sharing stays on; MyWebActivity sends the parameters as a POST body because this extra
		// is present.
		return getWebIntent(c, title, url, false).putExtra(MyWebActivity.POST, parameters);
	}
}
