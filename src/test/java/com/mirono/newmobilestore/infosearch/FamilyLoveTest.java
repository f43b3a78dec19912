/*
 * Tests the family network screens after Info.login. One test builds a network with the service
 * password and an SMS code, then adds, refuses and deletes members and dissolves the network. The
 * other opens a joined network, checks its month history and quits it. row takes the i-th child of
 * a list by id, so positions follow the order of the server data. Dialogs are answered with
 * confirm, and the code screen's result is handed back with result before the list shows the new
 * network.
 */
package com.mirono.newmobilestore.infosearch;

import static com.mirono.newmobilestore.infosearch.Info.login;
import static com.mirono.newmobilestore.testing.TestSupport.confirm;
import static com.mirono.newmobilestore.testing.TestSupport.result;
import static com.mirono.newmobilestore.testing.TestSupport.tap;
import static com.mirono.newmobilestore.testing.TestSupport.launch;
import static com.mirono.newmobilestore.testing.TestSupport.run;
import static com.mirono.newmobilestore.testing.TestSupport.server;
import static com.mirono.newmobilestore.testing.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.mirono.mobilestore.R;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FamilyLoveTest {

	/**
	 * Both lists are plain ViewGroups whose children are read directly; an index past the end
	 * gives null.
	 */
	private static ViewGroup row(Activity a, int list, int i) {
		return (ViewGroup) ((ViewGroup) a.findViewById(list)).getChildAt(i);
	}

	@Test
	public void createAfterSmsCode_addDeleteAndDissolve() throws Exception {
		login();
		Activity list = launch(FamilyLoveActivity.class, new Intent());
		run(1);
		// The joined network's row gives its name, the masked founder and the founding date.
		assertEquals("[亲情网, 138****002组建, 2026-01-05]", texts(row(list, R.id.my_pos_linear, 0)).toString());
		// 亲情网B needs 亲情网A first.
		tap(row(list, R.id.my_build_linear, 1).findViewById(R.id.qqw_item_build));
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请按顺序创建亲情网"));
		tap(row(list, R.id.my_build_linear, 0).findViewById(R.id.qqw_item_build));
		// The wrong password is only toasted; the right one on the next line opens the SMS code
		// screen.
		confirm(R.id.pwd_et, "12345");
		assertEquals("服务密码错误", Info.toast());
		confirm(R.id.pwd_et, "123456");
		Activity code = run(1);
		assertTrue(code instanceof CodeResultActivity2);
		tap(code.findViewById(R.id.code_btn));
		run(1);
		// The code the SMS brings.
		String sms = server().data().getAsJsonObject("smsCodes").get("13800000001").getAsString();
		((EditText) code.findViewById(R.id.code_edt)).setText(sms);
		tap(code.findViewById(R.id.bt_ok));
		// Hands the code screen's result to the list screen before the built row is read from it.
		result(code, list);
		run(1);
		View built = row(list, R.id.my_build_linear, 0);
		assertEquals("亲情网A", texts(built).get(0));
		assertEquals("已加入1人", texts(built).get(1));

		tap(built);
		Activity detail = run(1);
		// subList(4, 12) skips the header texts: minutes, fee, used minutes, percent, the
		// founder's number, role, city and state.
		assertEquals("[500分钟, 10元, 已使用赠送分钟数：0分钟, 0%, 13800000001, 组网人, 地市：哈尔滨, 状态：使用中]",
				texts(detail).subList(4, 12).toString());
		tap(detail.findViewById(R.id.service_pwd_btn));
		// A member with the wrong password is refused with a dialog; the retry below uses that
		// member's own password.
		confirm(R.id.telEt, "13800000002", R.id.pwdEt, "000000");
		confirm();
		run(1);
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("成员号码或服务密码错误"));
		tap(detail.findViewById(R.id.service_pwd_btn));
		confirm(R.id.telEt, "13800000002", R.id.pwdEt, "654321");
		confirm();
		tap(detail.findViewById(R.id.msg_confirm_btn));
		confirm(R.id.telEt, "13900000009");
		confirm();
		run(1);
		ViewGroup members = (ViewGroup) detail.findViewById(R.id.family_member_listview);
		// A count of 3 shows that both adds took effect: the founder, the member added by password
		// and the number added by message.
		assertEquals("亲情网A(3人)", texts(detail.findViewById(R.id.family_love_detail_head_title)).get(0));
		assertEquals("[13900000009, 地市：黑龙江, 状态：使用中]", texts(members.getChildAt(2)).toString());

		// Deleting a member keeps the row but sets it to leaving, and its delete button hides.
		tap(members.getChildAt(2).findViewById(R.id.family_member_list_delete));
		confirm(R.id.pwdEt, "123456");
		confirm();
		run(1);
		assertEquals("状态：预约退出", texts(members.getChildAt(2)).get(2));
		assertFalse(members.getChildAt(2).findViewById(R.id.family_member_list_delete).isShown());

		tap(detail.findViewById(R.id.cancel_qqw_btn));
		confirm(R.id.pwdEt, "123456");
		confirm();
		run(1);
		// The list reloaded: the dissolved network opens with adding and leaving off.
		tap(row(list, R.id.my_build_linear, 0));
		Activity dissolved = run(1);
		// A new detail activity, built from the reloaded list and not the old screen, must show
		// the dissolved state.
		assertTrue(dissolved != detail && dissolved instanceof FamilyLoveDetailActivity);
		assertFalse(dissolved.findViewById(R.id.service_pwd_btn).isEnabled());
		assertFalse(dissolved.findViewById(R.id.cancel_qqw_btn).isEnabled());
		assertEquals("已申请解散，下月起生效", texts(dissolved.findViewById(R.id.family_love_detail_head_hint)).get(0));
	}

	@Test
	public void joinedNetwork_monthHistoryAndQuit() throws Exception {
		login();
		Activity list = launch(FamilyLoveActivity.class, new Intent());
		run(1);
		tap(row(list, R.id.my_pos_linear, 0));
		Activity detail = run(1);
		// The hint shows the founding date.
		assertEquals("2026.01.05组网", texts(detail.findViewById(R.id.family_love_detail_head_hint)).get(0));
		ViewGroup members = (ViewGroup) detail.findViewById(R.id.family_member_listview);
		// A joined network lists five members; the user is not the founder, so member delete
		// buttons stay hidden.
		assertEquals(5, members.getChildCount());
		assertFalse(members.getChildAt(1).findViewById(R.id.family_member_list_delete).isShown());

		// Last month's use (the newest tab) as the network's data holds it.
		Calendar last = Calendar.getInstance();
		// The key is computed at run time; in January, Calendar.add rolls back to December of the
		// year before.
		last.add(Calendar.MONTH, -1);
		// Writes 132 minutes into the first network's usage before the history is requested, so
		// the screen reads it from the server.
		server().data().getAsJsonObject("queries").getAsJsonArray("familyNets").get(0).getAsJsonObject()
				.getAsJsonObject("usage").addProperty(new SimpleDateFormat("yyyyMM").format(last.getTime()), 132);
		tap(detail.findViewById(R.id.right_btn));
		Activity history = run(2);
		// Calendar.MONTH counts from 0, hence the +1 for the shown month.
		int m = last.get(Calendar.MONTH) + 1;
		// Text 7 is the label of the newest month tab.
		assertEquals(m + "月", texts(history).get(7));
		assertTrue(texts(history).containsAll(Arrays.asList("使用月份：" + last.get(Calendar.YEAR) + "年" + m + "月",
				"使用时长：132分钟", "节约话费：19.80元", "击败率：44%")));

		tap(detail.findViewById(R.id.cancel_qqw_btn));
		confirm(R.id.pwdEt, "123456");
		confirm();
		run(1);
		// Quitting removes the user's own row, 5 to 4, unlike deleting a member, which only
		// changes that row's state.
		assertEquals(4, members.getChildCount());
		assertEquals("预约退出中，下月起生效！", texts(detail.findViewById(R.id.family_love_detail_head_hint)).get(0));
		assertFalse(detail.findViewById(R.id.cancel_qqw_btn).isEnabled());
	}
}
