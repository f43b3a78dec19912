/*
 * Sets a process-wide uncaught-exception handler when the app starts. The handler appends the
 * stack trace to a file in private storage and then passes the exception on to the handler that
 * was there before. Nothing here reads the report.
 */
package com.mirono.newmobilestore.base;

import android.os.Bundle;

import com.baidu.frontia.FrontiaApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * An application that writes the stack trace of an uncaught exception to getCrashReportFile()
 * before the default handler ends the process. Subclasses name the report address and the texts
 * (RES_* keys) of the crash dialog.
 */
public abstract class CrashReportingApplication extends FrontiaApplication {

	public abstract String getReportUrl();

	public abstract Bundle getCrashResources();

	public File getCrashReportFile() {
		return new File(getFilesDir(), "crash-report.txt");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The old handler is kept before the new one is set, so the chain can go on to it.
		final Thread.UncaughtExceptionHandler def = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread t, Throwable e) {
				try {
					// The file is opened in append mode, so each crash adds to the earlier reports
					// instead of overwriting them.
					PrintWriter w = new PrintWriter(new FileWriter(getCrashReportFile(), true));
					e.printStackTrace(w);
					w.close();
				} catch (Exception ignored) {
				}
				if (def != null) {
					def.uncaughtException(t, e);
				}
			}
		});
	}
}
