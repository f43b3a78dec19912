/*
 * One way of searching numbers: the optype code, its shown name and an extra pattern string.
 */
package com.mirono.newmobilestore.entrynum;

import java.io.Serializable;

/** How numbers are searched: the optype code, its name and the typed pattern (optype 7). */
public class SearchMannerBean implements Serializable {
	private String opType;
	private String opName;
	/**
	 * Only meaningful for optype 7, per the class comment; for other types it can stay null.
	 */
	private String opAlternative;

	public String getOpType() {
		return opType;
	}

	public void setOpType(String opType) {
		this.opType = opType;
	}

	public String getOpName() {
		return opName;
	}

	public void setOpName(String opName) {
		this.opName = opName;
	}

	public String getOpAlternative() {
		return opAlternative;
	}

	public void setOpAlternative(String opAlternative) {
		this.opAlternative = opAlternative;
	}
}
