/*
 * Opens the screen that matches a center item's relation type. Type "1" opens the subject list and
 * "2" the special offer screen, each given the title and url. Type "0" and any other type go
 * through PushJump with icon, share and title extras added. startPageflowvip follows the same
 * fallback path and also passes a login flag to PushJump.
 */
package com.mirono.newmobilestore.home.center;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mirono.newmobilestore.specialoffer.SpecialOfferActivity;
import com.mirono.newmobilestore.subject.SubjectListActivity;
import com.mirono.newmobilestore.util.PushJump;

public class CenterInetnt {

	public static final String REL_TYPE1 = "0";
	public static final String REL_TYPE2 = "1";
	public static final String REL_TYPE3 = "2";

	
	/**
	 * Returns true only from the "0" branch and from the fallback when PushJump gives an intent;
	 * the "1" and "2" branches and a null intent return false.
	 */
	public static boolean startPage(Context c, String type, String url,
			String title, String wapurl, String iconUrl, String shareContent) {
		if (REL_TYPE2.equals(type)) {
			Intent intent = new Intent(c, SubjectListActivity.class);
			intent.putExtra("title", title);
			intent.putExtra("url", url);
			// FLAG_ACTIVITY_NEW_TASK lets this start work when c is not an activity context.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			c.startActivity(intent);
		} else if (REL_TYPE3.equals(type)) {
			Intent intent = new Intent(c, SpecialOfferActivity.class);
			intent.putExtra("title", title);
			intent.putExtra("url", url);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			c.startActivity(intent);
		} else if (REL_TYPE1.equals(type)) {
			Intent intent = PushJump.getIntentFromType(c, REL_TYPE1, wapurl,"1",wapurl, title);
			intent.putExtra("iconUrl", iconUrl);
			intent.putExtra("shareContent", shareContent);
			intent.putExtra("title", title);
		
			c.startActivity(intent);
			return true;
		} else {
			Intent intent = PushJump.getIntentFromType(c, type, wapurl,"0",wapurl, title);
			if (intent != null) {
				intent.putExtra("iconUrl", iconUrl);
				intent.putExtra("shareContent", shareContent);
				intent.putExtra("title", title);
				// For type "110", c must be an Activity so the intent can start with request code
				// 10; any other context throws ClassCastException.
				if(type.equals("110")){
					((Activity)c).startActivityForResult(intent, 10);
				}else{
					c.startActivity(intent);
				}
				return true;
			}
		}
		return false;
	}
	
	public static void startPageflowvip(Context c, String type, String url, String title, String wapUrl, String iconUrl, String shareContent, boolean iswaplogin){
		Intent intent = PushJump.getIntentFromType(c, type, wapUrl, "0", wapUrl, title, iswaplogin);
		
		if (intent != null) {
			intent.putExtra("iconUrl", iconUrl);
			intent.putExtra("shareContent", shareContent);
			intent.putExtra("title", title);
			if(type.equals("110")){
				((Activity)c).startActivityForResult(intent, 10);
			}else{

				c.startActivity(intent);
			}
		}
	}
}
