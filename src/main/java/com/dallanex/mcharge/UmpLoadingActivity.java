/*
 * Shows a spinner the user can cancel, then on a later turn of the main loop posts LoadingTask,
 * which runs on the main thread.
 */
package com.dallanex.mcharge;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

/** Shows a loading dialog, then opens the top-up with the extras it was given. */
public class UmpLoadingActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ProgressDialog.show(this, null, "正在加载，请稍候...", true, true).setOnCancelListener(new LoadingCancelListener(this));
		// Posting lets onCreate return before LoadingTask runs.
		new Handler().post(new LoadingTask(this));
	}

	void requestChargeInfo() {
		// Copying the intent keeps every extra; only the target class changes.
		startActivity(new Intent(getIntent()).setClass(this, MobileChargeActivity.class));
		finish();
	}
}
