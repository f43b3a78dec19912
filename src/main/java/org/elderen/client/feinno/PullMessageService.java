/*
 * A started service that, when notifications are enabled, fetches pending messages from a push
 * server on each start command. loadPullMessage builds the request address from the login state
 * and passes it to a PullMessageManager, whose listener receives the parsed list. On a non-empty
 * list it notifies the first message, saves the whole list and starts PushCountService. An empty
 * list or an error is broadcast on intent_action_msg_error with an error extra. Binding is not
 * supported.
 */
package org.elderen.client.feinno;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.mirono.mobilestore.R;
import com.cmcc.wificity.utils.AbstractWebLoadManager;
import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.message.PushCountService;
import com.mirono.newmobilestore.push.MessageItemBean;
import com.mirono.newmobilestore.push.SaveMessage;
import com.mirono.newmobilestore.util.PhoneUtils;
import com.mirono.newmobilestore.util.PreferenceUtils;
import com.mirono.newmobilestore.util.StringUtil;

import java.util.List;

import org.elderen.client.Notifier;
import org.elderen.client.manager.PullMessageManager;

public class PullMessageService extends Service {
	private AbstractWebLoadManager.OnWebLoadListener<List<MessageItemBean>> onWebLoadPullMessageListener = new AbstractWebLoadManager.OnWebLoadListener<List<MessageItemBean>>() {

		@Override
		public void OnStart() {
		}

		@Override
		public void OnPaserComplete(List<MessageItemBean> bean) {
			// A null list and an empty list both count as no new messages and lead to the error
			// broadcast.
			if (bean != null && bean.size() > 0) {

				Notifier notifier = new Notifier(PullMessageService.this);
				// Only the first message is notified, although the whole list is saved below.
				MessageItemBean msg = bean.get(0);
				if (msg != null) {
					notifier.notify(msg.getId(), "", msg.getName(),
							msg.getMessage(), "", msg.getId(), msg);
					SaveMessage.saveMessageItem(bean,
							PullMessageService.this);

					SaveMessage.getMessages(PullMessageService.this);
					// 每获取一次消息启动一次推送消息计数服务
					PushCountService.startPushCountService(PullMessageService.this);
					
				}

			} else {

				Intent mIntent = new Intent("intent_action_msg_error");
				mIntent.putExtra("error", "没有新的消息");

				sendBroadcast(mIntent);
			}

		}

		@Override
		public void OnError(String error) {

			Intent mIntent = new Intent("intent_action_msg_error");
			mIntent.putExtra("error", error);

			sendBroadcast(mIntent);
		}

		@Override
		public void OnCancel() {

		}
	};

	@Override
	public IBinder onBind(Intent intent) {

		// Returning null means clients cannot bind; the service runs only through start commands.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Defaults to true, so pulling happens unless the setting is stored as false; when it is
		// off, the start does nothing but still returns the base result.
		if (PreferenceUtils.getConfiguration().getBoolean(
				"SETTINGS_NOTIFICATION_ENABLED", true)) {
			loadPullMessage();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	public String getLoginPhoneNumber() {
		return LoginModel.getInstance().getUserInfo().getLoginPhone();
	}

	/**
	 * True only when the logged-in user's info has a non-blank login phone.
	 */
	public boolean ishashPhoneNumber() {
		return !StringUtil.isNullOrWhitespaces(getLoginPhoneNumber());

	}

	/**
	 * 拉模式的消息申请消息
	 */
	private void loadPullMessage() {

		String pull_url;
		if (this.ishashPhoneNumber()) {
			// The loginName comes from the stored phone preference, not from getLoginPhoneNumber,
			// and an unset preference gives an empty loginName.
			pull_url = getString(R.string.push_api_url) + "/android"
					+ "/pullByLoginName?loginName="
					+ PreferenceUtils.getConfiguration().getString("phone", "")
					+ "&deviceId=" + PhoneUtils.getDeviceId(PullMessageService.this);
		} else {
			pull_url = getString(R.string.push_api_url) + "/android"
					+ "/pullByDeviceId?deviceId="
					+ PhoneUtils.getDeviceId(PullMessageService.this);
		}
		// A new manager is created for every start command, and each one reports to the same
		// shared listener.
		PullMessageManager manager = new PullMessageManager(PullMessageService.this,
				pull_url);
		manager.setManagerListener(onWebLoadPullMessageListener);
		manager.startManager();
	}
}
