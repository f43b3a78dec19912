/*
 * Reports to the server that a pushed message was received. It posts {action,
 * body:{notificationId, msgId, deviceid, result}} as UTF-8 to the base URL plus
 * /acceptResultNotification. The reply is parsed into a ReturnBean, or null when it is not JSON.
 */
package org.elderen.client.manager;

import android.content.Context;

import com.cmcc.wificity.utils.DataUtils;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 
 * 消息接收结果响应接口
 * @notificationId 消息唯一标识
 * @msgId			消息id
 * @deviceid		设备id
 * @result			消息接收结果
 *
 */
public class MsgReadManager extends AbstractManager<ReturnBean>{

	public MsgReadManager(Context context, String httpUrl) {
		super(httpUrl+"/"+"acceptResultNotification");
	}
	
	public void read(String notificationId,String msgId,String deviceid){
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("action", "acceptResultNotification");
			
			JSONObject dataJsonObject = new JSONObject();
			dataJsonObject.put("notificationId", notificationId);
			dataJsonObject.put("msgId", msgId);
			dataJsonObject.put("deviceid", deviceid);
			// This method always reports a receive result of 0.
			dataJsonObject.put("result", 0);
			jsonObject.put("body", dataJsonObject);
			StringEntity stringEntity = new StringEntity(jsonObject.toString(), "utf-8");
			startManager(stringEntity);
		} catch (Exception e) {
			// Errors while building the body are printed and no request is sent.
			e.printStackTrace();
		}
		
	}
	
	@Override
	public ReturnBean paserJSON(String result) {
		JSONObject object = DataUtils.stringToJsonObject(result);
		return object==null?null:ReturnBean.paserReturnBean(object);
	}

}
