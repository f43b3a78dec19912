package com.mirono.newmobilestore.message;

import com.mirono.newmobilestore.bean.BaseBean;
import com.mirono.newmobilestore.home.DetailItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the pop-up messages (loginpush): the messages and the page numbers.
 */
public class LoginPush extends BaseBean {

	/**
	 * Fixed at 1, so serialized forms stay compatible while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty list, so getBeans is not null unless setBeans(null) is called. The setter
	 * keeps the caller's list instance.
	 */
	private List<DetailItemBean> beans = new ArrayList<DetailItemBean>();
	/**
	 * Both page numbers default to 0 until the reply sets them.
	 */
	private int current_page;
	private int page_count;

	public List<DetailItemBean> getBeans() {
		return beans;
	}

	public void setBeans(List<DetailItemBean> beans) {
		this.beans = beans;
	}

	public int getCurrent_page() {
		return current_page;
	}

	public void setCurrent_page(int current_page) {
		this.current_page = current_page;
	}

	public int getPage_count() {
		return page_count;
	}

	public void setPage_count(int page_count) {
		this.page_count = page_count;
	}
}
