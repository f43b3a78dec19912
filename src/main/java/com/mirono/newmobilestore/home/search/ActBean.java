package com.mirono.newmobilestore.home.search;

import java.io.Serializable;

/**
 * 活动的bean
 */
public class ActBean implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private String title;
	private String type_id;
	private String share_info;
    private String url;
    private String share_desc;
    
   
	
	public String getShare_desc() {
		return share_desc;
	}
	public void setShare_desc(String share_desc) {
		this.share_desc = share_desc;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getShare_info() {
		return share_info;
	}
	
	public void setShare_info(String share_info) {
		this.share_info = share_info;
	}
	public String getType_id() {
		return type_id;
	}
	public void setType_id(String type_id) {
		this.type_id = type_id;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	
}
