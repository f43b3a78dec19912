/*
 * A single Robolectric test. After login, it checks the basic services list, switches to the
 * value-added tab and checks both rows. It then cancels the first row, confirms, and expects the
 * success dialog with only the second row left.
 */
package com.mirono.newmobilestore.serve;

import static com.mirono.newmobilestore.infosearch.Info.login;
import static com.mirono.newmobilestore.testing.TestSupport.confirm;
import static com.mirono.newmobilestore.testing.TestSupport.tap;
import static com.mirono.newmobilestore.testing.TestSupport.launch;
import static com.mirono.newmobilestore.testing.TestSupport.run;
import static com.mirono.newmobilestore.testing.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.mirono.mobilestore.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OpenedServiceTest {

	@Test
	public void basicAndValueAddedServices_cancelRemovesOne() throws Exception {
		login();
		Activity a = launch(OpenedServiceActivity.class, new Intent());
		run(1);
		// The basic list holds one service row: name, monthly fee and date.
		assertEquals("[亲情定位, 3元/月, 2026-03-01]", texts(a.findViewById(R.id.openedservice_listview1)).toString());
		// The tab switch fills the value-added list, where each row also ends with a cancel
		// control.
		tap(a.findViewById(R.id.value_add_service));
		ViewGroup added = (ViewGroup) a.findViewById(R.id.openedservice_listview2);
		assertEquals("[手机报, 3元/月, 2026-02-01, 退订, 139邮箱, 0元/月, 2025-06-18, 退订]",
				texts(added).toString());
		// findViewById(0) reaches the cancel control of the first row. The confirmation dialog
		// then has to be accepted before the request runs.
		tap(added.getChildAt(0).findViewById(0));
		confirm();
		run(1);
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("手机报退订成功！"));
		// After cancelling, only the second service remains in the list.
		assertEquals("[139邮箱, 0元/月, 2025-06-18, 退订]", texts(added).toString());
	}
}
