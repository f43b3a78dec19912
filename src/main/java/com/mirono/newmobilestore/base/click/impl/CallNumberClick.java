/*
 * Opens the phone dialer prefilled with a number when clicked, using a tel: URI and ACTION_DIAL,
 * which shows the number without placing the call.
 */
package com.mirono.newmobilestore.base.click.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.mirono.newmobilestore.base.ActivityStack;
import com.mirono.newmobilestore.base.click.ClickTypeInterface;

public class CallNumberClick implements ClickTypeInterface {
    private static final String TEL = "tel:";
    private String toNumber;
    private Activity mActivity;

	public CallNumberClick(String number, Activity activity ){
        this.toNumber = number;
        this.mActivity = activity;
    }

	public CallNumberClick(String number ){
        this.toNumber = number;
        // The activity is taken from the top of ActivityStack when the object is built, not when
        // it is clicked; if the stack is empty then, every click does nothing.
        this.mActivity = ActivityStack.getInstance().theLast();
    }

    @Override
    public void doClick() {
        callNumber();
    }

    /**
     * call Number
     */
    private void callNumber() {
        if (mActivity != null) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(TEL
                    + toNumber));
            mActivity.startActivity(intent);
        }
    }
   
}
