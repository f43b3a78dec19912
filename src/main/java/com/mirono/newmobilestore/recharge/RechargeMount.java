/*
 * Holds one amount's label and a selected flag. The flag starts false and nothing here clears the
 * others, so keeping a single pick is up to the caller.
 */
package com.mirono.newmobilestore.recharge;

import java.io.Serializable;

/** One amount of the amount grid and whether it is picked. */
public class RechargeMount implements Serializable {
	private String name;
	private boolean selected;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
