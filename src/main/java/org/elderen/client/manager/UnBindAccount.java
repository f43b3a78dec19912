/*
 * Posts an unbind request for a device id and mobile number as {action, body:{deviceid, mobile}}
 * to the base URL plus /unBindMobile. The reply is parsed into a ReturnBean, or null when it is
 * not JSON.
 */
package org.elderen.client.manager;

import com.cmcc.wificity.utils.DataUtils;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * @unbind 取消绑定
 * @device deviceId 设备id
 * @mobile 绑定帐号
 *
 */
public class UnBindAccount extends AbstractManager<ReturnBean>{

	public UnBindAccount(String httpUrl) {
		super(httpUrl+"/"+"unBindMobile");
	}
	
	/**
	 * Unlike the bind request, this sends no city or version and needs no Context. Errors while
	 * building the body are printed and nothing is sent.
	 */
	public void unBind(String deviceId,String mobile){
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("action", "unBindMobile");
			
			JSONObject dataJsonObject = new JSONObject();
			dataJsonObject.put("deviceid", deviceId);
			dataJsonObject.put("mobile", mobile);
			jsonObject.put("body", dataJsonObject);
			StringEntity stringEntity = new StringEntity(jsonObject.toString(), "utf-8");
			startManager(stringEntity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	@Override
	public ReturnBean paserJSON(String result) {
		JSONObject object = DataUtils.stringToJsonObject(result);
		return object==null?null:ReturnBean.paserReturnBean(object);
	}

}
