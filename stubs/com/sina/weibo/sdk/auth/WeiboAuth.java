/* Stand-in for the Sina Weibo SDK (not served): the app's sign-in settings (key, redirect, scope). */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class WeiboAuth {
	/**
	 * All four arguments are ignored; nothing keeps the key, redirect or scope.
	 */
	public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
	}
}
