/*
 * Wraps the town list from the area reply.
 */
package com.mirono.newmobilestore.entrynum;

import com.mirono.newmobilestore.bean.BaseBean;
import java.util.List;

/** The towns of a city (PHONESHOP_AREA_PATH). */
public class CityListBean extends BaseBean {
	/**
	 * Null until setAreaBeans is called, and stored without copying.
	 */
	private List<AreaBean> areaBeans;

	public List<AreaBean> getAreaBeans() {
		return areaBeans;
	}

	public void setAreaBeans(List<AreaBean> areaBeans) {
		this.areaBeans = areaBeans;
	}
}
