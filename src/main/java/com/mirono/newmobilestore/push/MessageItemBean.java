/*
 * Holds one message, with every field set from outside. SaveMessage stores lists of these as JSON
 * through Gson, so the field names are the stored keys, and renaming one leaves that value empty
 * when earlier saved messages are read back. PushCountService reads msgType and time, and
 * SaveMessage reads msgId.
 */
package com.mirono.newmobilestore.push;

import java.io.Serializable;
import java.util.List;

/**
 * One message: a notice of the server's message list or a pushed message (then also its push id,
 * push type, message type, text and the time it was pulled), with its counts, pictures, share
 * address and linked key words.
 */
public class MessageItemBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * msgId is the key SaveMessage uses to replace an older copy of the same message; a message
	 * with a null msgId never replaces anything and is simply added.
	 */
	private String msgId;
	private String name;
	private String message;
	/**
	 * pushType is an int, so it reads as 0 when never set.
	 */
	private int pushType;
	/**
	 * msgType picks the preference key msgType + "mm" that holds the last look at this type; a
	 * null type gives the key "nullmm".
	 */
	private String msgType;
	/**
	 * time is compared with that stored long, and only a larger time makes the message unread:
	 * time 5000 against a stored 4000 is unread, but against 5000 it is not.
	 */
	private long time;
	private String bundleVersion;
	/**
	 * type and date are kept as strings and are separate from pushType, msgType and time.
	 */
	private String type;
	private String date;
	private String linkUrl;
	private String targetUrl;
	private String vid;
	private String vtitle;
	private String vurl;
	private String shareUrl;
	private String vaddv;
	private String vimgurl;
	private String vpraise;
	private String content;
	private String info;
	private String iswap;
	private String wapurl;
	/**
	 * keyBeans may be null when the message has no linked words; each KeyBean is saved together
	 * with its message.
	 */
	private List<KeyBean> keyBeans;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getPushType() {
		return pushType;
	}

	public void setPushType(int pushType) {
		this.pushType = pushType;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getBundleVersion() {
		return bundleVersion;
	}

	public void setBundleVersion(String bundleVersion) {
		this.bundleVersion = bundleVersion;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public String getVtitle() {
		return vtitle;
	}

	public void setVtitle(String vtitle) {
		this.vtitle = vtitle;
	}

	public String getVurl() {
		return vurl;
	}

	public void setVurl(String vurl) {
		this.vurl = vurl;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getVaddv() {
		return vaddv;
	}

	public void setVaddv(String vaddv) {
		this.vaddv = vaddv;
	}

	public String getVimgurl() {
		return vimgurl;
	}

	public void setVimgurl(String vimgurl) {
		this.vimgurl = vimgurl;
	}

	public String getVpraise() {
		return vpraise;
	}

	public void setVpraise(String vpraise) {
		this.vpraise = vpraise;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getIswap() {
		return iswap;
	}

	public void setIswap(String iswap) {
		this.iswap = iswap;
	}

	public String getWapurl() {
		return wapurl;
	}

	public void setWapurl(String wapurl) {
		this.wapurl = wapurl;
	}

	public List<KeyBean> getKeyBeans() {
		return keyBeans;
	}

	public void setKeyBeans(List<KeyBean> keyBeans) {
		this.keyBeans = keyBeans;
	}
}
