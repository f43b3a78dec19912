/*
 * Exercises the number shop. It picks filters from list dialogs, searches for a lucky number,
 * holds it with an ID card, fills in and submits the order, and opens a city with no areas. pick
 * clicks a row in whichever showing dialog holds the phone-number list. numbers reads the results
 * from the list's adapter, not its views, so rows off screen are counted too.
 */
package com.mirono.newmobilestore.entrynum;

import static com.mirono.newmobilestore.recharge.PayTestSupport.login;
import static com.mirono.newmobilestore.testing.TestSupport.tap;
import static com.mirono.newmobilestore.testing.TestSupport.dialog;
import static com.mirono.newmobilestore.testing.TestSupport.launch;
import static com.mirono.newmobilestore.testing.TestSupport.run;
import static com.mirono.newmobilestore.testing.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.mobilestore.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NumberShopTest {

	/** Picks row i of the list in the list dialog showing. */
	private static void pick(int i) throws Exception {
		// Dialogs stay in getShownDialogs after they close, so only one that is still showing and
		// holds the list is clicked, and only the first match.
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing() && d.findViewById(R.id.dialog_phoneNumList) != null) {
				shadowOf((ListView) d.findViewById(R.id.dialog_phoneNumList)).performItemClick(i);
				break;
			}
		// Running a second after each pick lets the next dialog or the reload appear before the
		// next step.
		run(1);
	}

	private static List<String> numbers(Activity shop) {
		ListView list = (ListView) shop.findViewById(R.id.list_phonenumbershop_search_result);
		List<String> n = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			n.add(((PhoneNumBean) list.getAdapter().getItem(i)).getPHONE_NO());
		return n;
	}

	@Test
	public void luckyNumberIsFoundHeldAndOrdered() throws Exception {
		login();
		Activity shop = launch(PhoneNumShopActivity.class, new Intent(RuntimeEnvironment.getApplication(), PhoneNumShopActivity.class));
		run(2);
		// The unfiltered shop starts with four numbers.
		assertEquals(4, numbers(shop).size());
		tap(shop.findViewById(R.id.tv_phonenumbershop_content1));
		// The first filter needs two successive picks, each taking the first row of a list dialog.
		pick(0);
		pick(0);
		tap(shop.findViewById(R.id.tv_phonenumbershop_content2));
		// Choosing the first search manner fills the search field with 168; searching then leaves
		// a single number.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_searchMannerText1).performClick();
		run(0.5);
		assertEquals("168", ((EditText) shop.findViewById(R.id.ed_phonenumbershop_search)).getText().toString());
		tap(shop.findViewById(R.id.img_phonenumbershop_search));
		run(2);
		assertEquals("[13904510168]", numbers(shop).toString());

		ListView list = (ListView) shop.findViewById(R.id.list_phonenumbershop_search_result);
		// The row is built through the adapter's getView, not taken from the list's children, so
		// its buy button exists even before layout.
		tap(list.getAdapter().getView(0, null, list).findViewById(R.id.item_numshopBuy));
		Activity idCard = run(1);
		((EditText) idCard.findViewById(R.id.phone_idCard_EditText)).setText("230102199001011230");
		((CheckBox) idCard.findViewById(R.id.phone_idCard_CheckBox)).setChecked(true);
		tap(idCard.findViewById(R.id.phone_idCard_Button));
		Activity info = run(2);
		assertEquals(PhoneNumInfoActivity.class, info.getClass());
		// Held for this buyer, the number no longer shows as free.
		tap(shop.findViewById(R.id.img_phonenumbershop_search));
		run(2);
		// Once the number is held, the same search returns no numbers.
		assertEquals("[]", numbers(shop).toString());

		// Fields and values are paired by index, so the two arrays must stay the same length.
		int[] fields = { R.id.phonenum_InfoEdit, R.id.phonenum_InfoEdit2, R.id.phonenum_InfoEdit3, R.id.phonenum_InfoEdit6,
				R.id.phonenum_InfoEdit7, R.id.phonenum_InfoEdit8, R.id.phonenum_InfoEdit9, R.id.phonenum_InfoEdit10,
				R.id.phonenum_InfoEdit11, R.id.phonenum_InfoEdit12, R.id.phonenum_InfoEdit13 };
		String[] values = { "张三", "123456", "123456", "哈尔滨市道里区", "654321", "654321", "道里区", "张三", "13800000001",
				"哈尔滨市道里区", "zs@mail.example" };
		for (int i = 0; i < fields.length; i++)
			((EditText) info.findViewById(fields[i])).setText(values[i]);
		tap(info.findViewById(R.id.phonenum_Button));
		// Submitting before a branch is chosen is refused with a dialog asking for one.
		assertTrue(dialog().contains("请选择调配营业厅"));
		tap(info.findViewById(R.id.phonenum_InfoEdit4));
		run(1);
		pick(0);
		// The package field takes three nested picks of first rows, which together yield the 58元
		// package name checked below.
		tap(info.findViewById(R.id.phonenum_InfoEdit5));
		run(1);
		pick(0);
		pick(0);
		pick(0);
		assertEquals("全球通58元套餐", ((EditText) info.findViewById(R.id.phonenum_InfoEdit5)).getText().toString());
		tap(info.findViewById(R.id.phonenum_Button));
		Activity affirm = run(1);
		assertEquals(AffirmIndentActivity.class, affirm.getClass());
		tap(affirm.findViewById(R.id.affirmind_button));
		run(2);
		// Confirming on the affirm screen sends the order, and success is reported in a dialog.
		assertTrue(dialog().toString(), dialog().toString().contains("订单提交成功"));
	}

	@Test
	public void shopOfACityWithoutAreasOpensWithNoAreaChosen() throws Exception {
		login();
		// City 10033 is selected before launch; the shop must stay open and show the unset area
		// label.
		BaseApplication.getBaseApplication().getLocationModel().setSelectCity(RuntimeEnvironment.getApplication(), "牡丹江市", "10033");
		Activity shop = launch(PhoneNumShopActivity.class, new Intent(RuntimeEnvironment.getApplication(), PhoneNumShopActivity.class));
		run(2);
		assertFalse(shop.isFinishing());
		assertEquals("选择地区", ((TextView) shop.findViewById(R.id.tv_phonenumbershop_content1)).getText().toString());
	}
}
