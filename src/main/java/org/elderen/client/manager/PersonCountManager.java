/*
 * Parses a counts reply into a PraiseBean, taking the share count from message.retweet and the
 * praise count from message.zan.
 */
package org.elderen.client.manager;

import android.content.Context;

import com.cmcc.wificity.utils.AbstractWebLoadManager;
import com.cmcc.wificity.utils.DataUtils;
import com.mirono.newmobilestore.message.PraiseBean;

import org.json.JSONObject;

public class PersonCountManager extends AbstractWebLoadManager<PraiseBean> {

	public PersonCountManager(Context context, String httpUrl) {
		super(context, httpUrl);
	}

	@Override
	protected PraiseBean paserJSON(String result) {
		PraiseBean bean = null;
		JSONObject object = DataUtils.stringToJsonObject(result);
		if(object!=null){
			JSONObject data =object.optJSONObject("message");
			if(data!=null){
				bean=new PraiseBean();
				bean.setSharenums(data.optString("retweet"));
				bean.setVpraise(data.optString("zan"));
			}
		}
		// Null when the reply is not JSON or has no message object. Missing fields become empty
		// strings through optString.
		return bean;
	}

}
