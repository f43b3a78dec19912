/*
 * Runs the whole flow-gift request as one logged-in number. It chooses a tariff from a popup,
 * raises the months to two, has a short target number refused and a valid one accepted, then
 * enters the SMS code and confirms. It checks the new record in the server data and on the records
 * screen, and finally the monthly grab. The record count is read before the request, so the new
 * record's list index and the expected size afterwards are both known.
 */
package com.mirono.newmobilestore.folwpresent;

import static com.mirono.newmobilestore.testing.TestSupport.confirm;
import static com.mirono.newmobilestore.testing.TestSupport.dialog;
import static com.mirono.newmobilestore.testing.TestSupport.launch;
import static com.mirono.newmobilestore.testing.TestSupport.result;
import static com.mirono.newmobilestore.testing.TestSupport.run;
import static com.mirono.newmobilestore.testing.TestSupport.tap;
import static com.mirono.newmobilestore.trafficquery.FlowSupport.login;
import static com.mirono.newmobilestore.trafficquery.FlowSupport.shown;
import static com.mirono.newmobilestore.trafficquery.FlowSupport.sms;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.mirono.mobilestore.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FlowPresentTest {

	/**
	 * Asks 13800000002 for a tariff for two months with the SMS code: a short number is refused,
	 * the ask is recorded and shown in the records; the grab screen grabs once a month.
	 */
	@Test
	public void asksWithCodeThenShowsRecordsAndGrabs() throws Exception {
		StubServer s = login("13800000001", "123456");
		// With three records before the request, the new one is expected at index 3 of the records
		// list, and the array grows to 4.
		int records = s.data().getAsJsonObject("flow").getAsJsonArray("giftRecords").size();
		Activity p = launch(FlowPresentActivity.class, new Intent(RuntimeEnvironment.getApplication(), FlowPresentActivity.class));
		run(2);
		tap(p.findViewById(R.id.flow_present_combo));
		Activity pop = run(1);
		ListView tariffs = (ListView) pop.findViewById(R.id.pop_flowpresent_list);
		assertTrue(shown(pop), shown(pop).contains("5元100M流量 | 每月为对方增加国内流量100M | 10元300M流量"));
		// Row 1 is the 10元 tariff; result hands the popup's choice back to the present screen.
		tariffs.performItemClick(tariffs.getChildAt(1), 1, 1);
		result(pop, p);
		// One tap on add makes two months, so the total is 2 × 10元 = 20元.
		tap(p.findViewById(R.id.flow_present_count_add));
		assertTrue(shown(p), shown(p).contains("10元300M流量") && shown(p).contains("20元"));

		EditText phone = (EditText) p.findViewById(R.id.flow_present_Phone);
		// A ten-digit number is refused before any code is sent.
		phone.setText("1380000000");
		tap(p.findViewById(R.id.flow_present_CodeButton));
		assertTrue(dialog().toString(), dialog().toString().contains("请填写正确的手机号码."));
		phone.setText("13800000002");
		tap(p.findViewById(R.id.flow_present_CodeButton));
		run(1);
		// The code goes to the logged-in payer's number, not to the target number.
		assertTrue(dialog().toString(), dialog().toString().contains("验证码已发送到13800000001"));
		((EditText) p.findViewById(R.id.flow_present_Code)).setText(sms(s, "13800000001"));
		tap(p.findViewById(R.id.flow_present_submit));
		assertTrue(dialog().toString(), dialog().toString().contains("求赠号码:13800000002\n流量套餐:10元300M流量\n求赠月数:2月\n合计金额:20元"));
		// Accepting the summary dialog sends the request, and the server appends one record.
		confirm();
		run(2);
		assertTrue(dialog().toString(), dialog().toString().contains("求赠已发送给13800000002"));
		assertEquals(records + 1, s.data().getAsJsonObject("flow").getAsJsonArray("giftRecords").size());

		tap(p.findViewById(R.id.flow_present_select));
		Activity r = run(2);
		ListView list = (ListView) r.findViewById(R.id.record_list);
		shown(r);
		// Clicking the new record's row shows its details: payer, receiver, tariff, monthly fee,
		// months and total.
		list.performItemClick(list.getChildAt(records), records, records);
		assertTrue(shown(r), shown(r).contains("13800000002 | 付款号码 | 13800000001 | 受赠号码 | 10元300M流量 | 流量套餐 | 10元 | 月功能费 | 2个月 | 赠送月数 | 20元"));

		tap(p.findViewById(R.id.flow_present_traffic));
		Activity rob = run(1);
		// The first grab in a month succeeds; the second tap in the same month is refused.
		tap(rob.findViewById(R.id.rob_flow_button));
		run(1);
		assertTrue(shown(rob), shown(rob).contains("恭喜您抢到50M流量"));
		tap(rob.findViewById(R.id.rob_flow_button));
		run(1);
		assertTrue(shown(rob), shown(rob).contains("您本月已抢过流量"));
	}
}
