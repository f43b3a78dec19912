/*
 * Plain mutable holder for one amount choice; a list of these carries which entry the user picked
 * through the check flag.
 */
package com.mirono.newmobilestore.home.alipay;

import java.io.Serializable;

/** One amount to pick: its label, its value in yuan, whether it is picked. */
public class PriceBean implements Serializable {
	private String name;
	/**
	 * A whole number, so fractions of a yuan cannot be held.
	 */
	private int value;
	private boolean check;

	/**
	 * The picked state is given at construction and changed later only through setCheck.
	 */
	public PriceBean(String name, int value, boolean check) {
		this.name = name;
		this.value = value;
		this.check = check;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
