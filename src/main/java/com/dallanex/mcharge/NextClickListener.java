/*
 * Adds nothing of its own; the work is in FinishClickListener.
 */
package com.dallanex.mcharge;

/** The title's back button of the payment page (4097): leaves it as FinishClickListener does. */
class NextClickListener extends FinishClickListener {
	NextClickListener(PayActivity a) {
		super(a);
	}
}
