/*
 * Drives the app from its launcher entry to the home screen under Robolectric, then checks the
 * home against the stub server's data. start resolves the launcher activity through the package
 * manager and passes it to the shared launch and run helpers. The test steps past the guide pager
 * when one is shown, then prints and renders the top activity. It runs shows before and after
 * editing the server's JSON. That JSON object is shared through server(), so the three edited
 * arrays are put back in a finally block.
 */
package com.mirono.newmobilestore;

import static com.mirono.newmobilestore.testing.TestSupport.launch;
import static com.mirono.newmobilestore.testing.TestSupport.run;
import static com.mirono.newmobilestore.testing.TestSupport.server;
import static com.mirono.newmobilestore.testing.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.home.HomeTest;
import com.mirono.newmobilestore.home.unew.NewHomeActivity;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part of the start: starts the manifest's launcher activity (with the manifest's
 * Application), lets the app run, starting each activity it asks for, then prints the activity
 * on top and the texts it shows, and saves a picture of it to target/start-screen.png.
 * Run: mvn -q test -Dtest=StartApp (README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	/** Starts the manifest's launcher activity and runs the app for the given seconds. */
	public static Activity start(int seconds) throws Exception {
		// server() runs first so the stub server is up before the launched activity sends its
		// startup requests.
		server();
		// setPackage limits the query to this app's own activities; get(0) takes the first match
		// and throws if the manifest declares none.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(main, 0).get(0);
		// The manifest's class name is loaded by reflection, and asSubclass throws
		// ClassCastException at once if it is not an Activity.
		launch(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main);
		return run(seconds);
	}

	public static void savePng(Activity activity, String path) throws Exception {
		View root = activity.getWindow().getDecorView();
		// An explicit measure and layout pass fixes the tree at 480 by 800 pixels, matching the
		// bitmap, so draw paints the whole screen at a known size.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(path);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	@Test
	public void startsIntoTheHomeScreen() throws Exception {
		// Three seconds lets the splash run; the returned activity is whatever is on top at that
		// point.
		Activity top = start(3);
		// A first start shows the guide pages: the user taps the last one.
		ViewPager guide = (ViewPager) top.findViewById(R.id.start_viewpager);
		if (guide != null) {
			// Jumping to the last page and then running a second lets its pages be laid out. The
			// loop then clicks every attached page image that has a click listener, rather than
			// assuming which child index holds the last page.
			guide.setCurrentItem(guide.getAdapter().getCount() - 1);
			run(1);
			for (int i = 0; i < guide.getChildCount(); i++) {
				View page = guide.getChildAt(i).findViewById(R.id.start_vp_img);
				if (page.hasOnClickListeners()) {
					page.performClick();
				}
			}
		}
		// Eight more seconds covers leaving the guide and loading the home; the assertion then
		// requires NewHomeActivity on top.
		top = run(8);
		assertEquals(NewHomeActivity.class, top.getClass());
		System.out.println("On top: " + top.getClass().getName());
		for (String text : texts(top.getWindow().getDecorView())) {
			System.out.println("  " + text);
		}
		savePng(top, "target/start-screen.png");
		System.out.println("Screen saved to target/start-screen.png");
		shows(top);
		// A change in the server's data shows once the menu's refresh reloads the home.
		JsonObject data = server().data();
		// The JSON text is kept before any edit so the finally block can restore each array from a
		// fresh parse; reusing the edited objects would not undo the changes.
		String saved = data.toString();
		try {
			// The four edits cover each kind of change shows checks: a renamed ticker notice, a
			// renamed centre entry, and one entry removed from both the centre and the hotspots.
			data.getAsJsonArray("homeNotices").get(0).getAsJsonObject().addProperty("businessname", "冰雪节流量包今日开抢");
			data.getAsJsonArray("homeCentre").get(4).getAsJsonObject().addProperty("Title", "积分兑换双倍");
			data.getAsJsonArray("homeCentre").remove(1);
			data.getAsJsonArray("homeHotspots").remove(2);
			// The title bar's right button opens the popup menu, whose third item reloads the
			// home; run(3) waits for that before the data is checked again.
			top.findViewById(R.id.title_right1).performClick();
			HomeTest.popup().findViewById(R.id.pop3).performClick();
			run(3);
			shows(top);
		} finally {
			// Only these three arrays are restored; add replaces each key's value in the shared
			// object.
			for (String key : new String[] { "homeNotices", "homeCentre", "homeHotspots" }) {
				data.add(key, JsonParser.parseString(saved).getAsJsonObject().get(key));
			}
		}
	}

	/** The home shows the ticker, carousel, centre grid, hotspots and service grid of the data (city 10031). */
	static void shows(Activity home) throws Exception {
		// Each check reads the server's current data, so the same method verifies the home both
		// before and after the edits.
		JsonObject data = server().data();
		List<String> texts = texts(home);
		// The ticker must hold exactly the notices' businessname values, in the data's order, with
		// one TextView child of the flipper per notice.
		List<String> notices = new ArrayList<String>(), ticker = new ArrayList<String>();
		for (JsonElement e : data.getAsJsonArray("homeNotices")) {
			notices.add(e.getAsJsonObject().get("businessname").getAsString());
		}
		ViewGroup lines = (ViewGroup) home.findViewById(R.id.viewFlipper_notify);
		for (int i = 0; i < lines.getChildCount(); i++) {
			ticker.add(((TextView) lines.getChildAt(i)).getText().toString());
		}
		assertEquals(notices, ticker);
		List<String> carousel = new ArrayList<String>();
		// Centre entries are split by their list field. module_list_1 titles must equal the
		// carousel's titles in order, while module_list_3 titles need only appear somewhere on the
		// screen. Other list values are not checked.
		for (JsonElement e : data.getAsJsonArray("homeCentre")) {
			JsonObject o = e.getAsJsonObject();
			if (o.get("list").getAsString().equals("module_list_1")) {
				carousel.add(o.get("Title").getAsString());
			} else if (o.get("list").getAsString().equals("module_list_3")) {
				assertTrue(texts.contains(o.get("Title").getAsString()));
			}
		}
		assertEquals(carousel, HomeTest.carousel(home));
		// Counts how many of the three hotspot slots are shown; with two hotspots in the data,
		// exactly two slots must be visible.
		int hotspots = 0;
		for (int id : new int[] { R.id.goods_picLayL, R.id.goods_picLayRtop, R.id.goods_picLayRbom }) {
			hotspots += home.findViewById(id).isShown() ? 1 : 0;
		}
		assertEquals(data.getAsJsonArray("homeHotspots").size(), hotspots);
		List<String> grid = texts(home.findViewById(R.id.home_bottom_gv));
		for (JsonElement e : data.getAsJsonObject("homeServices").getAsJsonArray("businesses")) {
			JsonObject o = e.getAsJsonObject();
			// A service belongs on the home grid when fixed is positive or fristadd is true. The
			// check runs both ways, so an expected service that is absent and an unexpected one
			// that is present both fail, with the name as the message.
			boolean home_ = o.get("fixed").getAsInt() > 0 || o.get("fristadd").getAsBoolean();
			assertEquals(o.get("businessname").getAsString(), home_, grid.contains(o.get("businessname").getAsString()));
		}
	}
}
