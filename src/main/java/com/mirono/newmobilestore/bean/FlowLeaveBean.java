/*
 * Holds two int counts, have and total, both zero until set; no ratio or check is computed here.
 */
package com.mirono.newmobilestore.bean;

public class FlowLeaveBean extends BaseBean {
	private int have;
	private int total;
	public int getHave() {
		return have;
	}
	public void setHave(int have) {
		this.have = have;
	}
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	
	
}
