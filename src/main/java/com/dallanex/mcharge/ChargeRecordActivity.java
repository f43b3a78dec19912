/*
 * Shows the saved records in a RecordListView built over one shared list.
 */
package com.dallanex.mcharge;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import java.util.ArrayList;

/** The saved top-ups (RecordListView). */
public class ChargeRecordActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ArrayList records = new ArrayList();
		RecordListView view = new RecordListView(this);
		view.buildView(records, false);
		// the list is filled first, so that the page is built for the records there are
		view.loadRecords();
		// The view from this second build, made after loadRecords, is the one shown.
		setContentView(view.buildView(records, false));
	}
}
