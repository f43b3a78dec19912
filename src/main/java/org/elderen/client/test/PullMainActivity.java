/*
 * Test screen for the push client that starts PullMessageService on every resume and binds a fixed
 * number when its handler runs. It shows progress lines in a text view.
 */
package org.elderen.client.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.util.PhoneUtils;

import org.elderen.client.feinno.PullMessageService;
import org.elderen.client.manager.PushUitls;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class PullMainActivity extends Activity {

	private TextView msgTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.push_activity_main);
		// Registered here and unregistered in onDestroy, so the subscriber below gets events only
		// while the activity exists.
		EventBus.getDefault().register(this);
		msgTv = (TextView) findViewById(R.id.msgTv);
		
	}
	
	/**
	 * The View parameter fits a layout onClick handler. It starts the service at once, and
	 * bindAccount starts it again if the reply is non-null, then the number is logged.
	 */
	public void bindAccount(View view){
		PushUitls.startSevice(PullMainActivity.this);
		PushUitls.bindAccount(PullMainActivity.this, PhoneUtils.getDeviceId(PullMainActivity.this), "11111138000");
		appendMsg("11111138000");
	}

	public void appendMsg(String string) {
		msgTv.append(string+"\n");
	}
	
	/**
	 * EventBus calls this for events posted with the tag service started. The payload string is
	 * ignored and a fixed line is appended.
	 */
	@Subscriber(tag = "service started")
	public void showServiceStarted(String task) {
		msgTv.append("推送服务已启动\n");
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so a service start is requested each time the activity comes to
		// the front.
		startService(new Intent(this, PullMessageService.class));
	}

	
}
