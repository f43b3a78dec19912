/*
 * Builds the message center list on every resume. The list has a fixed notice row first, then one
 * row per distinct push message type among the saved messages (with its unread count), then the
 * fixed pop-up and SMS rows. onItemClick maps a position back to a row kind using the types list
 * that onResume filled, so the two must stay in step.
 */
package com.mirono.newmobilestore.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.push.MessageItemBean;
import com.mirono.newmobilestore.push.SaveMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心: the server's notices, the saved push messages of each type with their unread
 * counts, the pop-up messages and the 10086 messages of the SMS inbox.
 */
public class MessageActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * This holds the distinct message types in first-seen order. Row position p, for 1 ≤ p ≤
	 * types.size(), belongs to types.get(p - 1).
	 */
	private List<String> types = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		setTitleText("消息中心");
		((ListView) findViewById(R.id.message_center_list))
				.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list is cleared and rebuilt on each resume, so unread counts and newly saved types
		// appear when returning from another screen.
		types.clear();
		List<String> rows = new ArrayList<String>();
		rows.add("公告消息");
		for (MessageItemBean bean : SaveMessage.getMessages(this)) {
			// Messages with a null type are skipped. For repeated types, only the first message
			// seen supplies the row's name.
			if (bean.getMsgType() != null && !types.contains(bean.getMsgType())) {
				types.add(bean.getMsgType());
				int count = PushCountService.count(this, bean.getMsgType());
				// A count of 3 adds （3条未读）. A count of 0 adds nothing.
				rows.add("推送消息：" + bean.getName() + (count > 0 ? "（" + count + "条未读）" : ""));
			}
		}
		rows.add("弹窗信息");
		rows.add("10086短信");
		((ListView) findViewById(R.id.message_center_list))
				.setAdapter(new ArrayAdapter<String>(this,
						android.R.layout.simple_list_item_1, rows));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent;
		// With two push types, the rows are 0 notices, 1–2 push, 3 pop-up and 4 SMS. Position
		// types.size() + 1 is pop-up, and anything after that is the SMS row.
		if (position == 0) {
			intent = new Intent(this, MessageListActivity.class);
			intent.putExtra("isPushShow", false);
		} else if (position <= types.size()) {
			intent = new Intent(this, MessageListActivity.class);
			intent.putExtra("title", "推送消息");
			// The type must be numeric text, or parseInt throws NumberFormatException.
			intent.putExtra("msgType", Integer.parseInt(types.get(position - 1)));
		} else if (position == types.size() + 1) {
			intent = new Intent(this, DetailItemBeanActivity.class);
		} else {
			// Builds the 10086 sender entry passed as "bean": name and phone 10086, an empty
			// keyword string, the launcher icon, and the tag "10086mm".
			MessageBean bean = new MessageBean();
			bean.setName("10086");
			bean.setPhone("10086");
			bean.setContentlike("");
			bean.setImgId(R.drawable.ic_launcher);
			bean.setTimeLong("10086mm");
			intent = new Intent(this, MessageItemActivity.class);
			intent.putExtra("bean", bean);
		}
		startActivity(intent);
	}
}
