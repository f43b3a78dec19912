/* Stand-in for the Umeng share SDK (not served): the WeChat platform handler. */
package com.umeng.socialize.sso;

public class UMWXHandler {
	public void setWXTitle(String title) {
	}

	public void setCircleTitle(String title) {
	}
}
