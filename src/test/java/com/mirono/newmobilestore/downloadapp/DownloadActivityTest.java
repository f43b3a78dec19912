/*
 * Covers the app centre and the installed-app screens against the stub server. The first test
 * fakes an installed package with a launcher activity in the shadow package manager. It then
 * checks AppInfoActivity's launch and uninstall intents, and the centre's open and download
 * buttons. The other tests cover the detail and vote, the one-time install hint, one-tap install
 * and the must-have tab. Each test calls loadUrls first, and the server is stopped once after all
 * tests.
 */
package com.mirono.newmobilestore.downloadapp;

import static com.mirono.newmobilestore.supermarket.Shop.*;
import static com.mirono.newmobilestore.testing.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.appmodel.HasAppModel;
import com.mirono.newmobilestore.home.picmodel.AppInstallPicActivity;
import com.mirono.newmobilestore.myapp.AppInfoActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {

	/**
	 * Returns the first child whose texts contain name, or fails with the list's texts when none
	 * does. Only rows currently attached as children are searched.
	 */
	static View row(ViewGroup list, String name) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains(name)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError(name + " not in " + texts(list));
	}

	@AfterClass
	public static void stop() {
		stopServer();
	}

	/**
	 * An installed app is listed by AppInfoActivity (launch, uninstall) and opened from the app
	 * centre; another app is downloaded from the server and handed to the installer.
	 */
	@Test
	public void installedAppsAndDownloadInstall() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The fake package gets a label and an applicationInfo whose publicSourceDir points at an
		// existing file, this app's own package path.
		PackageInfo pi = new PackageInfo();
		pi.packageName = "com.example.reader";
		pi.versionName = "5.0";
		pi.applicationInfo = new ApplicationInfo();
		pi.applicationInfo.packageName = pi.packageName;
		pi.applicationInfo.nonLocalizedLabel = "和阅读";
		pi.applicationInfo.publicSourceDir = app.getPackageResourcePath();
		shadowOf(app.getPackageManager()).installPackage(pi);
		// Registering the activity with a MAIN/LAUNCHER filter gives the package a launch intent,
		// and the started component must be exactly this one.
		ComponentName main = new ComponentName(pi.packageName, "com.example.reader.Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
		f.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, f);

		loadUrls();
		Activity a = launch(AppInfoActivity.class, new Intent(app, AppInfoActivity.class));
		ListView apps = (ListView) a.findViewById(R.id.appinfo_list);
		waitFor(() -> texts(apps).contains("和阅读"));
		tapRow(apps, "和阅读");
		assertEquals(main, started().getComponent());
		tap(row(apps, "和阅读").findViewById(R.id.appinfo_item_delete));
		// started() gives the intent from the last tap; uninstall must be ACTION_DELETE with a
		// package: URI of the installed package name.
		Intent del = started();
		assertEquals(Intent.ACTION_DELETE, del.getAction());
		assertEquals("package:com.example.reader", del.getDataString());

		// The app centre knows the apps found at the app's start (BaseApplication), as here.
		HasAppModel.getInstance().init(app);
		a = launch(DownloadActivity.class, new Intent(app, DownloadActivity.class));
		run(2);
		ViewGroup list = (ViewGroup) a.findViewById(R.id.dlapp_tab1list);
		tap(row(list, "和阅读").findViewById(R.id.elist_child_open));
		assertEquals(main, started().getComponent());
		// For an app that is not installed, the open button downloads it. The started intent must
		// carry the APK MIME type and point at a file holding the server's download body.
		tap(row(list, "和通讯录").findViewById(R.id.elist_child_open));
		Intent install = started();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The file is read back from the intent's path and decoded as UTF-8 to compare it with the
		// server's reply.
		String got = new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), "UTF-8");
		assertEquals("stand-in package com.example.contacts 3.1", got);
	}

	/** An app's detail from its row, and a vote kept by the server for that app. */
	@Test
	public void detailAndVote() throws Exception {
		loadUrls();
		Activity a = launch(DownloadActivity.class, new Intent(RuntimeEnvironment.getApplication(), DownloadActivity.class));
		run(2);
		tap(row((ViewGroup) a.findViewById(R.id.dlapp_tab1list), "和阅读"));
		Activity d = run(2);
		assertEquals(AppDetialActivity.class, d.getClass());
		assertTrue(texts(d).toString(), texts(d).contains("和阅读") && texts(d).toString().contains("5.0"));
		tap(d.findViewById(R.id.softapp_vote));
		// The vote UI is a PopupWindow; its content view holds the rating bar and the confirm
		// button.
		View vote = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((RatingBar) vote.findViewById(R.id.grade_ratingbar)).setRating(4);
		tap(vote.findViewById(R.id.grade_yes_button));
		run(1);
		// The server keeps votes under coreGrades; after one vote of 4, the entry under key 0:2 is
		// the one-element array [4].
		assertEquals("[4]", server().data().getAsJsonObject("coreGrades").get("0:2").toString());
	}

	/** The app centre's first opening lays the install hint over it; a tap closes it for good. */
	@Test
	public void installHintOnce() throws Exception {
		loadUrls();
		Intent i = new Intent(RuntimeEnvironment.getApplication(), DownloadActivity.class);
		launch(DownloadActivity.class, i);
		Activity hint = run(2);
		assertEquals(AppInstallPicActivity.class, hint.getClass());
		tap(hint.findViewById(R.id.pic_down_view));
		assertTrue(hint.isFinishing());
		Activity again = launch(DownloadActivity.class, i);
		// assertSame requires the newly launched centre itself to be on top after two seconds,
		// meaning the hint was not shown again.
		assertSame(again, run(2));
	}

	/** One-tap install: unticking an app changes the count and size; install fetches the ticked ones. */
	@Test
	public void onceInstallTicked() throws Exception {
		loadUrls();
		Activity a = launch(DownloadActivity.class, new Intent(RuntimeEnvironment.getApplication(), DownloadActivity.class));
		run(2);
		tap(a.findViewById(R.id.dlapp_head_install));
		Activity o = run(2);
		assertEquals(OnceDownActivity.class, o.getClass());
		TextView total = (TextView) o.findViewById(R.id.once_totalsize);
		String before = total.getText().toString();
		// Unticking the first app changes the summary text. The app count is then taken from the
		// text with a regex, so a text starting (已安装3款 gives 3.
		tap(o.findViewById(R.id.once_gv_check1));
		String after = total.getText().toString();
		assertNotEquals(before, after);
		int n = Integer.parseInt(after.replaceAll("^\\(已安装(\\d+)款.*", "$1"));
		tap(o.findViewById(R.id.once_install));
		assertTrue(o.isFinishing());
		// Downloads are counted over a hundred 20 ms rounds, about two seconds, idling the main
		// looper each time. Every started intent must have the APK type, and their number must
		// equal the ticked count.
		int got = 0;
		for (int k = 0; k < 100; k++) {
			Thread.sleep(20);
			shadowOf(android.os.Looper.getMainLooper()).idle();
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) {
				assertEquals("application/vnd.android.package-archive", next.getType());
				got++;
			}
		}
		assertEquals(n, got);
	}

	/** The must-have tab: a group's "more" opens the list of its category's apps. */
	@Test
	public void necessaryMoreList() throws Exception {
		loadUrls();
		Activity a = launch(DownloadActivity.class, new Intent(RuntimeEnvironment.getApplication(), DownloadActivity.class));
		run(2);
		tap(a.findViewById(R.id.tab2));
		run(2);
		ViewGroup list = (ViewGroup) a.findViewById(R.id.dlapp_tab2list);
		View more = null;
		// Stops at the first row that has a more button; more stays null if no row has one.
		for (int i = 0; more == null && i < list.getChildCount(); i++) {
			more = list.getChildAt(i).findViewById(R.id.elist_child_more);
		}
		tap(more);
		Activity l = run(2);
		assertEquals(ListActivity.class, l.getClass());
		assertTrue(texts(l).toString(), texts(l).contains("和地图") && !texts(l).contains("和通讯录"));
	}
}
