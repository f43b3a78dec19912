/*
 * Holds one row of the records table as plain text, unchanged after it is made.
 */
package com.dallanex.mcharge;

/** One saved top-up; result "0" is a success, changeOrPay "0" a top-up. */
class ChargeRecord {
	/**
	 * changeOrPay is read back through getChargeOrPay; id has no getter.
	 */
	private final String phoneNumber, amount, result, recordTime, id, changeOrPay;

	ChargeRecord(String phoneNumber, String amount, String result, String recordTime, String id, String changeOrPay) {
		this.phoneNumber = phoneNumber;
		this.amount = amount;
		this.result = result;
		this.recordTime = recordTime;
		this.id = id;
		this.changeOrPay = changeOrPay;
	}

	String getPhoneNumber() { return phoneNumber; }
	String getAmount() { return amount; }
	String getResult() { return result; }
	String getRecordTime() { return recordTime; }
	String getChargeOrPay() { return changeOrPay; }
}
