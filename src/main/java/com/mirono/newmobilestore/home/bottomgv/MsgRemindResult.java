/*
 * A BaseBean that carries three boolean flags, zhuanTi, miJi and paiHangBang, each with a plain
 * getter and setter. The fields keep Java's default value of false until their setters are called.
 */
package com.mirono.newmobilestore.home.bottomgv;

import com.mirono.newmobilestore.bean.BaseBean;

public class MsgRemindResult extends BaseBean {

    private static final long serialVersionUID = 2972683706949094795L;


    private boolean zhuanTi;
    
    private boolean miJi;
    
    private boolean paiHangBang;

    public boolean isZhuanTi() {
        return zhuanTi;
    }

    public void setZhuanTi(boolean zhuanTi) {
        this.zhuanTi = zhuanTi;
    }

    public boolean isMiJi() {
        return miJi;
    }

    public void setMiJi(boolean miJi) {
        this.miJi = miJi;
    }

    public boolean isPaiHangBang() {
        return paiHangBang;
    }

    public void setPaiHangBang(boolean paiHangBang) {
        this.paiHangBang = paiHangBang;
    }
}
