/*
 * Opens the subject detail screen with a type and a detail URI as extras, first with type 0 to
 * check the page text, then with type 1, its app-list style. In the app list, a row's download
 * button, confirmed in its dialog, downloads the package from the server. The test waits for the
 * installer intent and compares the saved file's bytes with what the server serves.
 */
package com.mirono.newmobilestore.subject;

import static com.mirono.newmobilestore.supermarket.Shop.*;
import static com.mirono.newmobilestore.testing.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.mirono.mobilestore.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SubjectDetailActivityTest {

	@AfterClass
	public static void stop() {
		stopServer();
	}

	/** A subject's page (as PushJump opens it) and, in its app list style, an app downloaded and handed to the installer. */
	@Test
	public void detailAndAppDownload() throws Exception {
		String uri = loadUrls().base() + "/api/shopSubjectDetail?id=1";
		// type picks the screen's style; the second launch copies this intent and only changes
		// type to 1.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), SubjectDetailActivity.class).putExtra("type", 0).putExtra("uri", uri);
		Activity a = launch(SubjectDetailActivity.class, i);
		run(2);
		assertTrue(texts(a).toString(), texts(a).contains("4G手机选购指南"));

		// Marks external storage as mounted before the app list is shown and the download is
		// tried.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		a = launch(SubjectDetailActivity.class, new Intent(i).putExtra("type", 1));
		run(2);
		ListView apps = (ListView) a.findViewById(R.id.subject_detail_list);
		assertTrue(texts(apps).toString(), texts(apps).contains("和通讯录"));
		// getChildAt counts drawn rows, so index 1 is the second visible row, which holds the app
		// the file check expects.
		tap(apps.getChildAt(1).findViewById(R.id.item_app_info_download));
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.popup_bt_ok));
		final Intent[] install = new Intent[1];
		// A one-element array carries the intent out of the lambda, which can only read
		// effectively final locals; waitFor idles the looper until the intent appears or 10 s
		// pass.
		waitFor(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertEquals("stand-in package com.example.contacts 3.1",
				new String(Files.readAllBytes(new File(install[0].getData().getPath()).toPath()), "UTF-8"));
	}
}
