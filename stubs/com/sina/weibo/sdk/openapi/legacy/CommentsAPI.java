/* Stand-in for the Sina Weibo SDK (not served): writes and reads comments; no service, so each call
 * reports an error. */
package com.sina.weibo.sdk.openapi.legacy;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

public class CommentsAPI extends WeiboAPI {
	public CommentsAPI(Oauth2AccessToken token) {
		super(token);
	}

	public void create(String comment, long id, boolean commentOri, RequestListener listener) {
		unavailable(listener);
	}

	public void show(long id, long sinceId, long maxId, int count, int page, AUTHOR_FILTER filter,
			RequestListener listener) {
		unavailable(listener);
	}
}
