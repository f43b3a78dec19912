/*
 * Holds one delivery time span as plain text.
 */
package com.mirono.newmobilestore.home.simcg;

import java.io.Serializable;

/** A delivery time span of a mail company (time element). */
public class ServiceTime implements Serializable {
	private String time;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
