/*
 * Holds the records of one history reply in the order they were added.
 */
package com.mirono.newmobilestore.folwpresent.bean;

import com.mirono.newmobilestore.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Gift/ask history: one record per <record> element, in reply order.
 */
public class GantHistory extends BaseBean {
	private static final long serialVersionUID = 1L;
	/**
	 * Created eagerly, so getRecordList never returns null. The getter hands out this live list,
	 * and records are added through it.
	 */
	private List<GantHistoryRecord> recordList = new ArrayList<GantHistoryRecord>();

	public List<GantHistoryRecord> getRecordList() {
		return recordList;
	}
}
