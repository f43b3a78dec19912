/*
 * Routes to MessageDetailsNewActivity and always finishes itself. With a "bean" extra it forwards
 * that push message at once, using MessageListActivity.pid as the type. Otherwise it loads the XML
 * at "targetUrl" through initAsyncTask, fills a new message from its message tag, and forwards it
 * with MessageListActivity.nid. An error or a back press during loading closes the screen without
 * showing anything.
 */
package com.mirono.newmobilestore.message;

import android.content.Intent;
import android.os.Bundle;

import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.bean.ResultBean;
import com.mirono.newmobilestore.push.MessageItemBean;

import org.xmlpull.v1.XmlPullParser;

/**
 * The message details as opened with a message ("bean", a push message) or only its address
 * ("targetUrl", a notice): the message is loaded from the address, then MessageDetailsNewActivity
 * shows it.
 */
public class MessageDetailsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MessageItemBean bean = (MessageItemBean) getIntent().getSerializableExtra("bean");
		if (bean != null) {
			show(bean, MessageListActivity.pid);
			return;
		}
		// The message is final so the anonymous parser and callback can fill it. Its target URL is
		// also the address that is loaded.
		final MessageItemBean message = new MessageItemBean();
		message.setTargetUrl(getIntent().getStringExtra("targetUrl"));
		ResultBean result = new ResultBean();
		// The result is only preset here. The parser fills message, not result.
		result.setCode("0");
		initAsyncTask(result, message.getTargetUrl(), new BaseXmlDoing<ResultBean>() {

			@Override
			public void initXmlPull(XmlPullParser pull) {
			}

			@Override
			public void startTagDo(String name, XmlPullParser pull, ResultBean t) {
				// pull.getName() is read rather than the name parameter. Only message start tags
				// are used, and if there are several, the last one's attributes win.
				if ("message".equals(pull.getName())) {
					message.setId(pull.getAttributeValue(null, "id"));
					message.setName(pull.getAttributeValue(null, "name"));
					message.setDate(pull.getAttributeValue(null, "date"));
					message.setInfo(pull.getAttributeValue(null, "info"));
				}
			}

			@Override
			public void endTagDo(String name, XmlPullParser pull, ResultBean t) {
			}
		}, new NewBaseAsyncTask.AsyncTaskBack<ResultBean>() {

			@Override
			public void nomalBack(ResultBean r) {
				// The notice path always sends nid, even when no message tag was found and the
				// fields are still null.
				show(message, MessageListActivity.nid);
			}

			@Override
			public void errorBack(String msg) {
				finish();
			}

			@Override
			public void backPress() {
				finish();
			}
		});
	}

	private void show(MessageItemBean bean, String type) {
		// finish() right after starting the next screen keeps this one out of the back stack.
		startActivity(new Intent(this, MessageDetailsNewActivity.class).putExtra("bean", bean)
				.putExtra("type", type));
		finish();
	}
}
