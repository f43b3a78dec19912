/*
 * Saves a Weibo token's uid, token string and expiry under fixed keys in a private preferences
 * file, and later builds a new token object from them on each read.
 */
package com.mirono.weibo.demo;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the Weibo access token in the app's preferences.
 */
public class AccessTokenKeeper {

	private static final String PREFS = "com_weibo_sdk_android";

	public static void writeAccessToken(Context context, Oauth2AccessToken token) {
		// commit writes synchronously, so a read right after sees the new values.
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putString("uid", token.getUid())
				.putString("access_token", token.getToken())
				.putLong("expires_in", token.getExpiresTime()).commit();
	}

	public static Oauth2AccessToken readAccessToken(Context context) {
		SharedPreferences p = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		Oauth2AccessToken token = new Oauth2AccessToken();
		// When nothing was saved, the token is built from the defaults given here rather than left
		// null.
		token.setUid(p.getString("uid", ""));
		token.setToken(p.getString("access_token", ""));
		token.setExpiresTime(p.getLong("expires_in", 0));
		return token;
	}
}
