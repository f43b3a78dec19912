/*
 * Describes the startup picture returned by the server: the image address and version, where a tap
 * leads, its title and text, and whether login is needed. type and needLogin are ints whose
 * meanings come from the constants wap, client and wapNeedUser and from the field comments. key
 * names the slot under which the whole bean is cached.
 */
package com.mirono.newmobilestore.beginpic;

import com.mirono.newmobilestore.bean.BaseBean;

public class PicInfoBean extends BaseBean {

	private static final long serialVersionUID = -7809671351218379713L;
	private String themeUrl;// 开机图片地址
	private String themeVersion;// 图片版本号
	private String pullImage;
	private String usemap;

	public String getPullImage() {
		return pullImage;
	}

	public void setPullImage(String pullImage) {
		this.pullImage = pullImage;
	}

	public String getUsemap() {
		return usemap;
	}

	public void setUsemap(String usemap) {
		this.usemap = usemap;
	}

	public int getNeedLogin() {
		return needLogin;
	}

	public void setNeedLogin(int needLogin) {
		this.needLogin = needLogin;
	}

	/**
	 * The int default 0 equals wap, so a bean whose type was never set reads as a wap page.
	 */
	private int type;// 0:表示wap类型普星页面 1:客户端 13:需要用户信息的wap页面
	private int needLogin;// 0：表示不需要 1:需要
	/**
	 * BeginPicInfo uses this key both to clear the cached bean and to save it after a successful
	 * image load.
	 */
	public static final String key = "picinfobean.key";// 存取对象的key
	public static final int wap = 0;
	public static final int client = 1;
	public static final int wapNeedUser = 13;

	public int getMType() {
		return type;
	}

	public void setMType(int type) {
		this.type = type;
	}

	public String getButtonUrl() {
		return buttonUrl;
	}

	public void setButtonUrl(String buttonUrl) {
		this.buttonUrl = buttonUrl;
	}

	private String buttonUrl;
	private String path;// 启动页面为wap时此字段跳转页面及参数
	private String title;// 标题
	private String content;// 内容

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public static int getWap() {
		return wap;
	}

	public String getThemeUrl() {
		return themeUrl;
	}

	public void setThemeUrl(String themeUrl) {
		this.themeUrl = themeUrl;
	}

	public String getThemeVersion() {
		return themeVersion;
	}

	public void setThemeVersion(String themeVersion) {
		this.themeVersion = themeVersion;
	}
}
