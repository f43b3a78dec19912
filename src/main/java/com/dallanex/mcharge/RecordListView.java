/*
 * Builds the charge-records page: a title bar with back, edit, clear and done buttons above a
 * ListView. The ListView's adapter is rebuilt each time the page switches between normal mode
 * (back and edit shown) and clear mode (done and clear shown). Each switch first reloads every
 * record from RecordDatabase into the shared records list. buildView must run before any click or
 * mode switch, since it creates the buttons and list these methods use. An empty list hides the
 * ListView.
 */
package com.dallanex.mcharge;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

public class RecordListView extends BasePageView
        implements android.view.View.OnClickListener
{

	public RecordListView(Activity activity)
	{
	    super(activity);
	    // These ids match the ones given to the buttons in buildView and tested in onClick.
	    backId = 24576;
	    editId = 24577;
	    doneId = 24579;
	    clearId = 24580;
	    this.activity = activity;
	    
	}

	private void switchToClearMode()
	{
		showClearMode();
	}

	/**
	 * Empties the records list in place and refills it from every row of RecordDatabase.queryAll,
	 * then closes the cursor and database; the list object is the one buildView received, so the
	 * caller's list changes too.
	 */
	final void loadRecords()
	{
	    RecordDatabase database = RecordDatabase.getInstance(activity);
	    records.clear();
	    Cursor cursor = database.queryAll();
	    do
	    {
	        if(!cursor.moveToNext())
	            break;
	        String phoneNumber = cursor.getString(cursor.getColumnIndex("phonenumber"));
	        String amount = cursor.getString(cursor.getColumnIndex("amount"));
	        String result = cursor.getString(cursor.getColumnIndex("result"));
	        String recordTime = cursor.getString(cursor.getColumnIndex("recordtime"));
	        String id = cursor.getString(cursor.getColumnIndex("id"));
	        String cardname = cursor.getString(cursor.getColumnIndex("changeorpay"));
	        ChargeRecord record = new ChargeRecord(phoneNumber, amount, result, recordTime, id, cardname);
	        records.add(record);
	    } while(true);
	    cursor.close();
	    database.close();
	}

	private void showClearMode()
	{
	    loadRecords();
	    backButton.setVisibility(8);
	    doneButton.setVisibility(0);
	    editButton.setVisibility(8);
	    clearButton.setVisibility(0);
	    // The adapter is built in edit mode; with no records the list is hidden and this adapter
	    // is not attached.
	    adapter = new RecordListAdapter(records, true, activity, listView);
	    if(records.size() > 0)
	    {
	    	listView.setVisibility(0);
	        listView.setAdapter(adapter);
	    } else
	    if(listView.getVisibility() != 8)
	        listView.setVisibility(8);
	}

	private void showNormalMode()
	{
	    loadRecords();
	    backButton.setVisibility(0);
	    doneButton.setVisibility(8);
	    editButton.setVisibility(0);
	    clearButton.setVisibility(8);
	    // Normal-mode adapter, with the same empty-list handling as showClearMode.
	    adapter = new RecordListAdapter(records, false, activity, listView);
	    if(records.size() > 0)
	    {
	       listView.setVisibility(0);
	       listView.setAdapter(adapter);
	    } else
	    if(listView.getVisibility() != 8)
	        listView.setVisibility(8);
	}

	public View buildView(ArrayList shows, boolean iscards)
	{
		// Keeps the caller's list; iscards only sets the initial adapter's mode flag.
		records = shows;
	    backButton = BasePageView.createButton(activity, "btn_back_on", "btn_back_off", "返回", 24576);
	    editButton = BasePageView.createButton(activity, "btn_on", "btn_off", "编辑", 24577);
	    clearButton = BasePageView.createButton(activity, "btn_on", "btn_off", "清空", 24580);
	    doneButton = BasePageView.createButton(activity, "btn_on", "btn_off", "完成", 24579);
	    backButton.setOnClickListener(this);
	    doneButton.setOnClickListener(this);
	    editButton.setOnClickListener(this);
	    clearButton.setOnClickListener(this);
	    // All four buttons go into the title layout; the mode methods then switch them on and off
	    // in pairs.
	    LinearLayout root = BasePageView.createTitleLayout(activity, "充值记录", backButton, editButton, clearButton, doneButton);
	    
	    
	     // The ListView sits in a full-size LinearLayout that carries the page background.
	     listView = new ListView(activity);
	     LinearLayout scrollView = new LinearLayout(activity);
	     scrollView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, -1));
	     scrollView.addView(listView);

	    adapter = new RecordListAdapter(records, iscards, activity, listView);
	    scrollView.setBackgroundResource(ResourceUtils.getDrawableId(activity, "ump_background"));
	    listView.setAdapter(adapter);
	    listView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, -1));
	    listView.setItemsCanFocus(true);
	    listView.setCacheColorHint(0);
	    root.addView(scrollView);
	    // With no records the edit button is hidden, so clear mode can't be entered on an empty
	    // list.
	    if(records.size() <= 0)
	    {
	        editButton.setVisibility(8);
	        if(listView.getVisibility() != 8)
	        	listView.setVisibility(8);
	    } else
	    {
	        editButton.setVisibility(0);
	        listView.setVisibility(0);
	    }
	    return root;
        
	}

		@Override
	    public void onClick(View v)
	    {
	    // Dispatches on the ids set in the constructor: back finishes the activity, edit enters
	    // clear mode, clear asks for confirmation and done returns to normal mode.
	    switch(v.getId())
	    {
	    		case 24576: 
		    		activity.finish();
	    			break;
	
	    		case 24577: 
		    		switchToClearMode();
		    		break;
	
	    		case 24580: 
		    		// Confirm deletes everything through ClearRecordsConfirmListener; cancel only
		    		// dismisses.
		    		DialogUtils2.showConfirm(activity, 
		    				"\u786E\u5B9A", 
		    				new ClearRecordsConfirmListener(this), 
		    				"\u53D6\u6D88", 
		    				new ClearRecordsCancelListener(this), 
		    				"\u63D0\u793A", 
		    				"\u6e05\u9664\u6240\u6709\u5145\u503c\u8bb0\u5f55");
		    		break;
	    		case 24579: 
		    		showNormalMode();
		    		break;
	    		default:
	    			break;
		}
	    	
	    }

	ListView listView;
	Activity activity;
	private ArrayList records;
	private final int backId;
	private Button backButton;
	private final int editId;
	private Button editButton;
	private final int doneId;
	private Button doneButton;
	private final int clearId;
	private Button clearButton;
	/**
	 * Package-private, like listView and activity, so ClearRecordsConfirmListener can refresh and
	 * hide the list after deleting.
	 */
	RecordListAdapter adapter;
}
