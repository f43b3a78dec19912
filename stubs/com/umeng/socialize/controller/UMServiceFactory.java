/* Stand-in for the Umeng share SDK (not served): hands out a share service per descriptor. */
package com.umeng.socialize.controller;

public class UMServiceFactory {
	public static UMSocialService getUMSocialService(String descriptor, RequestType type) {
		return new UMSocialService();
	}
}
