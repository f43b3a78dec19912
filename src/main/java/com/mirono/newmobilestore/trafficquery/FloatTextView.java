/*
 * Splits a float traffic amount across two TextViews: the integer part plus a dot goes in the
 * upper view, and two rounded decimal digits plus "M" go in the lower one.
 */
package com.mirono.newmobilestore.trafficquery;

import android.app.Activity;
import android.widget.TextView;

import java.util.Locale;

public class FloatTextView
{
	private TextView mUpper=null;
	private TextView mLower=null;
	public FloatTextView(TextView upper,TextView lower)
	{
		this.mUpper=upper;
		this.mLower=lower;
	}
	public FloatTextView(Activity activity,int upperId,int lowerId) 
	{
		this.mUpper=(TextView)activity.findViewById(upperId);
		this.mLower=(TextView)activity.findViewById(lowerId);
	}
	public void setTraffic(float traffic)
	{
		// If either view is missing, for example because findViewById matched nothing, the call
		// does nothing.
		if(this.mUpper!=null&&this.mLower!=null)
		{
			// Locale.US keeps the decimal separator a dot so the split finds it; for example 3.456
			// formats as "3.46" and shows as "3." and "46M".
			String sTraffic=String.format(Locale.US, "%.2f", traffic);
			String[] sTs=sTraffic.split("\\.");
			this.mUpper.setText(sTs[0]+".");
			this.mLower.setText(sTs[1]+"M");
		}
	}
}
