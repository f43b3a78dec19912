/* Stand-in for the Sina Weibo SDK (not served): posts and reads statuses; no service, so each call
 * reports an error. */
package com.sina.weibo.sdk.openapi.legacy;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

public class StatusesAPI extends WeiboAPI {
	public StatusesAPI(Oauth2AccessToken token) {
		super(token);
	}

	public void show(long id, RequestListener listener) {
		unavailable(listener);
	}

	public void uploadUrlText(String status, String imageUrl, String picId, String lat, String lon,
			RequestListener listener) {
		unavailable(listener);
	}

	public void upload(String content, String file, String lat, String lon, RequestListener listener) {
		unavailable(listener);
	}
}
