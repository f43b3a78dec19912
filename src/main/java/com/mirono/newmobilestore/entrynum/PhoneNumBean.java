/*
 * Holds one selectable phone number and its money amount as strings on top of BaseBean, through
 * plain getters and setters with no checking.
 */
package com.mirono.newmobilestore.entrynum;

import com.mirono.newmobilestore.bean.BaseBean;

/**
 * 查询可选号码
 */
public class PhoneNumBean extends BaseBean{

	private static final long serialVersionUID = -6330245726397083895L;

	private String PHONE_NO;//可选号码
	private String LEAST_MONEY;//金额
	public String getPHONE_NO() {
		return PHONE_NO;
	}
	public void setPHONE_NO(String pHONE_NO) {
		PHONE_NO = pHONE_NO;
	}
	public String getLEAST_MONEY() {
		return LEAST_MONEY;
	}
	public void setLEAST_MONEY(String lEAST_MONEY) {
		LEAST_MONEY = lEAST_MONEY;
	}
	
}
