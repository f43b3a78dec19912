/*
 * Takes one 4G card through booking, the logistics check and activation in a single session
 * against the stub server. pick clicks a list row through its shadow and lets one step run. code
 * reads the SMS code the stub keeps for PHONE, so it is called only after the code button has been
 * tapped and run. The order matters: the logistics screen shows the courier only after booking,
 * and the activated state only after activation.
 */
package com.mirono.newmobilestore.home.simcg;

import static com.mirono.newmobilestore.recharge.PayTestSupport.PHONE;
import static com.mirono.newmobilestore.recharge.PayTestSupport.login;
import static com.mirono.newmobilestore.testing.TestSupport.tap;
import static com.mirono.newmobilestore.testing.TestSupport.tapText;
import static com.mirono.newmobilestore.testing.TestSupport.dialog;
import static com.mirono.newmobilestore.testing.TestSupport.launch;
import static com.mirono.newmobilestore.testing.TestSupport.run;
import static com.mirono.newmobilestore.testing.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mirono.mobilestore.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SimChangeTest {

	/**
	 * Clicks by position through the shadow, so the row only has to be in the list's adapter;
	 * run(1) then lets the click's work finish.
	 */
	private static void pick(ListView list, int i) throws Exception {
		shadowOf(list).performItemClick(i);
		run(1);
	}

	/**
	 * Reads smsCodes[PHONE] from the stub's live data, which the code request has just filled.
	 */
	private static String code(StubServer s) {
		return s.data().getAsJsonObject("smsCodes").get(PHONE).getAsString();
	}

	@Test
	public void cardIsBookedFollowedAndActivated() throws Exception {
		StubServer s = login();
		Activity main = launch(SimCgMainActivtiy.class, new Intent(RuntimeEnvironment.getApplication(), SimCgMainActivtiy.class));
		tap(main.findViewById(R.id.sim_main_book));
		Activity book = run(1);
		tap(book.findViewById(R.id.sim_simtype_rela));
		run(1);
		// Row 2 of the SIM type dialog is the card type checked on the next line.
		pick((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_phoneNumList), 2);
		assertEquals("4G Nano SIM卡", ((TextView) book.findViewById(R.id.sim_simtype)).getText().toString());
		((EditText) book.findViewById(R.id.sim_receiver)).setText("张三");
		((EditText) book.findViewById(R.id.sim_linkphone)).setText("13800000009");
		tap(book.findViewById(R.id.sim_district_rela));
		// The district is picked in two steps: row 0 of the popup's city list, then row 1 of the
		// dialog of its towns.
		pick((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.pop_citylist), 0);
		pick((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_phoneNumList), 1);
		assertEquals("南岗区", ((TextView) book.findViewById(R.id.sim_district)).getText().toString());
		run(1);
		((EditText) book.findViewById(R.id.sim_address)).setText("西大直街1号");
		// The courier list is checked by name before row 1 is picked from it.
		assertTrue(texts(book).contains("顺丰速运"));
		pick((ListView) book.findViewById(R.id.logisticsList), 1);
		tap(book.findViewById(R.id.code_btn));
		run(1);
		((EditText) book.findViewById(R.id.code_edt)).setText(code(s));
		// The submit button is found by its label anywhere in the window.
		assertTrue(tapText(book.getWindow().getDecorView(), "提交预约"));
		run(2);
		assertEquals("亲，预约成功了！", ShadowToast.getTextOfLatestToast());
		// A successful booking finishes the booking screen.
		assertTrue(book.isFinishing());

		tap(main.findViewById(R.id.sim_main_logistics));
		Activity mail = run(2);
		assertEquals(CheckLogistics.class, mail.getClass());
		assertTrue(texts(mail).toString(), texts(mail).contains("顺丰速运"));

		((EditText) main.findViewById(R.id.sim_main_simno)).setText("898600123456789");
		tap(main.findViewById(R.id.sim_main_activate));
		Activity activate = run(1);
		assertTrue(texts(activate).contains("898600123456789"));
		((EditText) activate.findViewById(R.id.code_edt)).setText("000000");
		assertTrue(tapText(activate.getWindow().getDecorView(), "激活"));
		run(1);
		assertTrue(dialog().contains("验证码错误"));
		// Only after the code button is tapped does the stub hold a code for code(s) to read.
		tap(activate.findViewById(R.id.code_btn));
		run(1);
		((EditText) activate.findViewById(R.id.code_edt)).setText(code(s));
		assertTrue(tapText(activate.getWindow().getDecorView(), "激活"));
		run(2);
		assertEquals("亲，您的4G卡已激活", ShadowToast.getTextOfLatestToast());
		// The logistics screen is opened again and now reports the activated card.
		tap(main.findViewById(R.id.sim_main_logistics));
		assertTrue(texts(run(2)).contains("新卡已激活"));
	}
}
