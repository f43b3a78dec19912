/*
 * Adapts a ClickTypeInterface action to an Android view click listener. A constructor stores the
 * action, and onClick runs its doClick only when an action is present and
 * ClickTimeUtils.isFastDoubleClick() returns false. Taps that this check treats as a fast repeat
 * are dropped.
 */
package com.mirono.newmobilestore.base.click;

import android.view.View;

import com.mirono.newmobilestore.base.click.impl.ActivityJumpClick;
import com.mirono.newmobilestore.base.click.impl.CallNumberClick;
import com.mirono.newmobilestore.base.click.impl.DownloadClick;
import com.mirono.newmobilestore.base.click.impl.SmsClick;
import com.mirono.newmobilestore.base.click.impl.StartAppClick;

public abstract class BaseClick implements View.OnClickListener {

    private ClickTypeInterface mTypeInterface;

    public BaseClick(ClickTypeInterface typeInterface) {
        this.mTypeInterface = typeInterface;
    }

    /**
     * Each typed overload stores into the same field as the interface constructor, so the behavior
     * does not depend on which overload the compiler picks.
     */
    public BaseClick(CallNumberClick typeInterface) {
        this.mTypeInterface = typeInterface;
    }

    public BaseClick(SmsClick typeInterface) {
        this.mTypeInterface = typeInterface;
    }

    public BaseClick(StartAppClick typeInterface) {
        this.mTypeInterface = typeInterface;
    }

    public BaseClick(DownloadClick typeInterface) {
        this.mTypeInterface = typeInterface;
    }

    public BaseClick(ActivityJumpClick typeInterface) {
        this.mTypeInterface = typeInterface;
    }


    @Override
    public void onClick(View v) {
        if (mTypeInterface != null) {
            if (!ClickTimeUtils.isFastDoubleClick()){
                mTypeInterface.doClick();
            }
        }
    }
}
