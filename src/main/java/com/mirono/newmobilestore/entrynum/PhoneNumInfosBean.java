/*
 * Holds one parsed server response for number ordering: status code and messages, paging counters,
 * and lists of numbers, business halls and tariff charges. The lists have no default and stay null
 * until set; the activity's hall lookup gives businessHalls an empty list before the parser
 * appends to it. The String page setters accept raw response text and turn it into ints.
 */
package com.mirono.newmobilestore.entrynum;

import com.mirono.newmobilestore.bean.BaseBean;
import com.mirono.newmobilestore.util.StringUtil;

import java.util.List;

public class PhoneNumInfosBean extends BaseBean {

	private static final long serialVersionUID = 5154974832930558457L;
	// 返回状态码
	private String RETURN_CODE;
	// 返回状态信息
	private String RETURN_MSG;
	// 失败信息
	private String DETAIL_MSG;
	// 总页数
	private int PAGE_COUNT;

	// 当前页
	private int PAGE_NUM;

	// 号码列表
	private List<PhoneNumBean> numbeans;

	// 营业厅 BusinessHall
	private List<BusinessHall> businessHalls;

	// 开户收费
	private List<BankchargesBean> bankchargesBeans;

	public String getRETURN_CODE() {
		return RETURN_CODE;
	}

	public void setRETURN_CODE(String rETURN_CODE) {
		RETURN_CODE = rETURN_CODE;
	}

	public String getRETURN_MSG() {
		return RETURN_MSG;
	}

	public void setRETURN_MSG(String rETURN_MSG) {
		RETURN_MSG = rETURN_MSG;
	}

	public String getDETAIL_MSG() {
		return DETAIL_MSG;
	}

	public void setDETAIL_MSG(String dETAIL_MSG) {
		DETAIL_MSG = dETAIL_MSG;
	}

	public int getPAGE_COUNT() {
		return PAGE_COUNT;
	}

	/**
	 * Blank text first sets 0, then the text is parsed. Because a failed parse is swallowed, the
	 * field keeps its last value: "7" gives 7, "  " gives 0, and "x" leaves the old count.
	 */
	public void setPAGE_COUNT(String pAGE_COUNT) {
		if (StringUtil.isNullOrWhitespaces(pAGE_COUNT)) {
			this.PAGE_COUNT = 0;
		}
		try {
			this.PAGE_COUNT = Integer.parseInt(pAGE_COUNT);
		} catch (Exception e) {

		}
	}
	public void setPAGE_COUNT(int pAGE_COUNT) {
		PAGE_COUNT = pAGE_COUNT;
	}

	public void setPAGE_NUM(int pAGE_NUM) {
		PAGE_NUM = pAGE_NUM;
	}

	public int getPAGE_NUM() {
		return PAGE_NUM;
	}

	/**
	 * Same rules as the String page-count setter: "3" gives 3, blank gives 0, and text that does
	 * not parse leaves the current page unchanged.
	 */
	public void setPAGE_NUM(String pAGE_NUM) {
		if (StringUtil.isNullOrWhitespaces(pAGE_NUM)) {
			this.PAGE_NUM = 0;
		}
		try {
			this.PAGE_NUM = Integer.parseInt(pAGE_NUM);
		} catch (Exception e) {

		}
	}

	public List<PhoneNumBean> getNumbeans() {
		return numbeans;
	}

	public void setNumbeans(List<PhoneNumBean> numbeans) {
		this.numbeans = numbeans;
	}

	public List<BusinessHall> getBusinessHalls() {
		return businessHalls;
	}

	/**
	 * The caller's list is stored by reference, so the parser's additions through getBusinessHalls
	 * land in that same list.
	 */
	public void setBusinessHalls(List<BusinessHall> businessHalls) {
		this.businessHalls = businessHalls;
	}

	public List<BankchargesBean> getBankchargesBeans() {
		return bankchargesBeans;
	}

	public void setBankchargesBeans(List<BankchargesBean> bankchargesBeans) {
		this.bankchargesBeans = bankchargesBeans;
	}

	/**
	 * A second pair of status fields, separate from RETURN_CODE and RETURN_MSG; setting one pair
	 * never changes the other.
	 */
	private String retCode;
	private String retMsg;

	public String getRetCode() {
		return retCode;
	}

	public void setRetCode(String retCode) {
		this.retCode = retCode;
	}

	/**
	 * @return the retMsg
	 */
	public String getRetMsg() {
		return retMsg;
	}

	/**
	 * @param retMsg
	 *            the retMsg to set
	 */
	public void setRetMsg(String retMsg) {
		this.retMsg = retMsg;
	}
}
