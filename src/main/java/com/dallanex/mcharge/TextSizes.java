/*
 * Font sizes in sp shared by buttons and medium text.
 */
package com.dallanex.mcharge;

/** Text sizes in sp. */
class TextSizes {
	static final float buttonSize = 18;
	static final float medium = 16;
}
