/*
 * Posts a bind request that links a device id to a mobile number, along with the caller's city
 * code and app version. The body is {action, body:{deviceid, mobile, cityCode, version}}, sent as
 * UTF-8 to the base URL plus /bindAndoridMobile. The reply is parsed into a ReturnBean.
 */
package org.elderen.client.manager;

import android.content.Context;

import com.cmcc.wificity.utils.DataUtils;
import com.cmcc.wificity.utils.Tools;
import com.mirono.mobilestore.BaseApplication;
import com.mirono.newmobilestore.util.StringUtil;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 绑定帐号
 * @device deviceId 设备id
 * @mobile 绑定帐号(11位手机号)
 *
 */
public class BindAndoridMobile extends AbstractManager<ReturnBean>{

	public BindAndoridMobile(String httpUrl) {
		super(httpUrl+"/"+"bindAndoridMobile");
	}
	
	public void bind(Context context,String deviceId,String mobile){
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("action", "bindAndoridMobile");
			
			JSONObject dataJsonObject = new JSONObject();
			dataJsonObject.put("deviceid", deviceId);
			dataJsonObject.put("mobile", mobile);
			//下发版本与地市信息
			String citycode = BaseApplication.getBaseApplication().getLocationModel().getCityCode(context);
			//区县优先于地市
			String cityname = BaseApplication.getBaseApplication().getLocationModel().getDistrict(context);
			String countryCode = BaseApplication.getBaseApplication().getLocationModel().haveCountry(cityname);
			// A non-blank county code found for the district replaces the city code. Otherwise the
			// location model's city code is sent.
			if(!StringUtil.isNullOrWhitespaces(countryCode)){
				citycode = countryCode;
			}
			dataJsonObject.put("cityCode",citycode);
			dataJsonObject.put("version",Tools.getVersionName(context));
			
			jsonObject.put("body", dataJsonObject);
			StringEntity stringEntity = new StringEntity(jsonObject.toString(), "utf-8");
			startManager(stringEntity);
		} catch (Exception e) {
			// Any failure while building the body is only printed, so no request is sent and the
			// listener is never called.
			e.printStackTrace();
		}
		
	}
	
	@Override
	public ReturnBean paserJSON(String result) {
		JSONObject object = DataUtils.stringToJsonObject(result);
		return object==null?null:ReturnBean.paserReturnBean(object);
	}

}
