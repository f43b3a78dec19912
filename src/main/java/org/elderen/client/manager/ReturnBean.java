/*
 * Holds the result code and message from a server reply, and can be passed around as a
 * Serializable.
 */
package org.elderen.client.manager;

import java.io.Serializable;

import org.json.JSONObject;

public class ReturnBean implements Serializable{

	/**
	 * Key names in the reply JSON that paserReturnBean reads.
	 */
	public  static final String PRO_RETCODE = "retCode";
	public  static final String PRO_MESSAGE = "message";
	private static final long serialVersionUID = 1L;
	private int retCode;
	private String message;

	public int getRetCode() {
		return retCode;
	}

	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Reads the reply with optString and optInt, so absent keys give an empty string and 0, and a
	 * missing code looks the same as a real 0. The caller must pass a non-null object.
	 */
	public static ReturnBean paserReturnBean(JSONObject jsonObject) {
		ReturnBean returnBean = new ReturnBean();
		returnBean.setMessage(jsonObject.optString(PRO_MESSAGE));
		returnBean.setRetCode(jsonObject.optInt(PRO_RETCODE));
		return returnBean;
	}

	@Override
	public String toString() {
		return "ReturnBean [retCode=" + retCode + ", message=" + message + "]";
	}
	
	
}
