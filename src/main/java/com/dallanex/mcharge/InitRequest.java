/*
 * Builds the init request's parameters.
 */
package com.dallanex.mcharge;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** The init request: the terminal and the versions this client already has. */
class InitRequest {
	private final Context context;

	InitRequest(Context context) {
		this.context = context;
	}

	Map build() {
		// Keys never saved come back from PrefsStore as an empty string, not null.
		Map m = new HashMap();
		for (String k : new String[] { "terminalId", "newestUmpSeq", "newestUpopSeq" })
			m.put(k, PrefsStore.get(context, k));
		m.put("deviceId", UiUtils.deviceId(context));
		return m;
	}
}
