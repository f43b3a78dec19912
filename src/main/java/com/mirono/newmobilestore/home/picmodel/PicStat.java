/*
 * Decides whether each one-time hint layer should appear by reading the flags in PicStatSave. The
 * home hint is an in-page view whose flag is cleared only when it is tapped. The login and install
 * hints are separate activities that clear their own flags when created.
 */
package com.mirono.newmobilestore.home.picmodel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mirono.newmobilestore.base.ActivityStack;

public class PicStat {

	public static void firstHomeViewShow(final  View view,final  Context mContext) {
		if(PicStatSave.showHomePic(mContext)){
			view.setVisibility(View.VISIBLE);
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					view.setVisibility(View.GONE);
					PicStatSave.setHomePicFalse(mContext);
				}
			});
		}
		
	}
	
	public static void loginHomeViewShow( final  Context mContext){
		if(PicStatSave.showLoginPic(mContext)){
			Activity mActivity = ActivityStack.getInstance().theLast();
			Intent intent  =  new Intent(mActivity, LoginPicActivity.class);
			// NEW_TASK lets the start work when mContext is an application context rather than an
			// activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}
	}
	public static void appInstallViewShow( final  Context mContext){
		if(PicStatSave.showAppInstall(mContext)){
			Activity mActivity = ActivityStack.getInstance().theLast();
			Intent intent  =  new Intent(mActivity, AppInstallPicActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}
	}

}
