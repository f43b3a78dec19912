/* Stand-in for the Sina Weibo SDK (not served): there is no Weibo client or service to sign in to,
 * so authorize reports an exception at once; authorizeCallBack has nothing to finish. */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {
	public SsoHandler(Activity activity, WeiboAuth auth) {
	}

	public void authorize(WeiboAuthListener listener) {
		// onComplete and onCancel are never called, and the exception arrives before authorize
		// returns.
		listener.onWeiboException(new WeiboException("微博授权不可用"));
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
