/*
 * Wraps a file path in an ACTION_VIEW intent whose MIME type picks the handler; the caller still
 * has to start the intent.
 */
package com.mirono.newmobilestore.speedtest;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Builds the intent that opens a downloaded file: an APK goes to the package installer, anything
 * else to whatever views its type.
 */
public class TourFileUtils {

	public static Intent openFile(String filePath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The extension test ignores case, so "App.APK" also gets the package-archive type.
		intent.setDataAndType(Uri.fromFile(new File(filePath)),
				filePath.toLowerCase().endsWith(".apk") ? "application/vnd.android.package-archive" : "*/*");
		return intent;
	}
}
