/*
 * Adds nothing to PhoneSubmitListener; it only passes the activity on to it.
 */
package com.dallanex.mcharge;

/** The next button (24) queries the number as the query button (85) does. */
class SubmitClickListener extends PhoneSubmitListener {
	SubmitClickListener(MobileChargeActivity a) {
		super(a);
	}
}
