package com.mirono.newmobilestore.mymove;

import static com.mirono.newmobilestore.infosearch.Info.login;
import static com.mirono.newmobilestore.testing.TestSupport.run;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.home.quickview.Business;
import com.mirono.newmobilestore.home.quickview.GridAdapter;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MailBadgeTest {

	/** The home grid's 139 mail tile shows the unread count that MAIL_URL gives the number. */
	@Test
	public void mailTileShowsTheUnreadCount() throws Exception {
		android.app.Activity a = login();
		Business mail = new Business();
		mail.setBusinessicon("icon_th_139yx");
		mail.setBusinessname("139邮箱");
		View tile = new GridAdapter(a, Arrays.asList(mail)).getView(0, null, new FrameLayout(a));
		TextView tag = (TextView) tile.findViewById(R.id.tag);
		assertEquals(View.GONE, tag.getVisibility());
		run(1);
		assertEquals(View.VISIBLE, tag.getVisibility());
		assertEquals("3", tag.getText().toString());
	}
}
