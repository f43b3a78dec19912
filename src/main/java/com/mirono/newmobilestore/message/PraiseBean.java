/*
 * Holds a message's praise count and share count as text, so a caller must parse them before doing
 * any arithmetic.
 */
package com.mirono.newmobilestore.message;

import com.mirono.newmobilestore.bean.BaseBean;

/**
 * The praise and share counts of a message.
 */
public class PraiseBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String vpraise;
	private String sharenums;

	public String getVpraise() {
		return vpraise;
	}

	public void setVpraise(String vpraise) {
		this.vpraise = vpraise;
	}

	public String getSharenums() {
		return sharenums;
	}

	public void setSharenums(String sharenums) {
		this.sharenums = sharenums;
	}
}
