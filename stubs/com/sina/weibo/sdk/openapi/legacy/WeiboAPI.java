/* Stand-in for the Sina Weibo SDK (not served): the base of the Weibo APIs; with no Weibo service
 * every call reports an error to its listener. */
package com.sina.weibo.sdk.openapi.legacy;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

public abstract class WeiboAPI {
	public enum AUTHOR_FILTER { ALL }

	public WeiboAPI(Oauth2AccessToken token) {
	}

	protected void unavailable(RequestListener listener) {
		// Here onError runs before the call returns, on the caller's thread; the Weibo SDK sends
		// the request and answers later from a worker thread.
		listener.onError(new WeiboException("微博服务不可用"));
	}
}
