/*
 * Account summary parsed from the account tag in MyPointActivity. All four values are raw
 * attribute strings, and a value is null when the attribute is absent.
 */
package com.mirono.newmobilestore.mypoint;

public class AccountBean1 {
	private String current_point;//当前积分
	private String sm_code;//会员编码
	private String total_used;//累计已使用积分
	private String ranking;//我的排名
	
	public String getSm_code() {
		return sm_code;
	}
	public String getRanking() {
		return ranking;
	}
	public void setRanking(String ranking) {
		this.ranking = ranking;
	}
	public void setSm_code(String sm_code) {
		this.sm_code = sm_code;
	}
	public String getCurrent_point() {
		return current_point;
	}
	public void setCurrent_point(String current_point) {
		this.current_point = current_point;
	}
	public String getTotal_used() {
		return total_used;
	}
	public void setTotal_used(String total_used) {
		this.total_used = total_used;
	}
	
}
