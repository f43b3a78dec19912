/*
 * Holds one page of subjects and the address of the next page.
 */
package com.mirono.newmobilestore.bean;

import java.util.List;

/**
 * A page of subjects and the URL of the next page.
 */
public class SubjectListBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	/**
	 * The address of the following page. Callers use it to load more.
	 */
	private String nextURL;
	/**
	 * Keeps the subjects in the order they were added. It is null until set.
	 */
	private List<SubjectBean> subjectBeans;

	public String getNextURL() {
		return nextURL;
	}

	public void setNextURL(String nextURL) {
		this.nextURL = nextURL;
	}

	public List<SubjectBean> getSubjectBeans() {
		return subjectBeans;
	}

	public void setSubjectBeans(List<SubjectBean> subjectBeans) {
		this.subjectBeans = subjectBeans;
	}
}
