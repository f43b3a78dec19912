/*
 * Serializable bean holding a list of BusinessPhone items; the list starts empty rather than null,
 * so getBeans returns a list until setBeans replaces it.
 */
package com.mirono.newmobilestore.home.simcg;

import com.mirono.newmobilestore.bean.BaseBean;
import com.mirono.newmobilestore.home.flow.BusinessPhone;

import java.util.ArrayList;
import java.util.List;

public class CardType extends BaseBean {
	private static final long serialVersionUID = -5893419224622938269L;
	private List<BusinessPhone> beans=new ArrayList<BusinessPhone>();
	public List<BusinessPhone> getBeans() {
		return beans;
	}
	public void setBeans(List<BusinessPhone> beans) {
		this.beans = beans;
	}
	
}
