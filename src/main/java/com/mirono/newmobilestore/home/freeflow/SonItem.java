/*
 * Serializable value holder for one sub-item of an allowance. It carries a name with its used and
 * total amounts as doubles, through plain getters and setters.
 */
package com.mirono.newmobilestore.home.freeflow;

import java.io.Serializable;

public class SonItem implements Serializable {
	private static final long serialVersionUID = 5619146136395089243L;

	private double sonUse;

	private double sonTotal;

	private String name;

	public double getSonUse() {
		return sonUse;
	}

	public void setSonUse(double sonUse) {
		this.sonUse = sonUse;
	}

	public double getSonTotal() {
		return sonTotal;
	}

	public void setSonTotal(double sonTotal) {
		this.sonTotal = sonTotal;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	

}
