/*
 * A single Robolectric test. It logs in, opens the account home tab, finds the tile whose label is
 * the mail text, and, after the unread-count request settles, checks that the tile's tag shows the
 * count the stub server gives.
 */
package com.mirono.newmobilestore.mymove;

import static com.mirono.newmobilestore.infosearch.Info.login;
import static com.mirono.newmobilestore.testing.TestSupport.find;
import static com.mirono.newmobilestore.testing.TestSupport.launch;
import static com.mirono.newmobilestore.testing.TestSupport.run;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.home.unew.UserHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MailBadgeTest {

	/** The account tab's 139 mail tile shows the unread count that MAIL_URL gives the number. */
	@Test
	public void mailTileShowsTheUnreadCount() throws Exception {
		login();
		Activity tab = launch(UserHomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserHomeActivity.class));
		// find returns the label view; two getParent steps climb to the tile that also holds the
		// tag view.
		View tile = (View) find(tab.findViewById(R.id.recommend), "139邮箱").getParent().getParent();
		run(1);
		TextView tag = (TextView) tile.findViewById(R.id.tag);
		// The tag becomes visible and reads 3 only once the count has arrived, which is why run
		// comes first.
		assertEquals(View.VISIBLE, tag.getVisibility());
		assertEquals("3", tag.getText().toString());
	}
}
