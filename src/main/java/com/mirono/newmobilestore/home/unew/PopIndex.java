/*
 * Holds four int values, npop_home_a through npop_home_d, through plain getters and setters, plus
 * a public string constant key. It extends BaseBean and declares a serialVersionUID for Java
 * serialization.
 */
package com.mirono.newmobilestore.home.unew;

import com.mirono.newmobilestore.bean.BaseBean;

public class PopIndex extends BaseBean {
	public final static String key = "popindex.key";
	private static final long serialVersionUID = 1432679581328810156L;
	/**
	 * Each of these fields stays 0 until its setter is called.
	 */
	private int npop_home_a;
	private int npop_home_b;
	private int npop_home_c;
	private int  npop_home_d;
	public int getNpop_home_a() {
		return npop_home_a;
	}
	public void setNpop_home_a(int npop_home_a) {
		this.npop_home_a = npop_home_a;
	}
	public int getNpop_home_b() {
		return npop_home_b;
	}
	public void setNpop_home_b(int npop_home_b) {
		this.npop_home_b = npop_home_b;
	}
	public int getNpop_home_c() {
		return npop_home_c;
	}
	public void setNpop_home_c(int npop_home_c) {
		this.npop_home_c = npop_home_c;
	}
	public int getNpop_home_d() {
		return npop_home_d;
	}
	public void setNpop_home_d(int npop_home_d) {
		this.npop_home_d = npop_home_d;
	}

}
