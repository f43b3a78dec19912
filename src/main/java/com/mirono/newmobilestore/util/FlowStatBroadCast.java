/*
 * Receives its own broadcasts and, on each one, records traffic for the active network through
 * FlowStatHelper. FlowStat sends an intent with the given action; the zhuxiaoTag action passes
 * true to setStatCount and every other action passes false. The network type is kept in the static
 * netFlag. The phone number is the static phoneNumber as last assigned, and it is null if never
 * set.
 */
package com.mirono.newmobilestore.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public class FlowStatBroadCast extends BroadcastReceiver{
	private static FlowStatBroadCast cast;

	private ConnectivityManager connManager;
	private NetworkInfo netInfo;
	private TelephonyManager telephony ;
	private WifiManager wifi ;
	public static String phoneNumber;
	public static String startTag = "FlowStatBroadCast.start";
	public static String zhuxiaoTag = "FlowStatBroadCast.zhuxiao";
	public static String endTag = "FlowStatBroadCast.end";
	
	public static int netFlag = 1;
	@Override
	public void onReceive(Context context, Intent intent) {
		// Stores the receiver that most recently ran in the static cast field.
		cast = this;
		String action  = intent.getAction();
		if(connManager == null)
			connManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		if(action.equals(zhuxiaoTag)) {
			getTypeAndSave(context,true);
		}else{
			getTypeAndSave(context,false);
		}
	}
	
	/**
	 * With no active or available network nothing is recorded, and netFlag keeps its previous
	 * value.
	 */
	private void getTypeAndSave(Context context,boolean flag){
		netInfo = connManager.getActiveNetworkInfo();
		if(netInfo != null && netInfo.isAvailable()) {
			netFlag = netInfo.getType();
			
			getHelper(context,flag);
		}
	}
	
	/**
	 * Reuses the static FlowStatHelper.flowStatHelper when it is set; otherwise it constructs a
	 * helper and uses it for this call.
	 */
	private void getHelper(final Context context,final boolean flag){
		if(FlowStatHelper.flowStatHelper ==null){
			FlowStatHelper flowStatHelper  = new FlowStatHelper(context);
			flowStatHelper.setStatCount(netFlag, phoneNumber, flag);
		}else{
			FlowStatHelper.flowStatHelper.setStatCount(netFlag, phoneNumber, flag);
		}
	}
	
	public static void FlowStat(Activity activity, String tag){
		Intent intent  = new Intent(activity,FlowStatBroadCast.class);
		intent.setAction(tag);
		
		activity.sendBroadcast(intent);
	}
}
