/*
 * Helpers for the traffic-query flow tests: login loads the URL list, opens the home screen and
 * signs in through TestSupport, then returns the StubServer whose JSON state flow and sms read.
 * shown and pick first force a fixed-size measure and layout, since a ListView builds its row
 * views only during layout. shown joins the texts with " | ", the separator the tests' contains
 * checks are written against.
 */
package com.mirono.newmobilestore.trafficquery;

import static org.junit.Assert.assertNull;
import static com.mirono.newmobilestore.testing.TestSupport.launch;
import static com.mirono.newmobilestore.testing.TestSupport.loadUrls;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.mirono.newmobilestore.base.ActivityStack;
import com.mirono.newmobilestore.home.unew.NewHomeActivity;
import com.mirono.newmobilestore.testing.TestSupport;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/** Support for the flow tests: the URL list and a login as LoginActivity does it. */
public class FlowSupport {

	/**
	 * Loads the URL list, opens the home screen and logs in with the service password as
	 * LoginActivity does; returns the server.
	 */
	public static StubServer login(String tel, String psw) throws Exception {
		StubServer s = loadUrls();
		ActivityStack.getInstance().cleanStack();
		launch(NewHomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewHomeActivity.class));
		assertNull(TestSupport.login(tel, psw));
		return s;
	}

	/** The flow data that the stand-in server keeps for this number. */
	public static JsonObject flow(StubServer s, String tel) {
		// An unknown number gives null; data without a flow or accounts object throws
		// NullPointerException.
		return s.data().getAsJsonObject("flow").getAsJsonObject("accounts").getAsJsonObject(tel);
	}

	/** The texts the activity shows, after a layout on a 480x1600 screen (lists make their rows). */
	public static String shown(Activity a) {
		View root = a.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 1600);
		return String.join(" | ", TestSupport.texts(a));
	}

	/** The SMS code that the stand-in server last sent to this number. */
	public static String sms(StubServer s, String tel) {
		// If no code was sent to this number, get returns null and getAsString throws
		// NullPointerException.
		return s.data().getAsJsonObject("smsCodes").get(tel).getAsString();
	}

	/** Picks the row of the list in the dialog shown last. */
	public static void pick(int listId, int row) {
		Dialog d = ShadowDialog.getLatestDialog();
		ListView list = (ListView) d.findViewById(listId);
		View root = d.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		// getChildAt counts from the first visible row, so row equals the list position only while
		// the list sits at its top.
		list.performItemClick(list.getChildAt(row), row, row);
		// Idling the main looper runs the work the click posted before pick returns.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
