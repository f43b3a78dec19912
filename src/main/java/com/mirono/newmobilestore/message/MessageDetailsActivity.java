package com.mirono.newmobilestore.message;

import android.os.Bundle;

import com.mirono.newmobilestore.push.MessageItemBean;

/**
 * The message details screen as opened with a message ("bean") or only its address
 * ("targetUrl", from which the counts load): MessageDetailsNewActivity shows it.
 */
public class MessageDetailsActivity extends MessageDetailsNewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (getIntent().getSerializableExtra("bean") == null) {
			MessageItemBean bean = new MessageItemBean();
			bean.setTargetUrl(getIntent().getStringExtra("targetUrl"));
			getIntent().putExtra("bean", bean);
			getIntent().putExtra("type", MessageListActivity.nid);
		} else if (getIntent().getStringExtra("type") == null) {
			getIntent().putExtra("type", MessageListActivity.pid);
		}
		super.onCreate(savedInstanceState);
	}
}
