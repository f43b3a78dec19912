/*
 * Holds the phone's identity and cell values and hands out identifiers that persist through the
 * shared preference configuration. The device id and IMEI getters each use the field first, then
 * the stored preference value, then a fresh random UUID. Each call writes the chosen value back,
 * so a generated id outlives this object. The session id lives only in preferences and is created
 * on first read.
 */
package com.mirono.newmobilestore.util;

import java.util.UUID;

public class PhoneInfo {
	private String imei;

	private String imsi;

	private int simState;

	private int SMS_LAC;

	private int SMS_CellId;

	public int getSMS_CellId() {
		return SMS_CellId;
	}

	public void setSMS_CellId(int sMS_CellId) {
		SMS_CellId = sMS_CellId;
	}

	public int getSMS_LAC() {
		return SMS_LAC;
	}

	public void setSMS_LAC(int sMS_LAC) {
		SMS_LAC = sMS_LAC;
	}

	private String deviceid;

	private String telNum;

	public String getDeviceid() {
		// Example: with the field null and "medeviceid" empty, a UUID is generated and saved, and
		// a later new PhoneInfo reads that same UUID back from preferences.
		String pdeviceid = PreferenceUtils.getConfiguration().getString(
				"medeviceid", ""); //$NON-NLS-1$
		if (StringUtil.isNullOrWhitespaces(deviceid)) {
			if (!StringUtil.isNullOrWhitespaces(pdeviceid))
				deviceid = pdeviceid;
			else
				deviceid = UUID.randomUUID().toString();
		}
		// The write-back runs on every call, so a value given through setDeviceid replaces the
		// stored one at the next get.
		PreferenceUtils.getConfiguration().putString("medeviceid", deviceid); //$NON-NLS-1$
		return deviceid;
	}

	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}

	public String getTelNum() {
		// Lazily turns null into an empty string, so callers never receive null.
		if (telNum == null) {
			telNum = ""; //$NON-NLS-1$
		}
		return telNum;
	}

	public void setTelNum(String telNum) {
		this.telNum = telNum;
	}

	public String getImei() {
		// Follows the same order as getDeviceid, but under the key "meimei": field, then stored
		// value, then a new UUID.
		String pimei = PreferenceUtils.getConfiguration().getString("meimei", ""); //$NON-NLS-1$
		if (StringUtil.isNullOrWhitespaces(imei)) {
			if (!StringUtil.isNullOrWhitespaces(pimei))
				imei = pimei;
			else
				imei = UUID.randomUUID().toString();
		}
		PreferenceUtils.getConfiguration().putString("meimei", imei); //$NON-NLS-1$
		return imei;
	}

	public String getSession_id() {
		String session_id = PreferenceUtils.getConfiguration().getString(
				"session_id", ""); //$NON-NLS-1$
		// A blank stored value, as on first run, gets a new UUID, and that UUID is kept until
		// setSession_id overwrites it.
		if (StringUtil.isNullOrWhitespaces(session_id))
			session_id = UUID.randomUUID().toString();
		PreferenceUtils.getConfiguration().putString("session_id", session_id); //$NON-NLS-1$
		return session_id;
	}

	public void setSession_id() {
		PreferenceUtils.getConfiguration().putString("session_id", UUID.randomUUID().toString()); //$NON-NLS-1$
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getImsi() {
		return imsi;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public int getSimState() {
		return simState;
	}

	public void setSimState(int simState) {
		this.simState = simState;
	}
}
