/*
 * Holds one user's login data: the credentials a caller sets before logging in, and the fields
 * filled from the login reply. Most String getters return "" when the field is null or empty.
 * getIspwd returns "" only for null, and getvTrueName returns "未知" for null. Two setters turn
 * reply strings into booleans: setStringvTrueCode derives vTrueCode, isRealUser and ispsw from a
 * code, and setIs4gStr derives is4g. reLoginType and listStr are public fields that the login
 * services read and assign directly.
 */
package com.mirono.newmobilestore.login.model;

import com.mirono.newmobilestore.bean.BaseBean;
import com.mirono.newmobilestore.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户登录信息bean
 */
public class LoginUserBean extends BaseBean {
	private static final long serialVersionUID = -8622745616780424353L;
	private String cust_name;
	/**
	 * Starts as an empty string, and getLoginPhone maps null or empty to "".
	 */
	private String loginPhone = new String();// 登陆手机号
	private String password = new String(); // 登陆密码
	private String sm_name;
	private String net_age;// 入网时间
	private String userName;
	private String phoneLocal;// 手机归属地
	private String oInnetYear;
	private String oNetAddDay;
	/**
	 * Set to true by setStringvTrueCode for codes "1" or "2". Other codes leave the earlier value
	 * unchanged.
	 */
	private boolean isRealUser;// 是否是实名制用户
	private String cust_level;// 用户等级
	private String actwhite;
	private String loginMessage;//登陆信息
	private boolean is4g;
	/**
	 * Set to true by setStringvTrueCode for codes "100" or "102". It is never reset there to
	 * false.
	 */
	private boolean ispsw;//是否是密码登陆用户
	private String ispwd;
	/**
	 * Recomputed on every setStringvTrueCode call, including a null or empty code, which sets it
	 * to false.
	 */
	private boolean vTrueCode;
	
	private String vTrueName;
	private String scoreUrl;
	private String icon;
	private String level;
	
	public String getIspwd() {
		// Only null becomes "". Empty or whitespace values are returned as they are.
		return ispwd==null?"":ispwd;
	}

	public void setIspwd(String ispwd) {
		this.ispwd = ispwd;
	}

	public String getScoreUrl() {
		return scoreUrl;
	}

	public void setScoreUrl(String scoreUrl) {
		this.scoreUrl = scoreUrl;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public boolean isRealUser() {
		return isRealUser;
	}

	public void setRealUser(boolean isRealUser) {
		this.isRealUser = isRealUser;
	}

	public boolean isIs4g() {
		return is4g;
	}

	public void setIs4g(boolean is4g) {
		this.is4g = is4g;
	}

	public boolean isIspsw() {
		return ispsw;
	}

	public void setIspsw(boolean ispsw) {
		this.ispsw = ispsw;
	}

	public String getvTrueName() {
		// Only null is replaced with "未知". An empty name is returned unchanged.
		return vTrueName==null?"未知":vTrueName;
	}

	public void setvTrueName(String vTrueName) {
		this.vTrueName = vTrueName;
	}

	public boolean isvTrueCode() {
		return vTrueCode;
	}

	public void setvTrueCode(boolean vTrueCode) {
		this.vTrueCode = vTrueCode;
	}
	
	
	/**
	 * For example, "2" sets vTrueCode and isRealUser to true, and "101" sets only vTrueCode. "102"
	 * clears vTrueCode and sets ispsw, while null or "" clears vTrueCode and leaves the other two
	 * flags as they were.
	 */
	public void setStringvTrueCode(String vTrueCode) {
		
		if (!StringUtil.isNullOrEmpty(vTrueCode)) {
			if (vTrueCode.equalsIgnoreCase("1")||vTrueCode.equalsIgnoreCase("2")||vTrueCode.equalsIgnoreCase("101")) {
				this.vTrueCode = true;
			}else{
				this.vTrueCode = false;
			}
			if (vTrueCode.equalsIgnoreCase("1")||vTrueCode.equalsIgnoreCase("2")) {
				this.isRealUser=true;
			}
			if (vTrueCode.equalsIgnoreCase("100")||vTrueCode.equalsIgnoreCase("102")) {
				this.ispsw=true;
			}
		}else {
			this.vTrueCode=false;
		}
	}
	

	public String getCust_name() {
		return StringUtil.isNullOrEmpty(cust_name) ? "" : cust_name;
	}

	public void setCust_name(String cust_name) {
		this.cust_name = cust_name;
	}

	public String getLoginPhone() {
		return StringUtil.isNullOrEmpty(loginPhone) ? "" : loginPhone;
	}

	public void setLoginPhone(String loginPhone) {
		this.loginPhone = loginPhone;
	}

	public String getSm_name() {
		return StringUtil.isNullOrEmpty(sm_name) ? "" : sm_name;
	}

	public void setSm_name(String sm_name) {
		this.sm_name = sm_name;
	}

	public String getPassword() {
		return StringUtil.isNullOrEmpty(password) ? "" : password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getNet_age() {
		return StringUtil.isNullOrEmpty(net_age) ? "" : net_age;
	}

	public void setNet_age(String net_age) {
		this.net_age = net_age;
	}

	public String getUserName() {
		return StringUtil.isNullOrEmpty(userName) ? "" : userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPhoneLocal() {
		return StringUtil.isNullOrEmpty(phoneLocal) ? "" : phoneLocal;
	}

	public void setPhoneLocal(String phoneLocal) {
		this.phoneLocal = phoneLocal;
	}

	public String getoInnetYear() {
		return StringUtil.isNullOrEmpty(oInnetYear) ? "" : oInnetYear;
	}

	public void setoInnetYear(String oInnetYear) {
		this.oInnetYear = oInnetYear;
	}

	public String getoNetAddDay() {
		return StringUtil.isNullOrEmpty(oNetAddDay) ? "" : oNetAddDay;
	}

	public void setoNetAddDay(String oNetAddDay) {
		this.oNetAddDay = oNetAddDay;
	}

	public String getCust_level() {
		return StringUtil.isNullOrEmpty(cust_level) ? "" : cust_level;
	}

	public void setCust_level(String cust_level) {
		this.cust_level = cust_level;
	}

	public String getActwhite() {
		return StringUtil.isNullOrEmpty(actwhite) ? "" : actwhite;
	}

	public void setActwhite(String actwhite) {
		this.actwhite = actwhite;
	}

	/**
	 * Read by LoginService after a successful login. While true, the password-login preference is
	 * rewritten.
	 */
	public boolean reLoginType = true;

	public String getLoginMessage() {
		return StringUtil.isNullOrEmpty(loginMessage) ? "" : loginMessage;
	}

	public void setLoginMessage(String loginMessage) {
		this.loginMessage = loginMessage;
	}

	/**
	 * Returns the list itself. After setListStr it is the same list object the login service keeps
	 * filling.
	 */
	public List<String> getListStr() {
		return listStr;
	}

	public void setListStr(List<String> listStr) {
		this.listStr = listStr;
	}

	/**
	 * Only a case-insensitive "true" sets is4g. Null, "1" or any other text gives false.
	 */
	public void setIs4gStr(String attributeValue) {
		if (attributeValue!=null && attributeValue.equalsIgnoreCase("true")) {
			
			this.is4g=true;
		}else {
			this.is4g=false;
		}
		
		
		
	}

	/**
	 * Starts empty and is replaced wholesale by setListStr.
	 */
	public List<String> listStr = new ArrayList<String>();

}
