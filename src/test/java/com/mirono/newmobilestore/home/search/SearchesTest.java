/*
 * Checks that the account tab opened from the home's user line shows the fee, flow and points
 * answers for the logged-in number.
 */
package com.mirono.newmobilestore.home.search;

import static com.mirono.newmobilestore.supermarket.Shop.*;
import static com.mirono.newmobilestore.testing.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.home.unew.NewHomeActivity;
import com.mirono.newmobilestore.home.unew.UserHomeActivity;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchesTest {

	/**
	 * The server is stopped once, after every test of the class has run.
	 */
	@AfterClass
	public static void stop() {
		stopServer();
	}

	/** The account tab, opened from the home's user line, asks the fee, flow and points searches of the logged-in number and shows their answers. */
	@Test
	public void userHomeShowsFeeFlowPoints() throws Exception {
		loadUrls();
		// Login needs a screen on top, so a home is opened first; the home launched after login is
		// the one tapped.
		launch(NewHomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewHomeActivity.class));
		login();
		Activity home = launch(NewHomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewHomeActivity.class));
		// The first logged-in home shows the one-time login picture; a tap on it closes it.
		tap(run(1).findViewById(R.id.imageView1));
		assertTrue(home.findViewById(R.id.userline_user).isShown());
		tap(home.findViewById(R.id.userline_user));
		// run returns the activity on top once queued work has run, which here must be the account
		// tab.
		Activity a = run(4);
		assertEquals(UserHomeActivity.class, a.getClass());
		String shown = texts(a).toString();
		// The three figures are the fee, flow and points answers; contains is used because they
		// sit inside longer texts.
		assertTrue(shown, shown.contains("58.30") && shown.contains("1435.50") && shown.contains("1280"));
	}
}
