/*
 * Exercises the home screen and the pages it leads to under Robolectric, against the stub server
 * that loadUrls starts. Each test opens the home through home(), drives it with the helpers here
 * and checks which activity comes up or what text shows. The helpers find a text view by its text,
 * build and tap adapter items, tap service icons and read the latest popup or the carousel titles.
 * The After method empties the app-wide activity stack and the saved home-grid items, so no test
 * sees state another left behind.
 */
package com.mirono.newmobilestore.home;

import static org.junit.Assert.assertNull;
import static com.mirono.newmobilestore.testing.TestSupport.gone;
import static com.mirono.newmobilestore.testing.TestSupport.launch;
import static com.mirono.newmobilestore.testing.TestSupport.loadUrls;
import static com.mirono.newmobilestore.testing.TestSupport.run;
import static com.mirono.newmobilestore.testing.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.os.SystemClock;
import android.provider.CallLog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mirono.newmobilestore.testing.TestSupport;
import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.entrynum.PhoneNumShopActivity;
import com.mirono.newmobilestore.base.ActivityStack;
import com.mirono.newmobilestore.home.bottomgv.AppActivity;
import com.mirono.newmobilestore.home.bottomgv.AppItemUtil;
import com.mirono.newmobilestore.home.bottomgv.NewAppActivity;
import com.mirono.newmobilestore.home.center.CenterGridViewClass;
import com.mirono.newmobilestore.home.center.CenterGvItemBean;
import com.mirono.newmobilestore.home.cityselect.NetCityPop;
import com.mirono.newmobilestore.home.picmodel.LoginPicActivity;
import com.mirono.newmobilestore.home.unew.NewHomeActivity;
import com.mirono.newmobilestore.home.unew.UserHomeActivity;
import com.mirono.newmobilestore.home.unew.flow.MagnetService;
import com.mirono.newmobilestore.login.LoginActivity;
import com.mirono.newmobilestore.mymobile.GetMyLifeInfo;
import com.mirono.newmobilestore.mymobile.MobileLifeTest;
import com.mirono.newmobilestore.setting.SettingActivity;
import com.mirono.newmobilestore.speedtest.UpdateDownloadDialogActivity;
import com.mirono.newmobilestore.webview.MyWebActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The home screen's jobs, from the home as the splash opens it. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/** Each test is one run of the app: the process's memory goes with it. */
	@After
	public void quit() {
		// Both are app-wide state that would outlive the test in the same JVM: the stack of open
		// activities and the chosen home-grid items.
		ActivityStack.getInstance().cleanStack();
		AppItemUtil.getInstance().cleanBomBean(app());
	}

	/**
	 * The Robolectric application, used as the context for intents and for the services and popups
	 * the app creates.
	 */
	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Starts the stub server, launches the home and gives it three seconds of run before taking
	 * the activity then in front, which is expected to be the home.
	 */
	static NewHomeActivity home() throws Exception {
		loadUrls();
		launch(NewHomeActivity.class, new Intent(app(), NewHomeActivity.class));
		return (NewHomeActivity) run(3);
	}

	/**
	 * TestSupport.login returns null on success, so any returned value fails the test with that
	 * value.
	 */
	static void login() {
		assertNull(TestSupport.login("13800000001", "123456"));
	}

	/**
	 * Depth-first search of the view tree for the first TextView whose trimmed text equals the
	 * given text, in child order; null when none matches.
	 */
	static TextView find(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView t = find(((ViewGroup) root).getChildAt(i), text);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/** The item view (made by the list's adapter) at the position that shows the text. */
	static int position(AdapterView<?> list, String text) {
		// Each item view is built anew by getView with no view to reuse, so the views searched are
		// not the ones on screen.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (find(list.getAdapter().getView(i, null, list), text) != null) {
				return i;
			}
		}
		// Failing here names the missing text, where a null view would fail later with less to go
		// on.
		throw new AssertionError(text + " not listed");
	}

	/**
	 * Builds the item's view a second time, so changes to it do not reach the view the list shows.
	 */
	static View item(AdapterView<?> list, String text) {
		return list.getAdapter().getView(position(list, text), null, list);
	}

	/** Taps the grid or list item that shows the text, as a user taps it. */
	static void tapItem(View list, String text) throws Exception {
		// The 600 ms of real time keeps every tap at least that far from the one before.
		Thread.sleep(600);
		AdapterView<?> a = (AdapterView<?>) list;
		int i = position(a, text);
		// performItemClick calls the list's item listener as a user's tap would, with the built
		// view, its position and its id.
		a.performItemClick(item(a, text), i, a.getAdapter().getItemId(i));
	}

	/** Taps the icon of a service-grid item (the icon takes the tap). */
	static void tapService(View root, String text) throws Exception {
		// Throws a NullPointerException when no item shows the text, because find returns null.
		Thread.sleep(600);
		((View) find(root, text).getParent()).findViewById(R.id.b_gv_img).performClick();
	}

	public static View popup() {
		// Gets the popup the app opened last and requires it to be showing before its content is
		// used.
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(p.isShowing());
		return p.getContentView();
	}

	/** The titles the home's carousel shows, page by page. */
	public static List<String> carousel(Activity home) throws Exception {
		// The title view lies outside the pager, under the advert view, and shows the title of the
		// current page.
		View advert = home.findViewById(R.id.index_pager1);
		ViewPager pager = (ViewPager) advert.findViewById(R.id.ad);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			// Each page is made current before its title is read, so the list follows the pager's
			// order.
			pager.setCurrentItem(i);
			titles.add(((TextView) advert.findViewById(R.id.content_av)).getText().toString());
		}
		return titles;
	}

	/** The center's module grid: the first refresh gives the grid its modules. */
	@Test
	public void centerGridShowsTheModulesOfTheFirstRefresh() throws Exception {
		// A bare activity is enough as the context: the grid class gets its GridView handed in and
		// is never on the home.
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		CenterGridViewClass grid = new CenterGridViewClass(a);
		grid.setGridView(new SelfGridView(a));
		CenterGvItemBean item = new CenterGvItemBean();
		item.setName("流量");
		// One bean in the first refresh must give an adapter with one item.
		grid.flushAdapter(Collections.singletonList(item));
		assertEquals(1, grid.getGridView().getAdapter().getCount());
	}

	@Test
	public void homeItemsLeadToTheirTargets() throws Exception {
		NewHomeActivity home = home();
		View grid = home.findViewById(R.id.home_bottom_gv);
		// My bill needs a login, so without one the login page comes up.
		tapService(grid, "我的账单");
		assertEquals(LoginActivity.class, run(1).getClass());
		tapService(grid, "归属地查询");
		assertEquals("CallBelongActivity", run(1).getClass().getSimpleName());
		// A centre grid item that needs a login (rel_type 28), and a carousel page (web, rel_type 0).
		tapItem(home.findViewById(R.id.index_grid), "积分兑换");
		assertEquals(LoginActivity.class, run(1).getClass());
		View page = ((ViewPager) home.findViewById(R.id.index_pager1).findViewById(R.id.ad)).getChildAt(0);
		Thread.sleep(600);
		// The first child of the pager is the carousel page that is tapped; its web page address
		// must contain /act/.
		page.performClick();
		Activity web = run(1);
		assertEquals(MyWebActivity.class, web.getClass());
		assertTrue(web.getIntent().getExtras().toString().contains("/act/"));
	}

	/** A finger's tap: down and up on the view (a view that is not clickable takes none). */
	static void touch(View v) throws Exception {
		// The up follows the down by 50 ms, as a finger's tap; both go through dispatchTouchEvent,
		// so a view that is not clickable ignores them.
		Thread.sleep(600);
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	@Test
	public void hotspotsOpenByTheirRules() throws Exception {
		NewHomeActivity home = home();
		// The left one counts down to its end and takes no tap until then.
		View left = home.findViewById(R.id.goods_picLayL);
		// The countdown shows, so the left hotspot is before its end time and the touch must leave
		// the home in front.
		assertTrue(left.findViewById(R.id.end_time).isShown());
		touch(left);
		assertEquals(NewHomeActivity.class, run(1).getClass());
		touch(home.findViewById(R.id.goods_picLayRbom));
		assertEquals(LoginActivity.class, run(1).getClass());
		touch(home.findViewById(R.id.goods_picLayRtop));
		Activity web = run(1);
		assertEquals(MyWebActivity.class, web.getClass());
		assertTrue(web.getIntent().getExtras().toString().contains("/act/sign.html"));
	}

	@Test
	public void cityPickerChangesTheCityAndTheHomeReloads() throws Exception {
		NewHomeActivity home = home();
		assertTrue(carousel(home).contains("哈尔滨冰雪节专享"));
		home.findViewById(R.id.title_text).performClick();
		tapItem(popup().findViewById(R.id.pop_citylist), "齐齐哈尔市");
		run(3);
		assertTrue(((TextView) home.findViewById(R.id.title_text)).getText().toString().startsWith("齐齐哈尔市"));
		List<String> titles = carousel(home);
		assertFalse(titles.contains("哈尔滨冰雪节专享"));
		assertTrue(titles.contains("充值优惠"));
	}

	@Test
	public void netCityPickerListsTheServersAreas() throws Exception {
		NewHomeActivity home = home();
		final AtomicReference<String> picked = new AtomicReference<String>();
		NetCityPop.showPopWindow(home, home.findViewById(R.id.title_text), new NetCityPop.OnlyCityBack() {
			public void getCityCode(String cityCode, String cityName) {
				picked.set(cityCode + " " + cityName);
			}
		});
		run(2);
		View list = popup().findViewById(R.id.pop_citylist);
		tapItem(list, "牡丹江");
		assertEquals("10033 牡丹江", picked.get());
	}

	@Test
	public void menuSharesAndOpensSettings() throws Exception {
		NewHomeActivity home = home();
		// A running task whose top activity is the home is set on the ActivityManager shadow for
		// the menu code that reads it.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(home, NewHomeActivity.class);
		shadowOf((ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(
				Collections.singletonList(task));
		// (The refresh item is tried by StartApp: a change in the server's data shows.)
		home.findViewById(R.id.title_right1).performClick();
		// The share item opens the share screen with the app's fixed share text.
		popup().findViewById(R.id.pop2).performClick();
		Activity share = run(1);
		assertEquals(ShareDialogActivity.class, share.getClass());
		assertEquals("掌上营业厅：话费流量随时查", share.getIntent().getStringExtra("content"));
		home.findViewById(R.id.title_right1).performClick();
		// A fresh popup is opened for the settings item and the wait keeps this tap apart from the
		// one before.
		Thread.sleep(600);
		popup().findViewById(R.id.pop5).performClick();
		assertEquals(SettingActivity.class, run(1).getClass());
	}

	@Test
	public void magnetTabBarSwitchesTabs() throws Exception {
		NewHomeActivity home = home();
		Intent start = null;
		// Goes through every service start and keeps the last one with the magnet action and tag
		// 0.
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
			if (MagnetService.Action.equals(i.getAction()) && i.getIntExtra(MagnetService.tag, -1) == 0) {
				start = i;
			}
		}
		// The service is built and started by hand, since Robolectric only records the start.
		Robolectric.buildService(MagnetService.class, start).create().startCommand(0, 1);
		View bar = null;
		// The tab bar is a view the service adds to the window manager; the last added view
		// holding the search-title group is taken.
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE))).getViews()) {
			if (v.findViewById(R.id.rg_search_title) != null) {
				bar = v;
			}
		}
		// Tab 0 is checked from the start, so each following click moves to another tab.
		assertTrue(((android.widget.RadioButton) bar.findViewById(R.id.tag0)).isChecked());
		Thread.sleep(600);
		bar.findViewById(R.id.tag1).performClick();
		Activity shop = run(1);
		assertEquals(MyWebActivity.class, shop.getClass());
		assertTrue(shop.getIntent().getExtras().toString().contains("/api/phoneShop"));
		Thread.sleep(600);
		bar.findViewById(R.id.tag2).performClick();
		assertEquals(PhoneNumShopActivity.class, run(1).getClass());
		Thread.sleep(600);
		bar.findViewById(R.id.tag4).performClick();
		assertEquals(LoginActivity.class, run(1).getClass());
		// The menu tab opens the overflow menu over the screen on top.
		bar.findViewById(R.id.tag5).performClick();
		run(0.5);
		assertTrue(popup().isShown());
	}

	@Test
	public void moreServicesAddAndRemoveItemsOfTheHomeGrid() throws Exception {
		NewHomeActivity home = home();
		View grid = home.findViewById(R.id.home_bottom_gv);
		tapService(grid, "更多");
		Activity more = run(2);
		assertEquals(NewAppActivity.class, more.getClass());
		assertTrue(texts(more).contains("测网速"));
		tapService(more.findViewById(R.id.gridViewapp), "添加业务");
		Activity apps = run(2);
		assertEquals(AppActivity.class, apps.getClass());
		ListView list = (ListView) apps.findViewById(R.id.lapp_list);
		// Adds speed test and flow gift to the home grid; leaving with back then applies the
		// change.
		item(list, "测网速").findViewById(R.id.lapp_li_bt).performClick();
		item(list, "流量转赠").findViewById(R.id.lapp_li_bt).performClick();
		apps.onBackPressed();
		gone(apps);
		// Polls for at most 20 times half a second, 10 seconds in all, for the home grid to show
		// the added item.
		for (int i = 0; i < 20 && !texts(grid).contains("测网速"); i++) {
			run(0.5);
		}
		assertTrue(texts(grid).contains("测网速"));
		// The second tap on the flow-gift button adds nothing to the home grid.
		assertFalse(texts(grid).contains("流量转赠"));
	}

	/** A service of an app that is not installed offers its download, from the URL the server gives. */
	@Test
	public void serviceOfAnotherAppDownloadsIt() throws Exception {
		JsonObject life = new JsonObject();
		life.addProperty("businesscode", "s12");
		life.addProperty("businessname", "手机生活");
		// The entry names an app the test device does not have, so tapping it offers the download
		// from clientdownurl.
		life.addProperty("clientinvoke", "com.example.life;com.example.life.MainActivity;#");
		life.addProperty("clientdownurl", loadUrls().base() + "/api/downapk/mobilelife.apk");
		// The entry is added to the server's data before the home loads, so the more-services page
		// lists it.
		TestSupport.server().data().getAsJsonObject("homeServices").getAsJsonArray("businesses").add(life);
		home();
		Activity more = launch(NewAppActivity.class, new Intent(app(), NewAppActivity.class));
		run(2);
		tapService(more.findViewById(R.id.gridViewapp), "手机生活");
		Activity download = run(2);
		assertEquals(UpdateDownloadDialogActivity.class, download.getClass());
		assertEquals(life.get("clientdownurl").getAsString(), download.getIntent().getStringExtra("downloadUrl"));
		run(1);
		// The download page closes on its own once the download is done, with no download-failed
		// toast.
		assertTrue(download.isFinishing());
		assertNotEquals("下载失败", ShadowToast.getTextOfLatestToast());
	}

	/** Back on the home after a login: the one-time login picture, then the user's notices in the ticker. */
	@Test
	public void loginShowsItsPictureOnceAndTheUsersNotices() throws Exception {
		// The fake call log gives the panel its most called number.
		Robolectric.setupContentProvider(MobileLifeTest.CallLogProvider.class, CallLog.AUTHORITY);
		GetMyLifeInfo.getInstance().clear();
		loadUrls();
		ActivityController<NewHomeActivity> c = Robolectric.buildActivity(NewHomeActivity.class,
				new Intent(app(), NewHomeActivity.class)).setup();
		run(2);
		ViewGroup ticker = (ViewGroup) c.get().findViewById(R.id.viewFlipper_notify);
		assertEquals("流量季活动火热进行中", ((TextView) ticker.getChildAt(0)).getText().toString());
		// The home is only stopped, not rebuilt, for the login, so the same views are read after
		// restart.
		c.pause().stop();
		login();
		c.restart().resume();
		Activity picture = run(2);
		assertEquals(LoginPicActivity.class, picture.getClass());
		// After the login the ticker's first notice holds the user's name, fee and points.
		assertEquals("尊敬的张三，您的话费余额58.30元，积分1280分", ((TextView) ticker.getChildAt(0)).getText().toString());
		// The home's panel: the account's fee, data left and points, and the most called number.
		assertEquals("[58.30, 话费(元), 1435.50, 流量(M), 1280, 积分]", texts(c.get().findViewById(R.id.usertop_package)).toString());
		assertEquals("13800000002  排第一", ((TextView) c.get().findViewById(R.id.mobilelife_message)).getText().toString());
		c.pause().stop().restart().resume();
		// The second return to the home opens no new login picture, so the activity in front is
		// the same one.
		assertSame(picture, run(2));
	}

	/** Where decimals are written with a comma, the home's panel and the account tab still count up the fee. */
	@Test
	public void panelAndAccountTabShowTheFeeUnderACommaLocale() throws Exception {
		Locale locale = Locale.getDefault();
		// The German locale writes decimals with a comma, which the fee must not take on: both
		// views show 58.30.
		Locale.setDefault(Locale.GERMANY);
		try {
			home();
			login();
			NewHomeActivity home = launch(NewHomeActivity.class, new Intent(app(), NewHomeActivity.class));
			run(2);
			assertEquals("[58.30, 话费(元), 1435.50, 流量(M), 1280, 积分]", texts(home.findViewById(R.id.usertop_package)).toString());
			TestSupport.tap(home.findViewById(R.id.userline_user));
			Activity account = run(3);
			assertEquals(UserHomeActivity.class, account.getClass());
			assertEquals("58.30", ((TextView) account.findViewById(R.id.home_top2_tx1_1)).getText().toString());
		} finally {
			// Restored even when an assertion fails, so later tests keep the default locale.
			Locale.setDefault(locale);
		}
	}

	@Test
	public void mail139OpensTheMailboxOfTheNumber() throws Exception {
		home();
		login();
		Activity more = launch(NewAppActivity.class, new Intent(app(), NewAppActivity.class));
		run(2);
		ImageView icon = (ImageView) ((View) find(more.findViewById(R.id.gridViewapp), "139邮箱")
				.getParent()).findViewById(R.id.b_gv_img);
		// The icon shown must be made from the mail item's own drawable.
		assertEquals(R.drawable.icon_th_139yx, shadowOf(icon.getDrawable()).getCreatedFromResId());
		tapService(more.findViewById(R.id.gridViewapp), "139邮箱");
		Activity web = run(2);
		assertEquals(MyWebActivity.class, web.getClass());
		// The web page address ends with the logged-in number.
		assertTrue(web.getIntent().getExtras().toString().contains("/mail/13800000001"));
	}

	@Test
	public void backTwiceExits() throws Exception {
		NewHomeActivity home = home();
		// The first back only shows the exit toast; the second, just after it, finishes the home.
		home.onBackPressed();
		assertEquals(home.getString(R.string.str_exit_toast), ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}
}
