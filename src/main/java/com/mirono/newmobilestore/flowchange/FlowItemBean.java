/*
 * One flow package as parsed from the query or detail responses. Serializable through BaseBean, so
 * it is passed between screens as the "bean" intent extra.
 */
package com.mirono.newmobilestore.flowchange;

import com.mirono.newmobilestore.bean.BaseBean;

 public class FlowItemBean extends BaseBean{
	private static final long serialVersionUID = 1L;
	private String meal_id;
	private String meal_name;
	private String meal_effect;
	private String abate_time;
	private String accpet;
	private String meal_type;
	/**
	 * Description text, filled from a handle's "comment" attribute or from the detail response's
	 * content element.
	 */
	private String meal_infomation;
	/**
	 * "1" for a package already in use (handle tag) and "2" for an orderable service. Overrides
	 * BaseBean's type.
	 */
	private String type;
	/**
	 * Unsubscribe URL. When it is non-empty, the unsubscribe button is shown for an owned package.
	 */
	private String unurl;
	/**
	 * Detail URL of an orderable service. It is fetched when the detail screen opens without type
	 * "have".
	 */
	private String deturl;
	/**
	 * SMS type for the order code request, set only by the detail response parser.
	 */
	private String smstype;
	/**
	 * "X" (any case) means unsubscribed. It disables unsubscribe and adds a red note to the list
	 * row.
	 */
	private String state;
	
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getUnurl() {
		return unurl;
	}
	public void setUnurl(String unurl) {
		this.unurl = unurl;
	}
	public String getSmstype() {
		return smstype;
	}
	public void setSmstype(String smstype) {
		this.smstype = smstype;
	}
	public String getDeturl() {
		return deturl;
	}
	public void setDeturl(String deturl) {
		this.deturl = deturl;
	}
	@Override
	public String getType() {
		return type;
	}
	@Override
	public void setType(String type) {
		this.type = type;
	}
	public String getMeal_id() {
		return meal_id;
	}
	public void setMeal_id(String meal_id) {
		this.meal_id = meal_id;
	}
	public String getMeal_name() {
		return meal_name;
	}
	public void setMeal_name(String meal_name) {
		this.meal_name = meal_name;
	}
	public String getMeal_effect() {
		return meal_effect;
	}
	public void setMeal_effect(String meal_effect) {
		this.meal_effect = meal_effect;
	}
	public String getAbate_time() {
		return abate_time;
	}
	public void setAbate_time(String abate_time) {
		this.abate_time = abate_time;
	}
	public String getAccpet() {
		return accpet;
	}
	public void setAccpet(String accpet) {
		this.accpet = accpet;
	}
	public String getMeal_type() {
		return meal_type;
	}
	public void setMeal_type(String meal_type) {
		this.meal_type = meal_type;
	}
	public String getMeal_infomation() {
		return meal_infomation;
	}
	public void setMeal_infomation(String meal_infomation) {
		this.meal_infomation = meal_infomation;
	}

}
