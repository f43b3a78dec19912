/*
 * Wraps a list of city entries as a BaseBean subclass; the list starts empty and can be replaced
 * through its setter.
 */
package com.mirono.newmobilestore.citymanager;

import com.mirono.newmobilestore.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class CityNetBeans extends BaseBean {


	List<CityInfoBean> listCity = new ArrayList<CityInfoBean>();

	
	public List<CityInfoBean> getListCity() {
		return listCity;
	}

	public void setListCity(List<CityInfoBean> listCity) {
		this.listCity = listCity;
	}


}
