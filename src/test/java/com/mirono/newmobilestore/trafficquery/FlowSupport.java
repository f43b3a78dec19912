package com.mirono.newmobilestore.trafficquery;

import static org.junit.Assert.assertNull;
import static com.mirono.newmobilestore.testing.TestSupport.launch;
import static com.mirono.newmobilestore.testing.TestSupport.loadUrls;
import static com.mirono.newmobilestore.testing.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.ActivityStack;
import com.mirono.newmobilestore.home.unew.NewHomeActivity;
import com.mirono.newmobilestore.testing.TestSupport;

import java.util.concurrent.atomic.AtomicReference;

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
		return s.data().getAsJsonObject("flow").getAsJsonObject("accounts").getAsJsonObject(tel);
	}

	/** Clicks a view, later than the 500 ms ClickTimeUtils wants between clicks. */
	public static void click(View v) throws Exception {
		Thread.sleep(550);
		v.performClick();
	}

	/** The texts the activity shows, after a layout on a 480x1600 screen (lists make their rows). */
	public static String shown(Activity a) {
		View root = a.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 1600);
		return String.join(" | ", TestSupport.texts(a));
	}

	/** The texts of the dialog shown last. */
	public static String dialog() {
		return String.join(" | ", TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
	}

	/** Taps the ok button of the Popup shown last. */
	public static void confirm() throws Exception {
		click(ShadowDialog.getLatestDialog().findViewById(R.id.popup_bt_ok));
	}

	/**
	 * The host's part when a screen has finished: its result goes to the one that started it,
	 * then the finished one is destroyed.
	 */
	public static void result(Activity from, Activity to) {
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
		gone(from);
	}

	/** The host destroys a finished screen. */
	public static void gone(Activity a) {
		if (!a.isFinishing())
			throw new AssertionError(a + " has not finished");
		((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().callActivityOnDestroy(a);
	}

	/** The SMS code that the stand-in server last sent to this number. */
	public static String sms(StubServer s, String tel) {
		return s.data().getAsJsonObject("smsCodes").get(tel).getAsString();
	}

	/** Taps the shown view under root that shows the text; false when there is none. */
	public static boolean tapText(View root, String text) throws Exception {
		if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
			click(root);
			return true;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++)
			if (tapText(((ViewGroup) root).getChildAt(i), text))
				return true;
		return false;
	}

	/** Picks the row of the list in the dialog shown last. */
	public static void pick(int listId, int row) {
		Dialog d = ShadowDialog.getLatestDialog();
		ListView list = (ListView) d.findViewById(listId);
		View root = d.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		list.performItemClick(list.getChildAt(row), row, row);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the next activity the app asks for, without starting it. */
	public static Intent started() {
		final AtomicReference<Intent> next = new AtomicReference<Intent>();
		waitFor(() -> {
			next.compareAndSet(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
			return next.get() != null;
		});
		return next.get();
	}
}
