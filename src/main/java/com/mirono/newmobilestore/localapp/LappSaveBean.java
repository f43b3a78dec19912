/*
 * Wraps the LappBean list in one object so that LappSave can store it as a single Gson JSON
 * string.
 */
package com.mirono.newmobilestore.localapp;

import com.mirono.newmobilestore.bean.BaseBean;

import java.util.List;

public class LappSaveBean extends BaseBean {

	private static final long serialVersionUID = -7638655771365468385L;
	private List<LappBean> list;

	public List<LappBean> getList() {
		return list;
	}

	public void setList(List<LappBean> list) {
		this.list = list;
	}
    
	
	
}
