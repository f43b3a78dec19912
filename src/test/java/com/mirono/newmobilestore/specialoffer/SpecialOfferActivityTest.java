/*
 * Checks the special-offer screen and the subject list against the test server. Offers and
 * subjects come from separate data and must not mix: a banner tap opens the offer detail, and a
 * subject row opens the web screen on its page URL. The second test trims the server's banner
 * array in place, keeping two banners, and restores the full array afterwards so later tests see
 * it whole.
 */
package com.mirono.newmobilestore.specialoffer;

import static com.mirono.newmobilestore.supermarket.Shop.*;
import static com.mirono.newmobilestore.testing.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.subject.SubjectListActivity;
import com.mirono.newmobilestore.webview.MyWebActivity;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpecialOfferActivityTest {

	@AfterClass
	public static void stop() {
		stopServer();
	}

	/** Offers of the city with banners (a banner opens its detail) and subjects (a row opens its page). */
	@Test
	public void offersAndSubjectsOpenDetailOrPage() throws Exception {
		loadUrls();
		Activity a = launch(SpecialOfferActivity.class, new Intent(RuntimeEnvironment.getApplication(), SpecialOfferActivity.class));
		run(2);
		ListView offers = (ListView) a.findViewById(R.id.special_offer_listview);
		// The offer list must hold the offer and not the subject title, so subject data showing up
		// among the offers fails here.
		assertTrue(texts(offers).toString(), texts(offers).contains("充值送话费") && !texts(offers).contains("4G手机选购指南"));
		ViewPager banner = (ViewPager) a.findViewById(R.id.special_offer_viewpager);
		// The first page's picture (the fragment's view inside the pager's page frame).
		tap(((ViewGroup) banner.getChildAt(0)).getChildAt(0));
		// run(2) both delivers the tap's activity request and launches it, returning the detail
		// screen as the top one.
		Activity d = run(2);
		assertEquals(SpecialOfferDetailActivity.class, d.getClass());
		assertTrue(texts(d).toString(), texts(d).contains("充值送话费"));

		a = launch(SubjectListActivity.class, new Intent(RuntimeEnvironment.getApplication(), SubjectListActivity.class));
		run(2);
		ListView subjects = (ListView) a.findViewById(R.id.subject_list);
		assertTrue(texts(subjects).toString(), texts(subjects).contains("4G手机选购指南") && !texts(subjects).contains("充值送话费"));
		tapRow(subjects, "流量使用小窍门");
		Activity w = run(1);
		assertEquals(MyWebActivity.class, w.getClass());
		// Only the URL's ending is checked, so the server base address taken from the URL list
		// doesn't affect the test.
		assertTrue(w.getIntent().getStringExtra(MyWebActivity.URL).endsWith("/api/shopPage?id=2"));
	}

	/** With fewer banners than the pager's four dots, the banner runs to its last one and the offers list. */
	@Test
	public void twoBannersShowWithTheOffers() throws Exception {
		// banners is the live array inside the server's data, so removing from it changes what the
		// server serves; all is a deep copy kept for restoring it.
		JsonArray banners = loadUrls().data().getAsJsonArray("shopAnnouncements"), all = banners.deepCopy();
		// Removing the higher index first keeps index 2 on the original third banner; the reverse
		// order would shift the items and drop the wrong one.
		banners.remove(3);
		banners.remove(2);
		try {
			Activity a = launch(SpecialOfferActivity.class, new Intent(RuntimeEnvironment.getApplication(), SpecialOfferActivity.class));
			run(2);
			ViewPager banner = (ViewPager) a.findViewById(R.id.special_offer_viewpager);
			// Asks for a page past the two banners; the test expects the pager to settle on index
			// 1, its last page.
			banner.setCurrentItem(3);
			run(0.5);
			assertEquals(1, banner.getCurrentItem());
			assertTrue(texts(a.findViewById(R.id.special_offer_listview)).contains("充值送话费"));
		} finally {
			// Put back in finally, so even a failed assertion leaves the full banner array for
			// later tests in the run.
			loadUrls().data().add("shopAnnouncements", all);
		}
	}
}
