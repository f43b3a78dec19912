/*
 * Test harness shared by the Robolectric tests. It owns one server for the run, loads the app's
 * URL list from it, and acts as the host by launching each activity the app asks for and tracking
 * the latest one as top. Time is driven by hand: run advances the paused main looper in 100 ms
 * steps with short real sleeps so the server thread can answer, and waitFor idles the looper until
 * a condition holds. The view helpers collect shown texts from view trees, tap with pauses longer
 * than the click throttle, and hand results and destruction over as the host does.
 */
package com.mirono.newmobilestore.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.ActivityStack;
import com.mirono.newmobilestore.linkurl.UrlModel;
import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.login.model.LoginService;
import com.mirono.newmobilestore.login.model.LoginUserBean;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/**
 * The host's part for tests: starts the stand-in server, loads the URL list as the splash does,
 * starts activities the way the app asks for them, and runs the app's clock.
 */
public class TestSupport {

	private static StubServer server;
	/**
	 * The latest activity given to launch; run returns it, so a screen started outside launch
	 * never shows up here.
	 */
	private static Activity top;

	/** The stand-in server on its fixed port, started once for the whole run. */
	public static synchronized StubServer server() throws IOException {
		// Started lazily and synchronized so every caller shares one server; after stopServer the
		// next call starts a fresh one on the same port.
		if (server == null) {
			server = StubServer.start(StubServer.PORT);
		}
		return server;
	}

	public static synchronized void stopServer() {
		if (server != null) {
			server.stop();
			// Cleared so a later server() call restarts the server instead of returning a stopped
			// one.
			server = null;
		}
	}

	/** Starts the server and fills Config from its URL list, as the splash does. */
	public static StubServer loadUrls() throws IOException {
		StubServer s = server();
		final AtomicBoolean gone = new AtomicBoolean();
		// loadingGone is the only signal waited for, so a load that never calls it ends in
		// waitFor's timeout.
		UrlModel.getInstance().getUrlList(RuntimeEnvironment.getApplication(),
				new UrlModel.UrlLoader() {
					@Override
					public void loadingGone() {
						gone.set(true);
					}
				}, true);
		waitFor(gone::get);
		return s;
	}

	/** Runs the main looper until the condition holds; fails after 10 s. */
	public static void waitFor(BooleanSupplier done) {
		// The deadline is wall-clock time, because idle only runs tasks already due and real time
		// is what lets replies from other threads arrive.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				// The short real sleep gives other threads time to post their work to the main
				// looper before the next idle.
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Starts an activity with the intent its caller builds, and makes it the top one. */
	public static <T extends Activity> T launch(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		top = activity;
		return activity;
	}

	public static Activity top() {
		return top;
	}

	/**
	 * Runs the app's clock for the given seconds (with real time for the server's replies),
	 * starting each activity the app asks for; returns the activity on top.
	 */
	public static Activity run(double seconds) throws Exception {
		// One step per 0.1 s of app time: run(2) makes 20 steps and run(0.5) makes 5, each
		// sleeping 20 ms of real time and moving the looper clock 100 ms.
		for (int step = 0; step < seconds * 10; step++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// At most one started intent is launched per step; one with no component is still
			// taken off the queue and dropped, so a test that needs it must read it before calling
			// run.
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				launch(Class.forName(next.getComponent().getClassName())
						.asSubclass(Activity.class), next);
			}
		}
		return top;
	}

	/**
	 * Logs in as LoginActivity does, through LoginModel.doingLogin, from the screen on top (the
	 * host has destroyed the screens that finished); returns the server's error, or null.
	 */
	public static String login(String tel, String psw) {
		// Drops finished screens from the top of ActivityStack, so doingLogin runs from a live
		// screen.
		while (ActivityStack.getInstance().theLast() != null
				&& ActivityStack.getInstance().theLast().isFinishing())
			ActivityStack.getInstance().removeActivity(ActivityStack.getInstance().theLast());
		final AtomicReference<String> back = new AtomicReference<String>();
		LoginUserBean bean = new LoginUserBean();
		bean.setLoginPhone(tel);
		bean.setPassword(psw);
		LoginModel.getInstance().doingLogin(bean, true, new LoginService.LoginBackInterface() {
			public void loginScuess() {
				// An empty string marks success, so the waiter can tell it apart from null, which
				// means no answer yet.
				back.set("");
			}

			public void loginError(String error) {
				back.set(error);
			}
		});
		waitFor(() -> back.get() != null);
		// Turns that empty marker back into null; an error text is returned as it is.
		return back.get().isEmpty() ? null : back.get();
	}

	/** Taps a view the way a user does (ClickTimeUtils drops taps under 500 ms apart). */
	public static void tap(View v) throws InterruptedException {
		// 550 ms keeps each tap outside the 500 ms window in which the click throttle drops taps.
		Thread.sleep(550);
		v.performClick();
	}

	/** The shown view under root that shows the text, or null. */
	public static TextView find(View root, String text) {
		// Only a shown view whose whole text matches counts; a hidden view with the same text is
		// skipped.
		if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString()))
			return (TextView) root;
		TextView found = null;
		// Depth-first over the children in order, stopping at the first match.
		for (int i = 0; found == null && root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++)
			found = find(((ViewGroup) root).getChildAt(i), text);
		return found;
	}

	/** Taps the shown view under root that shows the text; false when there is none. */
	public static boolean tapText(View root, String text) throws InterruptedException {
		TextView found = find(root, text);
		if (found != null)
			tap(found);
		return found != null;
	}

	/** Taps the list row that shows the text, as a user does once the list has drawn its rows. */
	public static void tapRow(AdapterView<?> list, String text) throws InterruptedException {
		// A real sleep for the click throttle, then an idle so the list has laid out its rows
		// before they are searched.
		Thread.sleep(550);
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains(text)) {
				// getChildAt counts drawn rows only, so the adapter position is the first visible
				// position plus the child index; e.g. with position 3 on top, child 1 is position
				// 4.
				int p = list.getFirstVisiblePosition() + i;
				list.performItemClick(list.getChildAt(i), p, list.getAdapter().getItemId(p));
				return;
			}
		}
		throw new AssertionError(text + " not in " + texts(list));
	}

	/** The texts of the dialog on show, or none. */
	public static List<String> dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		// The latest dialog may already be dismissed, so isShowing keeps an old dialog's texts
		// out.
		return d != null && d.isShowing() ? texts(d.getWindow().getDecorView()) : new ArrayList<String>();
	}

	/** The dialog on top: fills its fields (id, text ...) and taps its OK button. */
	public static void confirm(Object... fields) throws InterruptedException {
		Dialog d = ShadowDialog.getLatestDialog();
		// Fields come in pairs of view id and text; e.g. confirm(idA, "x", idB, "y") fills two
		// fields before the OK tap.
		for (int i = 0; i < fields.length; i += 2)
			((TextView) d.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
		tap(d.findViewById(R.id.popup_bt_ok));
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
		// Only a finished screen may be destroyed, keeping the host's order of finishing first and
		// destroying after.
		if (!a.isFinishing())
			throw new AssertionError(a + " has not finished");
		((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().callActivityOnDestroy(a);
	}

	/** Waits for the next activity the app asks for, without starting it. */
	public static Intent started() {
		final AtomicReference<Intent> next = new AtomicReference<Intent>();
		waitFor(() -> {
			// Polled between looper idles; the first intent found is kept and ends the wait.
			next.compareAndSet(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
			return next.get() != null;
		});
		return next.get();
	}

	/** The texts that a view and its children show. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		// Hidden and whitespace-only texts are left out and the rest are trimmed, so callers
		// compare exact trimmed strings in depth-first view order.
		if (view instanceof TextView && view.isShown()
				&& ((TextView) view).getText().toString().trim().length() > 0) {
			texts.add(((TextView) view).getText().toString().trim());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	public static List<String> texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}
}
