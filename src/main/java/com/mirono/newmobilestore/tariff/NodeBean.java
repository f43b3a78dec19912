/*
 * Extends the bill tree's node with service data: a detail URL, a type and a check-box flag that
 * starts true. getId and setId work on the id field inherited from BillNodeBean, which is the same
 * id the constructor passes up together with the name.
 */
package com.mirono.newmobilestore.tariff;

import com.mirono.newmobilestore.mybill.bean.BillNodeBean;

/**
 * A node of the orderable-service tree: a bill-tree node that also carries the service's id,
 * detail URL and type, and whether it shows a check box.
 */
public class NodeBean extends BillNodeBean {

	private String deturl;
	private String type;
	private boolean checkBox = true;

	public NodeBean(String name, String id) {
		super(name, id);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDeturl() {
		return deturl;
	}

	public void setDeturl(String deturl) {
		this.deturl = deturl;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setCheckBox(boolean checkBox) {
		this.checkBox = checkBox;
	}
}
