/*
 * Holds the push-tag reply as a list of rows, each kept as raw strings with no checks.
 */
package com.mirono.newmobilestore.home.center.tag;

import com.mirono.newmobilestore.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * The PUSH_TAG reply: one TagChildBean per <imei> row (device, push group, phone).
 */
public class TagBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until setTagChildBeans is called. Callers must check it before walking the list.
	 */
	private List<TagChildBean> tagChildBeans;

	public List<TagChildBean> getTagChildBeans() {
		return tagChildBeans;
	}

	public void setTagChildBeans(List<TagChildBean> tagChildBeans) {
		this.tagChildBeans = tagChildBeans;
	}

	/**
	 * One reply row. Only group_type and imei have getters, so those are the values other code can
	 * read back. The rest are stored through setters only.
	 */
	public static class TagChildBean implements Serializable {

		/**
		 * The id is fixed, so serialized rows stay readable while the field set stays compatible.
		 */
		private static final long serialVersionUID = 1L;
		private String addTime;
		private String group_type;
		private String id;
		private String imei;
		private String orders;
		private String phone;

		public void setAddTime(String addTime) {
			this.addTime = addTime;
		}

		public String getGroup_type() {
			return group_type;
		}

		public void setGroup_type(String group_type) {
			this.group_type = group_type;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getImei() {
			return imei;
		}

		public void setImei(String imei) {
			this.imei = imei;
		}

		public void setOrders(String orders) {
			this.orders = orders;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}
	}
}
