/*
 * Starts an app download through DownApp when clicked, passing the stored name and URL.
 */
package com.mirono.newmobilestore.base.click.impl;

import android.app.Activity;

import com.mirono.newmobilestore.base.ActivityStack;
import com.mirono.newmobilestore.base.click.ClickTypeInterface;
import com.mirono.newmobilestore.downloadapp.DownApp;

public class DownloadClick implements ClickTypeInterface {
    private String name;
    private String loadUrl;
    private Activity mActivity;

    public DownloadClick(String loadUrl, Activity activity, String name) {
        this.name = name;
        this.loadUrl = loadUrl;
        this.mActivity = activity;
    }
	public DownloadClick(String loadUrl, String name) {
		this.loadUrl = loadUrl;
		this.name = name;
		// Captures the top activity at construction; a null result makes every click a no-op.
		this.mActivity = ActivityStack.getInstance().theLast();
    }

    @Override
    public void doClick() {
        downNewApk(loadUrl);
    }

    private void downNewApk(String path) {
        if (mActivity != null) {
            // Passes the application context rather than the activity itself to DownApp.
            DownApp.startDownApp(mActivity.getApplicationContext(), name, path);
        }
    }
}
