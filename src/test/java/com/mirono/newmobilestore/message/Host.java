/*
 * Setup and system-side helpers for the message tests. loadUrlsOnly and login both clear the
 * activity stack and load the URLs, and login also fills in the login screen and waits until it
 * finishes. topTask sets the running-task list that ActivityManager reports, so code that checks
 * which app is in front sees the given activity. startedServices drains the queue of service
 * starts that Robolectric recorded. runServices then creates and starts those whose class name has
 * a given prefix, as the system would.
 */
package com.mirono.newmobilestore.message;

import static com.mirono.newmobilestore.testing.TestSupport.tap;
import static com.mirono.newmobilestore.testing.TestSupport.launch;
import static com.mirono.newmobilestore.testing.TestSupport.loadUrls;
import static com.mirono.newmobilestore.testing.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.EditText;
import android.widget.RadioButton;

import com.mirono.newmobilestore.testing.TestSupport;
import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.ActivityStack;
import com.mirono.newmobilestore.login.LoginActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The host's and the user's part for the message tests. */
public class Host {

	public static void loadUrlsOnly() throws Exception {
		ActivityStack.getInstance().cleanStack();
		loadUrls();
	}

	/** Logs in on the login screen with the service password, as a user does. */
	public static void login() throws Exception {
		ActivityStack.getInstance().cleanStack();
		loadUrls();
		final LoginActivity a = launch(LoginActivity.class, new Intent());
		((EditText) a.findViewById(R.id.editText1_login_page)).setText("13800000001");
		((RadioButton) a.findViewById(R.id.checkBox1_login_page)).setChecked(true);
		((EditText) a.findViewById(R.id.editText2_login_page)).setText("123456");
		tap(a.findViewById(R.id.imagebutton1_login_page));
		// The login screen finishing marks the end of login, and waitFor polls until then.
		waitFor(a::isFinishing);
	}

	/**
	 * Turns the checked IOException into an unchecked one so that lambdas and static helpers can
	 * read the data directly.
	 */
	public static com.google.gson.JsonObject data() {
		try {
			return com.mirono.newmobilestore.testing.TestSupport.server().data();
		} catch (java.io.IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** The task list the system reports, with the activity on top. */
	public static void topTask(String pkg, String cls) {
		// Only topActivity is set, and the list then holds this one task, replacing any list set
		// before.
		ActivityManager.RunningTaskInfo t = new ActivityManager.RunningTaskInfo();
		t.topActivity = new ComponentName(pkg, cls);
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(t));
	}

	public static void topTask(Activity a) {
		// The activity's own package and class are used so that a check for the app being on top
		// matches it.
		topTask(a.getPackageName(), a.getClass().getName());
	}

	/** The service start requests made so far, in order (each taken off the queue). */
	public static List<Intent> startedServices() {
		List<Intent> all = new ArrayList<Intent>();
		Intent i;
		// Each getNextStartedService call takes an intent off Robolectric's queue, so a later call
		// returns only starts made since. Tests call this once just to discard earlier starts.
		while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			all.add(i);
		}
		return all;
	}

	/** Runs, as the system does, each requested start of a service whose class name has the prefix. */
	public static List<String> runServices(String prefix) throws Exception {
		List<String> ran = new ArrayList<String>();
		for (Intent i : startedServices()) {
			// resolveService matches the intent to a declared service. When nothing resolves, the
			// intent must name its component explicitly, or getComponent() is null and this line
			// throws.
			ResolveInfo r = RuntimeEnvironment.getApplication().getPackageManager().resolveService(i, 0);
			String name = r == null ? i.getComponent().getClassName() : r.serviceInfo.name;
			if (name.startsWith(prefix)) {
				// The service gets start flags 0 and start id 1.
				Robolectric.buildService(Class.forName(name).asSubclass(Service.class), i).create()
						.startCommand(0, 1);
				// Records the simple class name; for example, "a.b.FooService" is recorded as
				// "FooService".
				ran.add(name.substring(name.lastIndexOf('.') + 1));
			}
		}
		return ran;
	}
}
