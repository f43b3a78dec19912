/*
 * Checks the speed-test start button's two branches, chosen by whether a particular plug-in
 * package is installed in Robolectric's package manager. tapStart logs the user in, launches the
 * screen, drains the started-activity queue and taps start; each test then reads the next started
 * intent. Without the package, the app asks for a download dialog, which fetches the package from
 * the server and hands the saved file to the installer. With it, the plug-in's activity starts
 * with the phone number and the speed-test screen finishes.
 */
package com.mirono.newmobilestore.speedtest;

import static com.mirono.newmobilestore.testing.TestSupport.launch;
import static com.mirono.newmobilestore.testing.TestSupport.started;
import static com.mirono.newmobilestore.testing.TestSupport.tap;
import static com.mirono.newmobilestore.trafficquery.FlowSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.mirono.mobilestore.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpeedTestTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private Activity tapStart() throws Exception {
		// The same number the installed-plug-in test expects in the started intent's extra.
		login("13800000001", "123456");
		Activity a = launch(SpeedTestActivity.class, new Intent(app, SpeedTestActivity.class));
		// Empties the started-activity queue so the next intent read after the tap is the start
		// button's, not one left from the launch or the login.
		while (shadowOf(app).getNextStartedActivity() != null)
			;
		tap(a.findViewById(R.id.speedtest_start));
		return a;
	}

	/** Without the plug-in, the download dialog fetches its package and hands the file to the installer. */
	@Test
	public void downloadsTheAbsentPlugInForTheInstaller() throws Exception {
		tapStart();
		Intent dialog = shadowOf(app).getNextStartedActivity();
		assertEquals(UpdateDownloadDialogActivity.class.getName(), dialog.getComponent().getClassName());
		// The dialog is launched by hand from the captured intent because no run call is made;
		// started then waits for the installer intent the download leads to.
		launch(UpdateDownloadDialogActivity.class, dialog);
		Intent install = started();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// Reads the downloaded file through the path in the installer intent's data URI; it must
		// hold the package text the server serves.
		String apk = new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), "UTF-8");
		assertTrue(apk, apk.contains("网络感知监测客户端 (com.aspire.android.network.hlj.plug)"));
	}

	/** With the plug-in installed, the plug-in opens with the user's number. */
	@Test
	public void opensTheInstalledPlugInWithTheNumber() throws Exception {
		PackageInfo plug = new PackageInfo();
		plug.packageName = "com.aspire.android.network.hlj.plug";
		// Registering the package makes the app find it installed and take the branch that opens
		// it.
		shadowOf(app.getPackageManager()).installPackage(plug);
		Activity a = tapStart();
		Intent i = shadowOf(app).getNextStartedActivity();
		assertEquals("com.aspire.android.network.HLJMainActivity", i.getComponent().getClassName());
		assertEquals("13800000001", i.getStringExtra("MOBILE_NUMBER"));
		// The speed-test screen finishes itself once it has started the plug-in.
		assertTrue(a.isFinishing());
	}
}
