/*
 * Holds the five lists of DetailItemBean that NewCenterParse fills, one per XML section. The whole
 * bean is cached and read back under a fixed key through BaseApplication saveObject and
 * readObject.
 */
package com.mirono.newmobilestore.home.center.newcenter;

import com.mirono.newmobilestore.bean.BaseBean;
import com.mirono.newmobilestore.home.DetailItemBean;

import java.util.List;

public class NewCenterBean extends BaseBean {

	/**
	 * The three module lists are filled by the parser, but none of the modules shown here reads
	 * them.
	 */
	private List<DetailItemBean> moduleList1;
	private List<DetailItemBean> moduleList2;
	private List<DetailItemBean> moduleList3;
	/**
	 * Read by Module2 for its banner and rows.
	 */
	private List<DetailItemBean> masterList;
	/**
	 * Read by Module3. NewCenterParse also treats a non-null subject list as the sign that a
	 * result can be shown.
	 */
	private List<DetailItemBean> subjectList;

	/**
	 * Key under which NewCenterParse saves the whole bean and reads it back on the next load.
	 */
	public final static String key = "newcenterbean.key";
	/**
	 * Fixed serialization version id for stored copies of the bean.
	 */
	private static final long serialVersionUID = 1L;

	public List<DetailItemBean> getModuleList1() {
		return moduleList1;
	}

	public void setModuleList1(List<DetailItemBean> moduleList1) {
		this.moduleList1 = moduleList1;
	}

	public List<DetailItemBean> getModuleList2() {
		return moduleList2;
	}

	public void setModuleList2(List<DetailItemBean> moduleList2) {
		this.moduleList2 = moduleList2;
	}

	public List<DetailItemBean> getModuleList3() {
		return moduleList3;
	}

	public void setModuleList3(List<DetailItemBean> moduleList3) {
		this.moduleList3 = moduleList3;
	}

	public List<DetailItemBean> getMasterList() {
		return masterList;
	}

	public void setMasterList(List<DetailItemBean> masterList) {
		this.masterList = masterList;
	}

	public List<DetailItemBean> getSubjectList() {
		return subjectList;
	}

	public void setSubjectList(List<DetailItemBean> subjectList) {
		this.subjectList = subjectList;
	}

}
