package com.mirono.newmobilestore.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

import server.StubServer;

/**
 * The host's part for tests: starts the stand-in server, loads the URL list as the splash does,
 * starts activities the way the app asks for them, and runs the app's clock.
 */
public class TestSupport {

	private static StubServer server;
	private static Activity top;

	/** The stand-in server on its fixed port, started once for the whole run. */
	public static synchronized StubServer server() throws IOException {
		if (server == null) {
			server = StubServer.start(StubServer.PORT);
		}
		return server;
	}

	public static synchronized void stopServer() {
		if (server != null) {
			server.stop();
			server = null;
		}
	}

	/** Starts the server and fills Config from its URL list, as the splash does. */
	public static StubServer loadUrls() throws IOException {
		StubServer s = server();
		final AtomicBoolean gone = new AtomicBoolean();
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
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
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
		for (int step = 0; step < seconds * 10; step++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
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
		while (ActivityStack.getInstance().theLast() != null
				&& ActivityStack.getInstance().theLast().isFinishing())
			ActivityStack.getInstance().removeActivity(ActivityStack.getInstance().theLast());
		final AtomicReference<String> back = new AtomicReference<String>();
		LoginUserBean bean = new LoginUserBean();
		bean.setLoginPhone(tel);
		bean.setPassword(psw);
		LoginModel.getInstance().doingLogin(bean, true, new LoginService.LoginBackInterface() {
			public void loginScuess() {
				back.set("");
			}

			public void loginError(String error) {
				back.set(error);
			}
		});
		waitFor(() -> back.get() != null);
		return back.get().isEmpty() ? null : back.get();
	}

	/** Taps a view the way a user does (ClickTimeUtils drops taps under 500 ms apart). */
	public static void tap(View v) throws InterruptedException {
		Thread.sleep(550);
		v.performClick();
	}

	/** The texts that a view and its children show. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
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
