/*
 * The two decisions PtrFrameLayout delegates: whether a pull may start, asked on each qualifying
 * move, and what to run on release.
 */
package com.mirono.newmobilestore.view.ptr;

import android.view.View;

/**
 * Decides whether a pull may start and runs the refresh.
 */
public interface PtrHandler {

	boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

	void onRefreshBegin(PtrFrameLayout frame);
}
