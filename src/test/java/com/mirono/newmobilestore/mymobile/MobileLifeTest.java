/*
 * Checks the call-statistics screens against a fake call log. CallLogProvider is registered under
 * the call-log authority and returns four fixed rows. Each test clears the shared GetMyLifeInfo
 * instance, logs a user in, then compares the screens' lists with the ranking those rows should
 * give.
 */
package com.mirono.newmobilestore.mymobile;

import static com.mirono.newmobilestore.infosearch.Info.login;
import static com.mirono.newmobilestore.testing.TestSupport.tap;
import static com.mirono.newmobilestore.testing.TestSupport.launch;
import static com.mirono.newmobilestore.testing.TestSupport.run;
import static com.mirono.newmobilestore.testing.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import android.view.ViewGroup;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.infosearch.FamilyLoveActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MobileLifeTest {

	/** The phone's call log, newest first: what the device holds. */
	public static class CallLogProvider extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			// The projection passed in names the columns; every row has five values, so the query
			// must ask for five columns in that order.
			MatrixCursor c = new MatrixCursor(p);
			// The number with +86 is the same as the last row's, so the two are counted as one
			// number with two calls.
			c.addRow(new Object[] { "+8613800000002", null, "2", "1796000000000", "60" });
			c.addRow(new Object[] { "13900000007", "王五", "1", "1795000000000", "30" });
			// The 1069 number is left out of the list but still counts among the four calls.
			c.addRow(new Object[] { "10690000123", null, "1", "1794000000000", "5" });
			c.addRow(new Object[] { "13800000002", null, "1", "1793000000000", "20" });
			return c;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues v) {
			return null;
		}

		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	@Test
	public void callLogRanksWithFamilyMembersMarked() throws Exception {
		Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
		GetMyLifeInfo.getInstance().clear();
		login();
		Activity a = launch(MyMobileLifeActivity.class, new Intent());
		run(2);
		ViewGroup list = (ViewGroup) a.findViewById(R.id.my_mobile_life_listview);
		// +86 dropped and counted with the same number; the 1069 number left out.
		assertEquals(2, list.getChildCount());
		// The same number has 2 of the 4 calls, giving 50.0%, and is shown as already in the
		// family network.
		assertEquals("[13800000002, 通话率：50.0%, 拨打, 短信, 亲情网]", texts(list.getChildAt(0)).toString());
		// One call of four gives 25.0%; this number has a name in the log and is shown with it
		// above the number.
		assertEquals("[王五, 13900000007, 通话率：25.0%, 拨打, 短信, 加入亲情网]", texts(list.getChildAt(1)).toString());
		// Joining the family network opens the family-network activity.
		tap(list.getChildAt(1).findViewById(R.id.my_mobile_list_item_toqqw));
		assertEquals(FamilyLoveActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void emptyCallLog() throws Exception {
		GetMyLifeInfo.getInstance().clear();
		login();
		Activity a = launch(MobileLifeActivity.class, new Intent());
		run(1);
		assertTrue(texts(a).contains("通话统计：    没有通话记录"));
	}

	/** A second screen asks while the first screen's load still runs: one load, each screen's rows once. */
	@Test
	public void screensAskingDuringOneLoadShowTheirRowsOnce() throws Exception {
		Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
		GetMyLifeInfo.getInstance().clear();
		login();
		List<Runnable> held = new ArrayList<Runnable>();
		// AsyncTasks started from now on are queued in held instead of running, so both screens
		// ask while the load is still pending.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		Activity a = launch(MobileLifeActivity.class, new Intent());
		launch(MyMobileLifeActivity.class, new Intent());
		// The executor is restored before the queued tasks run, so tasks they start run as usual.
		ShadowPausedAsyncTask.overrideExecutor(null);
		for (Runnable r : held)
			r.run();
		run(2);
		// Two rows, not four: the first screen's rows are added once even though the second screen
		// asked during the same load.
		assertEquals(2, ((ViewGroup) a.findViewById(R.id.mylifelistlayout)).getChildCount());
	}
}
