/*
 * Holds one step of a shipment as its time and detail text.
 */
package com.mirono.newmobilestore.home.simcg;

import java.io.Serializable;

/** One step of a shipment (route element): time and detail. */
public class LogisticsDetail implements Serializable {
	private String time;
	private String detail;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}
}
