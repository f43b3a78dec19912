/*
 * Groups one ResultBean with a list of CommonNumberItem entries in a single BaseBean.
 */
package com.mirono.newmobilestore.bean.commonNumber;

import com.mirono.newmobilestore.bean.BaseBean;
import com.mirono.newmobilestore.bean.ResultBean;

import java.util.ArrayList;

public class CommonNumberBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private ResultBean resultBean;
	/**
	 * Starts as an empty ArrayList, so a new object never returns null here and items can be added
	 * directly; setItemList replaces the list and can set it to null.
	 */
	private ArrayList<CommonNumberItem> itemList = new ArrayList<CommonNumberItem>();

	public ResultBean getResultBean() {
		return resultBean;
	}

	public void setResultBean(ResultBean resultBean) {
		this.resultBean = resultBean;
	}

	public ArrayList<CommonNumberItem> getItemList() {
		return itemList;
	}

	public void setItemList(ArrayList<CommonNumberItem> itemList) {
		this.itemList = itemList;
	}
}
