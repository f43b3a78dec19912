/*
 * Robolectric tests drive the phone supermarket screens end to end against a test server, tapping
 * views and typing text through the static helpers of `TestSupport` and `Shop`. Each test calls
 * `loadUrls` before launching `PhoneSupermarket`, then steps the UI with `run`, which hands back
 * the activity now shown. Server-side effects such as stock counts and review hits are read
 * straight from the server's JSON data. The server is stopped once, after every test in the class.
 */
package com.mirono.newmobilestore.supermarket;

import static com.mirono.newmobilestore.supermarket.Shop.*;
import static com.mirono.newmobilestore.testing.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mirono.mobilestore.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhoneSupermarketTest {

	/**
	 * Keeps only the rows that look like phone names and returns them in `List.toString` form,
	 * such as "[a, b]", so a whole ordering can be checked against one literal string.
	 */
	static String names(ListView list) {
		List<String> n = new ArrayList<String>();
		for (String t : texts(list)) {
			// The regex drops rows that start with a digit, and an empty row fails it too; the
			// three prefixes drop price and status rows.
			if (t.matches("\\D.*") && !t.startsWith("￥") && !t.startsWith("浏览") && !t.startsWith("正在")) {
				n.add(t);
			}
		}
		return n.toString();
	}

	/**
	 * Reads the server's data again on each call, so the count reflects any order placed since the
	 * last read: the first `stock` entry of the first element of `shopPhones`.
	 */
	static int stock11() throws Exception {
		JsonObject p = server().data().getAsJsonArray("shopPhones").get(0).getAsJsonObject();
		return p.getAsJsonArray("stock").get(0).getAsJsonObject().get("count").getAsInt();
	}

	/**
	 * Runs once after every test in the class, so all the tests share one server and its changing
	 * data.
	 */
	@AfterClass
	public static void stop() {
		stopServer();
	}

	/**
	 * List by price over more pages, tap a phone, its detail with stock, buy, order form (a wrong
	 * ID number refused), confirm: the server keeps the order and lowers the stock, and refuses
	 * more than the stock.
	 */
	@Test
	public void listDetailOrderSubmission() throws Exception {
		loadUrls();
		Activity a = launch(PhoneSupermarket.class, new Intent(RuntimeEnvironment.getApplication(), PhoneSupermarket.class));
		login();
		run(2);
		ListView list = (ListView) a.findViewById(R.id.phonelist);
		String rows = texts(list).toString();
		// Two phones a page, dearest first (the price tab as onCreate taps it): the third comes
		// with the next page as the list's end shows.
		assertTrue(rows, rows.indexOf("华为 Mate 7 白色") >= 0 && rows.indexOf("华为 Mate 7 白色") < rows.indexOf("华为 Mate 7,")
				&& rows.indexOf("华为 Mate 7,") < rows.indexOf("中兴 Q505T"));
		tapRow(list, "华为 Mate 7");
		// The result of `run` is the screen opened by the tap, which is why its class is checked
		// next.
		Activity d = run(2);
		assertEquals(PhoneSupermarkActivity.class, d.getClass());
		String shown = texts(d).toString();
		assertTrue(shown, shown.contains("哈尔滨") && shown.contains("有货") && shown.contains("2999"));
		tap(d.findViewById(R.id.phone_supermarket_text7));
		Activity o = run(2);
		assertEquals(PhoneOrderSubmissionActivity.class, o.getClass());
		assertTrue(texts(o).toString(), texts(o).contains("哈尔滨"));
		// After the accepted submit the stock falls by exactly 2, so this single tap leaves a
		// quantity of two.
		tap(o.findViewById(R.id.fm_phone_order_submission_button_right));
		type(o, R.id.fm_phone_order_submission_editText4, "中山路1号");
		type(o, R.id.fm_phone_order_submission_editText1, "张三");
		type(o, R.id.fm_phone_order_submission_editText3, "110105194912310021");
		tap(o.findViewById(R.id.fm_phone_order_submission_button2));
		assertEquals("身份证号输入不正确,请重新输入", ShadowToast.getTextOfLatestToast());
		// `run(1)` returning the same form shows that the refusal opened no new screen.
		assertSame(o, run(1));
		// Read just before the accepted submit, so any earlier change to the stock cannot skew the
		// expected drop.
		int before = stock11();
		type(o, R.id.fm_phone_order_submission_editText3, "11010519491231002X");
		tap(o.findViewById(R.id.fm_phone_order_submission_button2));
		Activity s = run(2);
		assertEquals(PhoneSubmissionActivity.class, s.getClass());
		assertTrue(texts(s).toString(), texts(s).contains("哈尔滨中山路1号"));
		tap(s.findViewById(R.id.fm_phone_submission_button));
		run(2);
		assertTrue(dialog().toString(), dialog().toString().contains("订单提交成功"));
		assertEquals(before - 2, stock11());
		// Two more than the stock left: the server refuses and keeps the stock.
		tap(o.findViewById(R.id.fm_phone_order_submission_button_right));
		tap(o.findViewById(R.id.fm_phone_order_submission_button_right));
		tap(o.findViewById(R.id.fm_phone_order_submission_button2));
		tap(run(2).findViewById(R.id.fm_phone_submission_button));
		run(2);
		assertTrue(dialog().toString(), dialog().toString().contains("库存不足"));
		// An unchanged count shows the refused order did not reduce the stock.
		assertEquals(before - 2, stock11());
	}

	/**
	 * Sales tab (most sold first, again: least), filter by brand (the result handed back as the host does), a supplier whose phones can't be
	 * bought, its spec, a recommendation, reviews and a review's detail with its hit counted.
	 */
	@Test
	public void filterSpecRecommendationReviews() throws Exception {
		loadUrls();
		Activity a = launch(PhoneSupermarket.class, new Intent(RuntimeEnvironment.getApplication(), PhoneSupermarket.class));
		run(2);
		ListView list = (ListView) a.findViewById(R.id.phonelist);
		tap(a.findViewById(R.id.order_layout1));
		run(2);
		assertEquals("[中兴 Q505T, 华为 Mate 7, 华为 Mate 7 白色]", names(list));
		// The second tap on the same tab reverses the order checked after the first.
		tap(a.findViewById(R.id.order_layout1));
		run(2);
		assertEquals("[华为 Mate 7 白色, 华为 Mate 7, 中兴 Q505T]", names(list));
		tap(a.findViewById(R.id.order_layout4));
		Activity f = run(2);
		assertEquals(ScreenActivity.class, f.getClass());
		tapRow((ListView) f.findViewById(R.id.screen_listview), "品牌");
		run(1);
		tapRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.screen_popup_listview), "中兴");
		tap(f.findViewById(R.id.screen_ok));
		// Robolectric does not pass a finished activity's result back by itself, so the filter
		// screen's result code and intent are delivered to `a` here.
		shadowOf(a).receiveResult(f.getIntent(), shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
		run(2);
		assertEquals("[中兴 Q505T]", names(list));
		tapRow(list, "中兴 Q505T");
		Activity d = run(2);
		tap(d.findViewById(R.id.phone_supermarket_text7));
		// Only a toast appears and no screen opens, so `d` is still the one being tapped.
		assertEquals("当前版本不支持此供应商的手机购买，请选择其他手机", ShadowToast.getTextOfLatestToast());
		tap(d.findViewById(R.id.phone_supermarket_next));
		Activity spec = run(2);
		assertEquals(PhoneSuperMarketExplainActivity.class, spec.getClass());
		assertTrue(texts(spec).toString(), texts(spec).contains("zte Q505T (白色)"));
		assertEquals("千元4G手机", ((TextView) spec.findViewById(R.id.introduce)).getText().toString());
		// The footer option is tapped on `d`, and the screen it opens shows a different phone.
		tap(d.findViewById(R.id.phone_supermarke_foot_option1));
		Activity d1 = run(2);
		assertTrue(texts(d1).toString(), texts(d1).contains("华为 Mate 7"));
		tap(d1.findViewById(R.id.phone_supermarket_text9));
		Activity r = run(2);
		assertEquals(ReviewsActivity.class, r.getClass());
		tapRow((ListView) r.findViewById(R.id.appinfo_list), "华为Mate7评测：大屏旗舰");
		Activity rd = run(2);
		assertEquals(ReviewsDetailsActivity.class, rd.getClass());
		assertTrue(texts(rd).toString(), texts(rd).contains("Mate7的屏幕和续航表现出色。"));
		// The first review's click count, read from the server's data, must be 36 after its detail
		// screen has been opened.
		assertEquals(36, server().data().getAsJsonArray("shopPhones").get(0).getAsJsonObject()
				.getAsJsonArray("reviews").get(0).getAsJsonObject().get("click").getAsInt());
	}
}
