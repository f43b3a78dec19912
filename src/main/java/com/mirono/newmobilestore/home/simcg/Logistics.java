/*
 * Holds one delivery company, its service time spans, and whether the user picked it.
 * SimLogisticsManager fills every field except ischeck.
 */
package com.mirono.newmobilestore.home.simcg;

import java.util.List;
import java.io.Serializable;

/** A mail company for the SIM (logistics element): id, name, totalname, exclude_title, exclude_content, its service times; Ischeck when picked. */
public class Logistics implements Serializable {
	private String id;
	private String name;
	private String totalname;
	private String exclude_title;
	private String exclude_content;
	/**
	 * SimLogisticsManager sets an empty list before adding time spans, so a parsed company never
	 * has a null list.
	 */
	private List<ServiceTime> list;
	/**
	 * False when created. Only setIscheck changes it.
	 */
	private boolean ischeck;

	public String getId() {
		return id;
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

	public String getTotalname() {
		return totalname;
	}

	public void setTotalname(String totalname) {
		this.totalname = totalname;
	}

	public String getExclude_title() {
		return exclude_title;
	}

	public void setExclude_title(String exclude_title) {
		this.exclude_title = exclude_title;
	}

	public String getExclude_content() {
		return exclude_content;
	}

	public void setExclude_content(String exclude_content) {
		this.exclude_content = exclude_content;
	}

	public List<ServiceTime> getList() {
		return list;
	}

	public void setList(List<ServiceTime> list) {
		this.list = list;
	}

	public boolean isIscheck() {
		return ischeck;
	}

	public void setIscheck(boolean ischeck) {
		this.ischeck = ischeck;
	}
}
