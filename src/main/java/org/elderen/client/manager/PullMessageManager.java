/*
 * Turns a pulled-messages reply into a list of MessageItemBean. Each bean is decoded with Gson
 * from the content string of one entry in the message array. Every bean gets its entry's msgId and
 * the same pull timestamp. Each new message type is also added to a tag list stored under timeKeys
 * in shared preferences.
 */
package org.elderen.client.manager;

import android.content.Context;

import com.cmcc.wificity.utils.AbstractWebLoadManager;
import com.cmcc.wificity.utils.DataUtils;
import com.google.gson.Gson;
import com.mirono.newmobilestore.login.model.LoginModelSharePreference;
import com.mirono.newmobilestore.push.MessageItemBean;
import com.mirono.newmobilestore.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PullMessageManager extends AbstractWebLoadManager<List<MessageItemBean>> {

	public PullMessageManager(Context context, String httpUrl) {
		super(context, httpUrl);
	}

	@Override
	protected List<MessageItemBean> paserJSON(String result) {
		JSONObject object = DataUtils.stringToJsonObject(result);

		// Taken once, so all messages from one pull share the same time.
		long pulltime = System.currentTimeMillis();
		if (object != null) {
			JSONArray messageArr = object.optJSONArray("message");
			// An absent or empty array yields null rather than an empty list. Entries with blank
			// content, or that Gson decodes to null, are skipped, so the returned list can still
			// be empty.
			if (messageArr != null && messageArr.length() > 0) {
				List<MessageItemBean> beans = new ArrayList<MessageItemBean>();
				for (int i = 0; i < messageArr.length(); i++) {
					JSONObject jsonObject = messageArr.optJSONObject(i);
					if (jsonObject != null) {
						String msgid = jsonObject.optString("msgId");
						String content = jsonObject.optString("content");
						if (!StringUtil.isNullOrWhitespaces(content)) {
							Gson gson = new Gson();
							MessageItemBean bean = gson.fromJson(content, MessageItemBean.class);
							if (bean != null) {
								bean.setMsgId(msgid);
								//以拉取的时间作为消息时间
								bean.setTime(pulltime);
								
								// Read again for every bean, so types added earlier in the same
								// pull are seen.
								String timeKeys = LoginModelSharePreference.getStringByTag(mContext, "timeKeys");
								if (!StringUtil.isNullOrWhitespaces(bean.getMsgType())) {
									String newtag = "#" + bean.getMsgType() + "mm#";
									// The tag list is one string of #typemm# markers. For example,
									// type news appends #newsmm# once, and later beans of type
									// news add nothing.
									if (!timeKeys.contains(newtag)) {
										LoginModelSharePreference.changeStringTag(mContext, timeKeys + "#" + bean.getMsgType() + "mm#", "timeKeys");
									}
								}
								
								beans.add(bean);
							}
						}
					}
				}
				return beans;
			}
		}
		return null;
	}

}
