/*
 * Abstract base for the allowance fragments shown in a pager. The host fills four public listener
 * slots through the setters. Subclasses report user actions back through those listeners, for
 * example a pull-to-refresh calling mLoadedLinster.OnLoadedClick. The host then pushes fresh data
 * in through loaddata. Subclasses must supply onClick and loaddata, and they may use jump and
 * isNullTemp as helpers.
 */
package com.mirono.newmobilestore.home.freeflow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.mirono.newmobilestore.util.StringUtil;

public abstract class BaseFragment extends Fragment {
	public F_BackLinster mbacklinstener;
	public F_OnClickLinster mlinstener;
	public F_TipsLinstener mTipsLinstener;
	public F_loadedLinster mLoadedLinster;

	public void setBackLinstener(F_BackLinster backlinstener) {
		this.mbacklinstener = backlinstener;
	}

	public void setLinstener(F_OnClickLinster linstener) {
		this.mlinstener = linstener;
	}

	public void setTipsLinstener(F_TipsLinstener mTipsLinstener) {
		this.mTipsLinstener = mTipsLinstener;
	}

	public F_loadedLinster getmLoadedLinster() {
		return mLoadedLinster;
	}

	public void setmLoadedLinster(F_loadedLinster mLoadedLinster) {
		this.mLoadedLinster = mLoadedLinster;
	}

	public interface F_OnClickLinster {
		void OnClick(BaseFragment fragment, Bundle bundle);
	}

	public interface F_BackLinster {
		void OnBackClick(int index);
	}

	public interface F_TipsLinstener {
		void operateTips(int type, boolean isshowcancel);
	}

	public interface F_loadedLinster {
		void OnLoadedClick();

		void OnLoadedErrorClick();
	}

	/**
	 * Starts the activity class with a plain Intent and no extras.
	 */
	public void jump(Context context, Class<?> cla) {
		startActivity(new Intent(context, cla));
	}

	/**
	 * 判断EditText有无内容
	 */
	public boolean isNullTemp(EditText edi) {
		// Returns true when the EditText is null, when its text is null, or when
		// StringUtil.isNullOrEmpty accepts its text as a string.
		if (edi == null || edi.getText() == null
				|| StringUtil.isNullOrEmpty(edi.getText().toString())) {
			return true;
		}
		return false;
	}

	public abstract void onClick(View v);

	public abstract void loaddata(Object data);
}
