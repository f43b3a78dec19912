/*
 * Stores the three hint-layer flags as booleans in one private preferences file. Each flag reads
 * true while its key is absent, so every hint shows until its setter writes false. cleanAll
 * removes all keys, so every hint shows again.
 */
package com.mirono.newmobilestore.home.picmodel;

import android.content.Context;
import android.content.SharedPreferences;

public class PicStatSave {

	/**
	 * Name of the preferences file that holds every flag below.
	 */
	private static final String SP_NAME = "pic_layer";
	private static final String HOME_PIC = "home_pic";
	private static final String LOGIN_PIC = "login_pic";
	private static final String APP_INSTALL = "install_app";
	
	public static void cleanAll(Context mContext) {
		SharedPreferences sp = mContext.getSharedPreferences(SP_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.clear();
		// commit writes synchronously on the calling thread, so the cleared state is on disk when
		// this returns.
		edit.commit();
		
	}
	
	public static boolean showAppInstall(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install or a cleared file shows the install hint.
        return sp.getBoolean(APP_INSTALL, true);
    }

    public static void setAppInstallFalse(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(APP_INSTALL, false);
        edit.commit();
    }
	
	public static boolean showHomePic(Context mContext) {
		SharedPreferences sp = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		return sp.getBoolean(HOME_PIC, true);
	}
	
	public static void setHomePicFalse(Context mContext) {
		SharedPreferences sp = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean(HOME_PIC, false);
		edit.commit();
	}
	
	public static boolean showLoginPic(Context mContext) {
		SharedPreferences sp = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		return sp.getBoolean(LOGIN_PIC, true);
	}
	
	public static void setLoginPicFalse(Context mContext) {
		SharedPreferences sp = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean(LOGIN_PIC, false);
		edit.commit();
	}
	
}
