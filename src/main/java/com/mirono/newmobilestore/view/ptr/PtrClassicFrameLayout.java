/*
 * Adds no behaviour of its own: the pull handling and the text header both come from
 * PtrFrameLayout.
 */
package com.mirono.newmobilestore.view.ptr;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh frame with the plain text header.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

	public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
