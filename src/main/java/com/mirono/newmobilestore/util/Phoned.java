/*
 * Opens the system dialer with the given number filled in, leaving the user to place the call.
 */
package com.mirono.newmobilestore.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Phoned {

	public void phone(Context context, String tellno) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tellno)); //$NON-NLS-1$
		context.startActivity(intent);
	}
}
