/* Stand-in for the Umeng share SDK (not served): with no WeChat client or app id to authorise, every
 * post reports start, then completion with code -101 (not authorised); nothing is sent. */
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.WeiXinShareContent;
import com.umeng.socialize.sso.UMWXHandler;

public class UMSocialService {
	public static class Config {
		public UMWXHandler supportWXPlatform(Context context, String appId, String url) {
			return new UMWXHandler();
		}

		public UMWXHandler supportWXCirclePlatform(Context context, String appId, String url) {
			return new UMWXHandler();
		}
	}

	private final Config mConfig = new Config();

	public Config getConfig() {
		return mConfig;
	}

	public void setShareMedia(WeiXinShareContent media) {
	}

	public void postShare(Context context, SHARE_MEDIA platform, SnsPostListener listener) {
		// Both callbacks run before postShare returns; the Umeng SDK calls onComplete later, once
		// the share has ended.
		listener.onStart();
		listener.onComplete(platform, -101, new SocializeEntity());
	}
}
