/*
 * Stores the message list as one Gson JSON string in the preferences. saveMessageItem rewrites the
 * whole list on each call, and both methods lock the class, so a read cannot interleave with a
 * rewrite in this process.
 */
package com.mirono.newmobilestore.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the pulled push messages on the phone (as JSON in the preferences), newest first; a
 * message pulled again (same msgId) is kept once.
 */
public class SaveMessage {

	private static final String PREFS = "push_messages";
	private static final String KEY = "messages";

	public static synchronized List<MessageItemBean> getMessages(Context context) {
		String json = context.getSharedPreferences(PREFS, 0).getString(KEY, null);
		List<MessageItemBean> list = json == null ? null : new Gson().<List<MessageItemBean>> fromJson(json,
				new TypeToken<List<MessageItemBean>>() {
				}.getType());
		return list == null ? new ArrayList<MessageItemBean>() : list;
	}

	public static synchronized void saveMessageItem(List<MessageItemBean> beans, Context context) {
		List<MessageItemBean> list = getMessages(context);
		for (MessageItemBean bean : beans) {
			// Walking from the end lets remove(i) run without skipping the entry that slides into
			// position i.
			for (int i = list.size() - 1; i >= 0; i--) {
				if (bean.getMsgId() != null && bean.getMsgId().equals(list.get(i).getMsgId())) {
					list.remove(i);
				}
			}
		}
		// The batch keeps its own order at the front: saving [C, D] over [A, B] gives [C, D, A,
		// B].
		list.addAll(0, beans);
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, 0).edit();
		editor.putString(KEY, new Gson().toJson(list));
		editor.commit();
	}
}
