/*
 * Tests the local app tile list. A removable tile's button toggles its saved add flag in LappSave,
 * while a fixed tile stays added. saved reads the flag from the saved list, and button finds a row
 * by its text.
 */
package com.mirono.newmobilestore.localapp.activity;

import static com.mirono.newmobilestore.supermarket.Shop.*;
import static com.mirono.newmobilestore.testing.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.localapp.LappBean;
import com.mirono.newmobilestore.localapp.LappSave;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LappActivityTest {

	/**
	 * Throws rather than returning false, so a missing name is not taken for a removed tile.
	 */
	static boolean saved(String name) {
		for (LappBean b : LappSave.getLocalAppList(RuntimeEnvironment.getApplication())) {
			if (b.getAppName().equals(name)) {
				return b.isAdd();
			}
		}
		throw new AssertionError(name);
	}

	/**
	 * Only the rows the list has laid out are searched, so a tile not yet laid out is reported as
	 * absent.
	 */
	static View button(ListView list, String name) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains(name)) {
				return list.getChildAt(i).findViewById(R.id.lapp_li_bt);
			}
		}
		throw new AssertionError(name + " not in " + texts(list));
	}

	/** A tile is removed and added again, kept in prefs; a fixed tile stays. */
	@Test
	public void addRemoveKeptInPrefs() throws Exception {
		Activity a = launch(LappActivity.class, new Intent(RuntimeEnvironment.getApplication(), LappActivity.class));
		ListView list = (ListView) a.findViewById(R.id.lapp_list);
		assertTrue(saved("4G换卡"));
		button(list, "4G换卡").performClick();
		// Checked right after the click with no run, so the save happens within the click.
		assertFalse(saved("4G换卡"));
		run(0.5);
		button(list, "4G换卡").performClick();
		assertTrue(saved("4G换卡"));
		// A fixed tile's click leaves it added.
		button(list, "精选推荐").performClick();
		assertTrue(saved("精选推荐"));
	}
}
