/*
 * Holds a user's profile details as plain strings, plus two Boolean flags for login state and for
 * remembering the password. It is a BaseBean subclass so it can be serialized under the explicit
 * serialVersionUID below.
 */
package com.mirono.newmobilestore.bean;

public class UserBean extends BaseBean {
    /**
     * Under Java serialization, keeping this value unchanged when fields are added lets instances
     * written earlier still be read back.
     */
    private static final long serialVersionUID = 2524033028946198873L;

    /**
     * The boxed Booleans start as false rather than null, so getIslogin and getRememberPwd return
     * false on a fresh object. A caller can still pass null through a setter, and unboxing that
     * getter result would then throw NullPointerException.
     */
    private Boolean islogin = false;
    private Boolean rememberPwd = false;
    private String password;// 登陆密码或sim卡密码
    private String cust_name;
    private String sm_name;
    private String net_age;
    private String oInnetYear;
    private String oNetAddDay;
    private String cust_level;
    private String actwhite;//用户客户端白名单标识
    
    public String getCust_name() {
        return cust_name;
    }

    public void setCust_name(String cust_name) {
        this.cust_name = cust_name;
    }

    public Boolean getRememberPwd() {
        return rememberPwd;
    }

    public void setRememberPwd(Boolean rememberPwd) {
        this.rememberPwd = rememberPwd;
    }

    public String getSm_name() {
        return sm_name;
    }

    public void setSm_name(String sm_name) {
        this.sm_name = sm_name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNet_age() {
        return net_age;
    }

    public void setNet_age(String net_age) {
        this.net_age = net_age;
    }

    public Boolean getIslogin() {
        return islogin;
    }

    public void setIslogin(Boolean islogin) {
        this.islogin = islogin;
    }

    public String getoInnetYear() {
        return oInnetYear;
    }

    public void setoInnetYear(String oInnetYear) {
        this.oInnetYear = oInnetYear;
    }

    public String getoNetAddDay() {
        return oNetAddDay;
    }

    public void setoNetAddDay(String oNetAddDay) {
        this.oNetAddDay = oNetAddDay;
    }

    public String getCust_level() {
        return cust_level;
    }

    public void setCust_level(String cust_level) {
        this.cust_level = cust_level;
    }

    public String getActwhite() {
        return actwhite;
    }

    public void setActwhite(String actwhite) {
        this.actwhite = actwhite;
    }

}
