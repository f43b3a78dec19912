/*
 * Pairs one SubjectDetailBean with a list of SoftBean items in a single BaseBean so both travel
 * together. The list is null until setSoftBeans is called, so callers must check it for null.
 */
package com.mirono.newmobilestore.bean;

import java.util.List;

public class SubjectDetailBean1 extends BaseBean {

	private static final long serialVersionUID = 1L;
	private SubjectDetailBean subjectDetailBean;
	private List<SoftBean> softBeans;

	public SubjectDetailBean getSubjectDetailBean() {
		return subjectDetailBean;
	}

	public void setSubjectDetailBean(SubjectDetailBean subjectDetailBean) {
		this.subjectDetailBean = subjectDetailBean;
	}

	public List<SoftBean> getSoftBeans() {
		return softBeans;
	}

	public void setSoftBeans(List<SoftBean> softBeans) {
		this.softBeans = softBeans;
	}
}
