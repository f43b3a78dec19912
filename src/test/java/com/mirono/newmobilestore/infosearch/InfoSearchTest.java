/*
 * Tests three info screens after Info.login. Hall search, by default and by a picked city and
 * town, shows halls, and a hall's address opens the map. The home-area lookup answers only for
 * well-formed 11-digit numbers. The PUK screen shows the logged-in number's codes, and the
 * business intro loads its page from the stub server. texts lists a view's texts, and the checks
 * compare that list whole or by index.
 */
package com.mirono.newmobilestore.infosearch;

import static com.mirono.newmobilestore.infosearch.Info.login;
import static com.mirono.newmobilestore.testing.TestSupport.tap;
import static com.mirono.newmobilestore.testing.TestSupport.launch;
import static com.mirono.newmobilestore.testing.TestSupport.run;
import static com.mirono.newmobilestore.testing.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.baidumap.BaiDuMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InfoSearchTest {

	@Test
	public void hallsOfTheCityAndTownPicked_addressOpensTheMap() throws Exception {
		// Menu entry 3 opens the hall search.
		tap(login().findViewById(R.id.info_search_layout3));
		Activity halls = run(2);
		assertTrue(halls instanceof BusinessHallSearchActivity);
		ListView list = (ListView) halls.findViewById(R.id.businesshall_elist);
		// The default place: the first town of the default city, searched at once.
		assertEquals("[中央大街营业厅, 哈尔滨市道里区中央大街88号, 0451-84600001, 拨打, 友谊路营业厅, 哈尔滨市道里区友谊路210号, 0451-84600002, 拨打]",
				texts(list).toString());
		// Tapping a hall's address opens the map with its name and coordinates.
		tap(list.getChildAt(0).findViewById(R.id.businesshall_address));
		Activity map = run(1);
		assertTrue(map instanceof BaiDuMapActivity);
		assertTrue(texts(map).contains("中央大街营业厅\n经度:126.6226 纬度:45.7763"));

		// The picker: a city, then one of its towns, searches there.
		launch(BusinessHallSearchActivity.class, new Intent());
		Activity again = run(1);
		tap(again.findViewById(R.id.businesshall_choosecity_textlayout));
		run(1);
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView cities = (ListView) pop.getContentView().findViewById(R.id.pop_citylist);
		// The same list view first shows cities and then a city's towns: row 1 picks the second
		// city, and the next click picks that city's first town.
		cities.performItemClick(cities.getChildAt(1), 1, 1);
		cities.performItemClick(cities.getChildAt(0), 0, 0);
		run(1);
		assertEquals("齐齐哈尔 市局", ((TextView) again.findViewById(R.id.businesshall_choosecity_textlayout)).getText().toString().trim());
		assertEquals("龙沙营业厅", texts(again.findViewById(R.id.businesshall_elist)).get(0));
		// Harbin's towns as the picker lists them: 道里区 has halls, 南岗区 none (the list stays and
		// the user is told).
		for (int town = 0; town < 2; town++) {
			tap(again.findViewById(R.id.businesshall_choosecity_textlayout));
			run(1);
			cities = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
					.findViewById(R.id.pop_citylist);
			cities.performItemClick(cities.getChildAt(0), 0, 0);
			cities.performItemClick(cities.getChildAt(town), town, town);
			run(1);
			assertEquals("中央大街营业厅", texts(again.findViewById(R.id.businesshall_elist)).get(0));
		}
		// The toast read after the loop comes from the empty town on the last pass.
		assertEquals("暂无数据", Info.toast());
	}

	@Test
	public void homeAreaOfElevenDigitsOnly() throws Exception {
		tap(login().findViewById(R.id.info_search_layout2));
		Activity a = run(1);
		EditText et = (EditText) a.findViewById(R.id.search_et);
		TextView area = (TextView) a.findViewById(R.id.belong_text), mess = (TextView) a.findViewById(R.id.mess);
		// Ten digits bring no lookup: the title keeps its label and mess echoes the input.
		et.setText("1380452123");
		run(1);
		assertEquals("号码归属地信息", area.getText().toString());
		assertEquals("1380452123", mess.getText().toString());
		et.setText("12345678901");
		// Checked with no run in between, so the number is rejected on the screen without a
		// request.
		assertEquals("请输入正确的手机号码", mess.getText().toString());
		// A valid 11-digit number is looked up once queued work runs.
		et.setText("13804521234");
		run(1);
		assertEquals("黑龙江 齐齐哈尔", area.getText().toString());
		assertEquals("13804521234", mess.getText().toString());
	}

	@Test
	public void pukOfTheLoggedInNumber_andBusinessIntro() throws Exception {
		login();
		Activity a = launch(PukSearchActivity.class, new Intent());
		run(1);
		// The PUK screen shows the logged-in number and its two codes from the stub data.
		assertEquals("13800000001", ((TextView) a.findViewById(R.id.number)).getText().toString());
		assertEquals("38214705", ((TextView) a.findViewById(R.id.number2)).getText().toString());
		assertEquals("90516283", ((TextView) a.findViewById(R.id.number3)).getText().toString());

		Activity intro = launch(BusinessIntroActivity.class, new Intent());
		WebView web = (WebView) intro.findViewById(R.id.bus_intro_webview);
		// The intro page is loaded from the stub server's intro address.
		assertEquals("http://127.0.0.1:18080/api/QQW_INTRO", shadowOf(web).getLastLoadedUrl());
	}
}
