/*
 * Models a tree of SMS command types, where each type has an id, a name and child types of the
 * same class. The child list starts empty and is filled by adding to the list that getBeans
 * returns.
 */
package com.mirono.newmobilestore.smsshop.bean;

import com.mirono.newmobilestore.bean.BaseBean;
import java.util.ArrayList;
import java.util.List;

/**
 * A type of SMS commands with its sub types.
 */
public class SmsType extends BaseBean {

	private static final long serialVersionUID = 1L;
	private List<SmsType> beans = new ArrayList<SmsType>();
	private String id;
	private String name;

	public List<SmsType> getBeans() {
		return beans;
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
