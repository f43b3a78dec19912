/*
 * Holds the detail of one app: text fields and two lists, the photo strings and the recommended
 * apps. Values are kept as the reply gives them, all as strings, so size, grade and download are
 * not parsed here.
 */
package com.mirono.newmobilestore.downloadapp.bean;

import com.mirono.newmobilestore.bean.BaseBean;
import java.util.List;

/**
 * The detail of an app: photos and recommended apps.
 */
public class AppDetialBean extends BaseBean {

	/**
	 * Fixed, so instances serialized before a field change can still be read.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * ctime, grade and size stay as raw strings. Anything that sorts or computes with them must
	 * parse them first and handle bad text.
	 */
	private String ctime;
	private String download;
	private String grade;
	private String icon;
	private String id;
	private String intro;
	private String name;
	private String packageName;
	private String size;
	/**
	 * Null until setSrcList is called, and the list is stored as given rather than copied.
	 */
	private List<String> srcList;
	private String version;
	/**
	 * Feeds RecomedAdapter, which calls size() and so needs a non-null list.
	 */
	private List<RecommendAppBean> rList;

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public String getDownload() {
		return download;
	}

	public void setDownload(String download) {
		this.download = download;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public List<String> getSrcList() {
		return srcList;
	}

	public void setSrcList(List<String> srcList) {
		this.srcList = srcList;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * The lowercase r follows the field name, and code that maps values by getter and setter name
	 * expects exactly this pair.
	 */
	public List<RecommendAppBean> getrList() {
		return rList;
	}

	public void setrList(List<RecommendAppBean> rList) {
		this.rList = rList;
	}
}
