/*
 * Holds one page of business hall results: a list of BusinessHallItem entries plus paging data,
 * namely a has-next flag and the URL of the next page, and a locate flag. Both flags are kept as
 * strings, so callers compare text rather than booleans.
 */
package com.mirono.newmobilestore.infosearch.bean;

import com.mirono.newmobilestore.bean.BaseBean;

import java.util.List;

public class BusinessHallBean extends BaseBean {

	private static final long serialVersionUID = 8337922640095454963L;

	private List<BusinessHallItem> halllist;
	private String isHasNext;
	private String islocate;
	private String nextpageurl;

	public String getNextpageurl() {
		return nextpageurl;
	}

	public void setNextpageurl(String nextpageurl) {
		this.nextpageurl = nextpageurl;
	}

	public String getIsHasNext() {
		return isHasNext;
	}

	public void setIsHasNext(String isHasNext) {
		this.isHasNext = isHasNext;
	}

	public List<BusinessHallItem> getHalllist() {
		return halllist;
	}

	public void setHalllist(List<BusinessHallItem> halllist) {
		this.halllist = halllist;
	}

	public String getIslocate() {
		return islocate;
	}

	public void setIslocate(String islocate) {
		this.islocate = islocate;
	}

}
