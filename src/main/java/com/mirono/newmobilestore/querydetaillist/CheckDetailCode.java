/*
 * Plain holder that the XML pull callbacks in the query and reset-password screens fill.
 */
package com.mirono.newmobilestore.querydetaillist;

import com.mirono.newmobilestore.bean.BaseBean;

public class CheckDetailCode extends BaseBean{
	private static final long serialVersionUID = 8895870773513719666L;

	private String ispwd;//"1"：已设置详单密码  "0"：未设置
	
	public String getIspwd() {
		// Maps null to an empty string, so a caller comparing it with "1" or "0" never receives
		// null.
		return ispwd==null?"":ispwd;
	}

	public void setIspwd(String ispwd) {
		this.ispwd = ispwd;
	}

	private String mCode;   //0为成功  其他失败
	
	public String getmCode() {
		return mCode;
	}

	public void setmCode(String mCode) {
		this.mCode = mCode;
	}
	
}
