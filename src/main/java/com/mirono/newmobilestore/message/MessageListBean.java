/*
 * Holds one loaded state of a message list: its messages, the next-page address, a new-notice
 * count, and a per-position cache of row views. The view cache is not serialized.
 */
package com.mirono.newmobilestore.message;

import android.util.SparseArray;
import android.view.View;

import com.mirono.newmobilestore.bean.BaseBean;
import com.mirono.newmobilestore.push.MessageItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The message list: its messages, the address of the next page, the count of new notices, and
 * the row views already built per position.
 */
public class MessageListBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String moreUrl;
	/**
	 * The new-notice count defaults to 0 when the reply does not set it.
	 */
	private int noticeNewCount;
	/**
	 * Starts as an empty list, so getMessageBeans is not null unless setMessageBeans(null) is
	 * called.
	 */
	private List<MessageItemBean> messageBeans = new ArrayList<MessageItemBean>();
	/**
	 * The view cache is transient, so it is null after deserialization and also until
	 * setViewSparseArray is called.
	 */
	private transient SparseArray<View> viewSparseArray;

	public String getMoreUrl() {
		return moreUrl;
	}

	public void setMoreUrl(String moreUrl) {
		this.moreUrl = moreUrl;
	}

	public int getNoticeNewCount() {
		return noticeNewCount;
	}

	public void setNoticeNewCount(int noticeNewCount) {
		this.noticeNewCount = noticeNewCount;
	}

	public List<MessageItemBean> getMessageBeans() {
		return messageBeans;
	}

	public void setMessageBeans(List<MessageItemBean> messageBeans) {
		this.messageBeans = messageBeans;
	}

	public SparseArray<View> getViewSparseArray() {
		return viewSparseArray;
	}

	public void setViewSparseArray(SparseArray<View> viewSparseArray) {
		this.viewSparseArray = viewSparseArray;
	}
}
