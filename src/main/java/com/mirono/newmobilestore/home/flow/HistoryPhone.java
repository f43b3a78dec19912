/*
 * Bean used two ways: as the parsed reply of the gift-history query, holding the result code in
 * mCode and the rows in list, and as each row, holding the gift fields and a UI expand flag.
 */
package com.mirono.newmobilestore.home.flow;

import com.mirono.newmobilestore.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class HistoryPhone extends BaseBean {
    
    private static final long serialVersionUID = 5061961589601069761L;
    private String gift_no;  //赠送号码
	private String oper_time; //赠送时间
	private String gift_tariff;  //流量额度
	private String was_gift_no;  //被赠送号码
	/**
	 * Starts as an empty list, so getList().add works even if setList is never called.
	 */
	private List<HistoryPhone> list = new ArrayList<HistoryPhone>();
	private String mCode;
    /**
     * UI state only: it flips on each row tap and is not filled from the reply.
     */
    private boolean isExpand; 
	
	public String getmCode() {
		return mCode;
	}

	public void setmCode(String code) {
		this.mCode = code;
	}

	public boolean isExpand() {
		return isExpand;
	}

	public void setExpand(boolean isExpand) {
		this.isExpand = isExpand;
	}

	public List<HistoryPhone> getList() {
		return list;
	}

	public void setList(List<HistoryPhone> list) {
		this.list = list;
	}

	public String getWas_gift_no() {
		return was_gift_no;
	}

	public void setWas_gift_no(String was_gift_no) {
		this.was_gift_no = was_gift_no;
	}

	public String getOper_time() {
		return oper_time;
	}

	public void setOper_time(String oper_time) {
		this.oper_time = oper_time;
	}

	public String getGift_tariff() {
		return gift_tariff;
	}

	public void setGift_tariff(String gift_tariff) {
		this.gift_tariff = gift_tariff;
	}

	public String getGift_no() {
		return gift_no;
	}

	public void setGift_no(String gift_no) {
		this.gift_no = gift_no;
	}
    
}
