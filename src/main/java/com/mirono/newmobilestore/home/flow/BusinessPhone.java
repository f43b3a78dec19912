/*
 * Data holder for one phone number with its creation and update times, an id and a flow entry,
 * plus an optional nested list of further entries. The phone constructor stamps the creation time,
 * and the update-time getter falls back to that stamp when no update time is set.
 */
package com.mirono.newmobilestore.home.flow;

import cmcc.barcode.lib.iot.barcode.decode.common.Common;

import com.mirono.newmobilestore.bean.BaseBean;
import com.mirono.newmobilestore.util.StringUtil;

import java.util.List;

public class BusinessPhone extends BaseBean {
    
    private static final long serialVersionUID = 5061961589601069761L;
    public static final String key="businessphone.key";
    private List<BusinessPhone> beans;
    private String phone;
    private String createTime;
    private String updateTiem;
    private String id;
    private String flow;
    private int flow_value;

	public int getFlow_value() {
		return flow_value;
	}

	public void setFlow_value(int flow_value) {
		this.flow_value = flow_value;
	}

	public String getFlow() {
		return flow;
	}

	public void setFlow(String flow) {
		this.flow = flow;
	}

	/**
	 * Sets createTime to the current time from Common.getCurrentTime(), so a later getUpdateTiem()
	 * has a value even if no update time is ever set.
	 */
	public BusinessPhone(String phone){
	    this.phone=phone;
	    this.createTime=Common.getCurrentTime();
	}

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public BusinessPhone() {
        super();
    }

    public List<BusinessPhone> getBeans() {
        return beans;
    }

    public void setBeans(List<BusinessPhone> beans) {
        this.beans = beans;
    }

    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns createTime when updateTiem is null or empty, so callers that show this value get the
     * creation time for entries that were never updated.
     */
    public String getUpdateTiem() {
        return StringUtil.isNullOrEmpty(updateTiem)?createTime:updateTiem;
    }

    public void setUpdateTiem(String updateTiem) {
        this.updateTiem = updateTiem;
    }
    
    
}
