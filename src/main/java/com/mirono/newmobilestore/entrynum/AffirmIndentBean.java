/*
 * Holds the string fields of one number order on its way to AffirmIndentActivity, travelling as a
 * Serializable intent extra through BaseBean. The activity shows some of the values and copies
 * nineteen of them into the order request under keys equal to the field names. The class does no
 * validation, so values arrive exactly as the caller set them.
 */
package com.mirono.newmobilestore.entrynum;

import com.mirono.newmobilestore.bean.BaseBean;

public class AffirmIndentBean extends BaseBean { 
	/**
	 * Fixed so that the serialized form matches between the sender and the receiver of the intent
	 * extra. Change it only together with incompatible field changes.
	 */
	private static final long serialVersionUID = -8330850379339738603L;
	//预提取订单接口
	private String pn;//服务号码
	/**
	 * Copied into the request under "psw" together with the number. The confirmation screen never
	 * displays it.
	 */
	private String psw;//服务密码(转网、再次选号)
	private String obid;//办理渠道ID
	private String cid;//办理人身份证标识号码
	private String cn;//办理人名称
	private String mp;//移动电话(非合约必填)
	private String mcid;//移动电话身份证
	private String mtel;//移动固话(非合约必填)
	private String madd;//通信地址(非合约必填)
	/**
	 * Sent as "oid". The confirmation screen shows offerName rather than this id.
	 */
	private String oid;//需要办理的offerId(不能为空,由填单页面获得)
	/**
	 * The amount in yuan, kept as text. The activity appends "元" for display and sends the value
	 * unchanged.
	 */
	private String prepay;//预存款金额(元)
	private String idadd;//证件名称(非合约必填):证件住址(非合约必填)
	private String cp;//办理人联系电话
	private String cadd;//办理人家庭住址
	private String cper;//代办人身份证标识号码
	private String cpn;//代办人联系电话
	private String conadd;//代办人家庭住址
	private String cmadd;//证件名称(非空)(证件住址)
	/**
	 * The flag stays a string, "1" or "0" according to its note, and is sent without conversion.
	 */
	private String iog;//是否是不良用户(1是是,0 否否)
	/**
	 * Not placed into the request map by AffirmIndentActivity.
	 */
	private String oidName;//offer信息(中文)
	/**
	 * This field, offerName and phoneDetailArea are shown on the confirmation screen but not
	 * included in the order request.
	 */
	private String area;//归属地
	private String offerName;// 套餐服务
	private String phoneDetailArea;// 号码归属地
	public String getPn() {
		return pn;
	}
	public void setPn(String pn) {
		this.pn = pn;
	}
	public String getPsw() {
		return psw;
	}
	public void setPsw(String psw) {
		this.psw = psw;
	}
	public String getObid() {
		return obid;
	}
	public void setObid(String obid) {
		this.obid = obid;
	}
	public String getCid() {
		return cid;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public String getCn() {
		return cn;
	}
	public void setCn(String cn) {
		this.cn = cn;
	}
	public String getMp() {
		return mp;
	}
	public void setMp(String mp) {
		this.mp = mp;
	}
	public String getMcid() {
		return mcid;
	}
	public void setMcid(String mcid) {
		this.mcid = mcid;
	}
	public String getMtel() {
		return mtel;
	}
	public void setMtel(String mtel) {
		this.mtel = mtel;
	}
	public String getMadd() {
		return madd;
	}
	public void setMadd(String madd) {
		this.madd = madd;
	}
	public String getOid() {
		return oid;
	}
	public void setOid(String oid) {
		this.oid = oid;
	}
	public String getPrepay() {
		return prepay;
	}
	public void setPrepay(String prepay) {
		this.prepay = prepay;
	}
	public String getIdadd() {
		return idadd;
	}
	public void setIdadd(String idadd) {
		this.idadd = idadd;
	}
	public String getCp() {
		return cp;
	}
	public void setCp(String cp) {
		this.cp = cp;
	}
	public String getCadd() {
		return cadd;
	}
	public void setCadd(String cadd) {
		this.cadd = cadd;
	}
	public String getCper() {
		return cper;
	}
	public void setCper(String cper) {
		this.cper = cper;
	}
	public String getCpn() {
		return cpn;
	}
	public void setCpn(String cpn) {
		this.cpn = cpn;
	}
	public String getConadd() {
		return conadd;
	}
	public void setConadd(String conadd) {
		this.conadd = conadd;
	}
	public String getCmadd() {
		return cmadd;
	}
	public void setCmadd(String cmadd) {
		this.cmadd = cmadd;
	}
	public String getIog() {
		return iog;
	}
	public void setIog(String iog) {
		this.iog = iog;
	}
	public String getOidName() {
		return oidName;
	}
	public void setOidName(String oidName) {
		this.oidName = oidName;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getOfferName() {
		return offerName;
	}
	public void setOfferName(String offerName) {
		this.offerName = offerName;
	}
	public String getPhoneDetailArea() {
		return phoneDetailArea;
	}
	public void setPhoneDetailArea(String phoneDetailArea) {
		this.phoneDetailArea = phoneDetailArea;
	}

	
}
