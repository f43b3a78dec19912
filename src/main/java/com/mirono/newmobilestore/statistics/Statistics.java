/*
 * Builds the device statistics string as comma-separated key_l_value pairs: first-run flag, model,
 * device ID, persistent hid, Android release, fixed software version and channel, plus
 * ActivityStack's last activity class when there is one. The three builders differ only in
 * encoding: raw, a "statistics=" parameter with a URL-encoded value, and a fully encoded POST
 * body. SharedPreferences are read and written through the shared sharedPreferences and editor
 * fields, so setNotFirst and setHid must follow the getter that opened the matching file.
 */
package com.mirono.newmobilestore.statistics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.mirono.newmobilestore.base.ActivityStack;
import com.mirono.newmobilestore.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Statistics {
	private static final String readFail = "-1";
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;

	/**
	 * Produces the unencoded form, e.g. initflag_l_false,model_l_AB12X,IMEI_l_-1,...,channel_l_0;
	 * like the other builders, calling it consumes the first-run flag.
	 */
	public String getStatisticnoUtf(Context indexActivity) {
		StringBuffer statisp = new StringBuffer();
		statisp.append("initflag_l_");
		StringBuffer statis = new StringBuffer();
		statis.append(getInitFlag(indexActivity));
		statis.append(",");
		statis.append("model_l_");
		statis.append(getModel());
		statis.append(",");
		statis.append("IMEI_l_");
		statis.append(getEquipmentID(indexActivity));
		statis.append(",");
		statis.append("hid_l_");
		statis.append(getHid(indexActivity));
		statis.append(",");
		statis.append("mb_version_l_");
		statis.append(getMobileVersion());
		statis.append(",");
		statis.append("soft_version_l_");
		statis.append(getSoftVersion());
		statis.append(",");
		statis.append("channel_l_");
		statis.append(getChannel());
		if(ActivityStack.getInstance().theLast()!=null){
			statis.append(",");
			statis.append("page_l_");
			statis.append(ActivityStack.getInstance().theLast().getClass().getName());
		}
		return statisp + statis.toString();
	}

	/**
	 * 按照统计格式获取规定的字符串
	 * 
	 * @param indexActivity
	 * @return
	 */
	public String getStatisticString(Context indexActivity) {
		StringBuffer statisp = new StringBuffer();
		statisp.append("statistics=initflag_l_");
		StringBuffer statis = new StringBuffer();
		statis.append(getInitFlag(indexActivity));
		statis.append(",");
		statis.append("model_l_");
		statis.append(getModel());
		statis.append(",");
		statis.append("IMEI_l_");
		statis.append(getEquipmentID(indexActivity));
		statis.append(",");
		statis.append("hid_l_");
		statis.append(getHid(indexActivity));
		statis.append(",");
		statis.append("mb_version_l_");
		statis.append(getMobileVersion());
		statis.append(",");
		statis.append("soft_version_l_");
		statis.append(getSoftVersion());
		statis.append(",");
		statis.append("channel_l_");
		statis.append(getChannel());
		if(ActivityStack.getInstance().theLast()!=null){
			statis.append(",");
			statis.append("page_l_");
			statis.append(ActivityStack.getInstance().theLast().getClass().getName());
		}
		// Only the value is encoded, so the "statistics=" key stays literal while the commas
		// inside the value become %2C.
		return statisp + urlToUtf(statis.toString());
	}

	/**
	 * 按照统计格式获取POST用的字符串
	 * 
	 * @param indexActivity
	 * @return
	 */
	public String getStatisticStringPost(Context indexActivity) {
		StringBuffer statis = new StringBuffer();
		statis.append("initflag_l_");
		statis.append(getInitFlag(indexActivity));
		statis.append(",");
		statis.append("model_l_");
		statis.append(getModel());
		statis.append(",");
		statis.append("IMEI_l_");
		statis.append(getEquipmentID(indexActivity));
		statis.append(",");
		statis.append("hid_l_");
		statis.append(getHid(indexActivity));
		statis.append(",");
		statis.append("mb_version_l_");
		statis.append(getMobileVersion());
		statis.append(",");
		statis.append("soft_version_l_");
		statis.append(getSoftVersion());
		statis.append(",");
		statis.append("channel_l_");
		statis.append(getChannel());
		if(ActivityStack.getInstance().theLast()!=null){
			statis.append(",");
			statis.append("page_l_");
			statis.append(ActivityStack.getInstance().theLast().getClass().getName());
		}
		return urlToUtf(statis.toString());
	}

	/**
	 * url,URLEncoder编码
	 * 
	 * @param msg
	 * @return
	 */
	public static String urlToUtf(String msg) {
		// A null or empty input is returned unchanged, and an encoding failure is only logged,
		// leaving msg as given.
		if (!StringUtil.isNullOrEmpty(msg)) {
			try {
				msg = URLEncoder.encode(msg, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return msg;
	}

	private Object getChannel() {
		return "0";
	}

	private Object getSoftVersion() {
		return "2.38";
	}

	/**
	 * 获取android版本号
	 * 
	 * @return
	 */
	private Object getMobileVersion() {
		String version = readFail;
		try {
			version = Build.VERSION.RELEASE;
			// A null or empty release, or the literal text "null", reports readFail ("-1"), as
			// does any exception.
			if (version == null || "".equals(version)
					|| "null".equals(version)) {
				return readFail;
			} else {
				return version;
			}
		} catch (Exception e) {
			return readFail;
		}
	}

	/**
	 * 获取设备码
	 * 
	 * @param c
	 * @return
	 */
	public static String getEquipmentID(Context c) {
		String str = readFail;
		try {
			TelephonyManager tm = (TelephonyManager) c
					.getSystemService(Context.TELEPHONY_SERVICE);

			// Any exception thrown while getting the service or reading the ID is swallowed and
			// yields readFail, the same as a null, empty or "null" ID.
			if (tm.getDeviceId() == null || "".equals(tm.getDeviceId())
					|| "null".equals(tm.getDeviceId())) {
				return readFail;
			} else {
				return tm.getDeviceId();
			}
		} catch (Exception e) {

		}
		return str;
	}

	/**
	 * 获取型号
	 * 
	 * @return
	 */
	private String getModel() {
		String str;
		try {
			// Spaces are removed from Build.MODEL, e.g. "AB 12 X" becomes "AB12X"; a null MODEL
			// becomes the text "null" through StringBuilder.append.
			str = new StringBuilder().append(Build.MODEL).toString()
					.replaceAll(" ", "");
		 str.trim();
		} catch (Exception e) {
			str = readFail;
		}
		return str;
	}

	/**
	 * 获取hid方法，用户随机数值（只生成一次，然后长期使用）
	 * 
	 * @param indexActivity
	 * @return
	 */
	public String getHid(Context indexActivity) {
		// The stored default "false" marks that no hid exists yet. The first call generates a
		// random string and saves it under "myhid", so later calls return the same value. setHid
		// relies on sharedPreferences being the myhid file opened here.
		sharedPreferences = indexActivity.getSharedPreferences("myhid", 0);
		String data = sharedPreferences.getString("myhid", "false");
		if ("false".equals(data)) {
			data = MyStringUtil.getRandomString();
			setHid(data);
		}
		return data;
	}

	/**
	 * 获取是否是第一次运行程序 true第一次，false表示不是第一次了
	 */
	private String getInitFlag(Context indexActivity) {
		String s;
		String initFlag = getIsFirst(indexActivity);
		// Reports "true" exactly once: the first read flips the stored flag to "false", so every
		// later statistics string says false.
		if ("true".equals(initFlag)) {
			setNotFirst();
			s = "true";
		} else {
			s = "false";
		}
		return s;
	}

	/**
	 * 获取是否第一次开启应用
	 * 
	 * @return
	 */
	public String getIsFirst(Context indexActivity) {
		// A missing key defaults to "true", which is how a fresh install is detected; this also
		// leaves sharedPreferences pointing at the isFirst file that setNotFirst writes.
		sharedPreferences = indexActivity.getSharedPreferences("isFirst", 0);
		String date = sharedPreferences.getString("isFirst", "true");
		return date;
	}

	/**
	 * 只第一次启动时更新isFirst保证方法时候为false
	 */
	public void setNotFirst() {
		editor = sharedPreferences.edit();
		editor.putString("isFirst", "false");
		// commit writes synchronously, so the flag is stored before the next getIsFirst reads it.
		editor.commit();
	}

	public void setHid(String hid) {
		editor = sharedPreferences.edit();
		editor.putString("myhid", hid);
		editor.commit();
	}

}
