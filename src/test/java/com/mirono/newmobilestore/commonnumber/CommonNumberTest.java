/*
 * Walks the common numbers feature as a logged-in user. It covers the category list, one
 * category's numbers for the user's province and city, a keyword filter, another city chosen from
 * the picker, and the dial intent from a number's phone field. After each step the test runs the
 * looper for a second so the stub server's reply is applied before the list is read.
 */
package com.mirono.newmobilestore.commonnumber;

import static com.mirono.newmobilestore.infosearch.Info.login;
import static com.mirono.newmobilestore.testing.TestSupport.tap;
import static com.mirono.newmobilestore.testing.TestSupport.launch;
import static com.mirono.newmobilestore.testing.TestSupport.run;
import static com.mirono.newmobilestore.testing.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.mirono.mobilestore.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonNumberTest {

	@Test
	public void categoryNumbersOfTheCity_keywordSearch_cityPicker_dial() throws Exception {
		login();
		Activity a = launch(CommonNumberActivity.class, new Intent());
		run(1);
		ListView cats = (ListView) a.findViewById(R.id.common_number_list);
		// texts returns the visible row strings in order, so the whole category list is compared
		// in one assertion.
		assertEquals("[餐饮美食, 生活服务, 交通出行]", texts(cats).toString());
		cats.performItemClick(cats.getChildAt(0), 0, 0);
		Activity d = run(1);
		ListView list = (ListView) d.findViewById(R.id.restaurant_list);
		// The province and city where the user is, and that city's numbers of the category.
		assertEquals("[常用号码, 省份：, 黑龙江省, 城市：, 哈尔滨市, 查询, 共2条]", texts(d).subList(0, 7).toString());
		assertEquals("[老厨家, 锅包肉发源地，道外区靖宇街, 0451-88888801, 华梅西餐厅, 中央大街百年西餐, 0451-88888802]",
				texts(list).toString());

		((EditText) d.findViewById(R.id.search_edit)).setText("西餐");
		tap(d.findViewById(R.id.search_bt));
		run(1);
		assertEquals("[华梅西餐厅, 中央大街百年西餐, 0451-88888802]", texts(list).toString());

		tap(d.findViewById(R.id.chose2));
		ListView pick = (ListView) d.findViewById(R.id.select_listview);
		// Row 1 of the city picker is the second city, and the list reloads with that city's
		// numbers.
		pick.performItemClick(pick.getChildAt(1), 1, 1);
		run(1);
		assertEquals("[齐齐哈尔烤肉馆, 龙沙区特色烤肉, 0452-88888805]", texts(list).toString());

		tap(list.getChildAt(0).findViewById(R.id.restaurant_phone));
		// Tapping the phone field starts a dial intent, read back as the next started activity; it
		// must carry a tel URI of the shown number.
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("tel:0452-88888805", dial.getDataString());
	}
}
