/*
 * Carries one SMS command as plain strings that a caller fills one setter at a time, and every
 * field starts null. Only the English command text and the name can be read back through this
 * class, so any code that shows or sends a command depends on those two values.
 */
package com.mirono.newmobilestore.smsshop.bean;

import com.mirono.newmobilestore.bean.BaseBean;

/**
 * An SMS command: englishComm is the text sent.
 */
public class SmsItemBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	private String brands;
	private String chinaComm;
	private String description;
	private String digitalComm;
	private String englishComm;
	private String id;
	private String name;

	public void setBrands(String brands) {
		this.brands = brands;
	}

	public void setChinaComm(String chinaComm) {
		this.chinaComm = chinaComm;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDigitalComm(String digitalComm) {
		this.digitalComm = digitalComm;
	}

	public String getEnglishComm() {
		return englishComm;
	}

	public void setEnglishComm(String englishComm) {
		this.englishComm = englishComm;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
