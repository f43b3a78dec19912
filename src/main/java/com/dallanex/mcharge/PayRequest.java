/*
 * Collects the payment fields as string pairs; each setter stores its value under a fixed key.
 */
package com.dallanex.mcharge;

import java.util.HashMap;

/** The fields of a payment request, sent as JSON. */
public class PayRequest extends HashMap<String, String> {
	/**
	 * put replaces an earlier value for the same key, and a field never set is absent rather than
	 * empty.
	 */
	void setCardLast(String v) { put("cardLast", v); }
	void setBusinessCode(String v) { put("businessCode", v); }
	void setPayPhone(String v) { put("payPhone", v); }
	void setExpiryDate(String v) { put("expiryDate", v); }
	void setTradeNo(String v) { put("tradeNo", v); }
	void setChargePhone(String v) { put("chargePhone", v); }
	void setPayType(String v) { put("payType", v); }
	void setAmount(String v) { put("amount", v); }
	void setAmountType(String v) { put("amountType", v); }
	void setPassword(String v) { put("password", v); }
	void setCardType(String v) { put("cardType", v); }
	void setCardMode(String v) { put("cardMode", v); }
	void setCardNo(String v) { put("cardNo", v); }
	void setIdNo(String v) { put("idNo", v); }
	void setDeviceId(String v) { put("deviceId", v); }
}
