/*
 * Backs the records list. Each row is built anew by RecordItemView from the record at its
 * position, with the same edit flag for every row.
 */
package com.dallanex.mcharge;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/** The record rows, each built by RecordItemView (in edit mode or not). */
class RecordListAdapter extends BaseAdapter {
	private final ArrayList records;
	private final boolean editMode;
	private final Activity activity;

	RecordListAdapter(ArrayList records, boolean editMode, Activity activity, ListView listView) {
		this.records = records;
		this.editMode = editMode;
		this.activity = activity;
	}

	public int getCount() {
		return records.size();
	}

	public Object getItem(int position) {
		return records.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// The list must hold ChargeRecord objects, or this cast fails. convertView is not reused.
		return new RecordItemView(activity, (ChargeRecord) records.get(position), editMode).buildView();
	}
}
