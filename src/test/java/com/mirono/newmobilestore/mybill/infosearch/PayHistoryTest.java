/*
 * Checks the payment history after login. It lists payments grouped by month with their counts,
 * opens one month's details, and searches between two dates picked in the date dialogs. pick taps
 * a date field, sets the date in the newest DatePickerDialog, confirms it and lets the screen
 * update.
 */
package com.mirono.newmobilestore.mybill.infosearch;

import static com.mirono.newmobilestore.mybill.Bills.intent;
import static com.mirono.newmobilestore.testing.TestSupport.launch;
import static com.mirono.newmobilestore.testing.TestSupport.run;
import static com.mirono.newmobilestore.testing.TestSupport.tapRow;
import static com.mirono.newmobilestore.testing.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.infosearch.PayHistoryActivity;
import com.mirono.newmobilestore.infosearch.PayHistoryContentActivity;
import com.mirono.newmobilestore.mybill.Bills;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PayHistoryTest {

	@Test
	public void groupsPaymentsByMonthAndShowsOnesItems() throws Exception {
		Bills.login("13800000001");
		PayHistoryActivity a = launch(PayHistoryActivity.class, intent(PayHistoryActivity.class));
		run(2);
		// Each month row shows the month and the number of payments in it.
		assertTrue(texts(a).containsAll(List.of("2026年12月（1笔）", "2026年11月（2笔）", "2026年09月（1笔）")));
		tapRow((ListView) a.findViewById(R.id.pay_elist), "2026年11月（2笔）");
		Activity c = run(1);
		assertEquals(PayHistoryContentActivity.class, c.getClass());
		((ExpandableListView) c.findViewById(R.id.pay_history_elist)).expandGroup(1);
		run(0.5);
		assertTrue(texts(c).toString(), texts(c).containsAll(List.of("2026年11月05日 10:21", "缴费金额", "50.00元", "网上营业厅")));
	}

	private static void pick(Activity a, int view, int year, int month, int day) throws Exception {
		a.findViewById(view).performClick();
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// updateDate takes a zero-based month, so a month of 11 here is passed as 10.
		d.updateDate(year, month - 1, day);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		run(0.2);
	}

	@Test
	public void searchesBetweenTwoDates() throws Exception {
		Bills.login("13800000001");
		PayHistoryActivity a = launch(PayHistoryActivity.class, intent(PayHistoryActivity.class));
		run(2);
		a.findViewById(R.id.text_select).performClick();
		a.findViewById(R.id.date_select).performClick();
		pick(a, R.id.date_tx1, 2026, 11, 5);
		pick(a, R.id.date_tx2, 2026, 11, 30);
		a.findViewById(R.id.history_search_bt).performClick();
		run(2);
		// Search results are grouped by day, not by month.
		assertTrue(texts(a).contains("2026年11月05日（2笔）"));
		// Moving the start date past the end date gives a search with no results, so the list is
		// empty.
		pick(a, R.id.date_tx1, 2026, 12, 1);
		a.findViewById(R.id.history_search_bt).performClick();
		run(2);
		assertEquals(0, ((ListView) a.findViewById(R.id.pay_elist)).getAdapter().getCount());
	}
}
