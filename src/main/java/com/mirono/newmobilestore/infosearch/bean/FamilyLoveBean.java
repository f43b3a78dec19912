/*
 * Holds one family network entry as text fields plus a boolean, all set and read through plain
 * accessors. It is Serializable so it can be passed between screens.
 */
package com.mirono.newmobilestore.infosearch.bean;

import java.io.Serializable;

/**
 * One family network (type A-D) the user created or joined: its name, creator flag, start time, member count, the other party's phone, and whether it is being dissolved.
 */
public class FamilyLoveBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type;
	private String name;
	/**
	 * creator is text here, whereas FamilyMemberItemBean keeps its creator flag as a boolean.
	 */
	private String creator;
	private String starttime;
	/**
	 * The member count is kept as text, so a caller must parse it before doing arithmetic with it.
	 */
	private String count;
	private String ephone;
	/**
	 * Defaults to false until setDissolution is called, so an entry built without it reads as not
	 * being dissolved.
	 */
	private boolean dissolution;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getEphone() {
		return ephone;
	}

	public void setEphone(String ephone) {
		this.ephone = ephone;
	}

	public boolean isDissolution() {
		return dissolution;
	}

	public void setDissolution(boolean dissolution) {
		this.dissolution = dissolution;
	}
}
