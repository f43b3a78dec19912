package com.mirono.newmobilestore.home.search;

import static com.mirono.newmobilestore.supermarket.Shop.*;
import static com.mirono.newmobilestore.testing.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import com.mirono.newmobilestore.home.unew.UserHomeActivity;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchesTest {

	@AfterClass
	public static void stop() {
		stopServer();
	}

	/** The user's home screen asks the fee, flow and points searches of the logged-in number and shows their answers. */
	@Test
	public void userHomeShowsFeeFlowPoints() throws Exception {
		loadUrls();
		launch(StartHolder.class, new Intent());
		login();
		Activity a = launch(UserHomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserHomeActivity.class));
		run(4);
		String shown = texts(a).toString();
		assertTrue(shown, shown.contains("58.30") && shown.contains("1435.50") && shown.contains("1280"));
	}

	/** A screen on the stack for the login call, as the login screen is. */
	public static class StartHolder extends Activity {
		@Override
		protected void onCreate(android.os.Bundle b) {
			super.onCreate(b);
			com.mirono.newmobilestore.base.ActivityStack.getInstance().addActivity(this);
		}
	}
}
