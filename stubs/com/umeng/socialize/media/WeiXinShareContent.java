/* Stand-in for the Umeng share SDK (not served): the content of a WeChat share (nothing is sent). */
package com.umeng.socialize.media;

public class WeiXinShareContent {
	public void setTargetUrl(String url) {
	}

	public void setShareContent(String content) {
	}

	public void setTitle(String title) {
	}

	public void setShareImage(UMImage image) {
	}
}
