/*
 * Offers search choices in a dialog and records the one clicked in a SearchMannerBean. onCreate
 * creates the bean and wires four row layouts and thirteen text options to onClick. onClick writes
 * an op type and a name, plus an alternative digit string for the text options, and then cancels.
 * The caller reads the result through getSearchMannerBean after the dialog closes. If the user
 * backs out, the bean keeps whatever it held before.
 */
package com.mirono.newmobilestore.entrynum;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.ActivityStack;

/**
 * 选靓号对话框，选择靓号
 */
public class DialogSearchManner extends Dialog implements View.OnClickListener {

	/**
	 * Each row layout maps to its own op type, with a name taken from string resources.
	 */
	private LinearLayout dialog_searchMannerLinear1, dialog_searchMannerLinear2, dialog_searchMannerLinear3, dialog_searchMannerLinear4;
	/**
	 * Each text view is a fixed preset made of op type "7", one of two names, and a digit string.
	 */
	private TextView dialog_searchMannerText1, dialog_searchMannerText2, dialog_searchMannerText3, dialog_searchMannerText4, dialog_searchMannerText5, dialog_searchMannerText6, dialog_searchMannerText7, dialog_searchMannerText8, dialog_searchMannerText9, dialog_searchMannerText10, dialog_searchMannerText11, dialog_searchMannerText12, dialog_searchMannerText13; 
	private String optype = new String();
	/**
	 * Created in onCreate, so it is null until the dialog is first created, and a bean passed to
	 * setSearchMannerBean before then is replaced.
	 */
	private SearchMannerBean searchMannerBean;

	public DialogSearchManner(Context context, int customdialogstyle) {
		super(context, customdialogstyle);
	}
	// 禁止点击外部取消
	public static DialogSearchManner newInstance(Context context) {
		DialogSearchManner dialog = new DialogSearchManner(context, R.style.customdialogstyle);
		// The back key still cancels, leaving the bean without a new choice.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		return dialog;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_searchmanner);
		// Created before initView so the click handlers always have a bean to write into.
		searchMannerBean = new SearchMannerBean();
		// Must follow setContentView, because findViewById only finds views once the layout is
		// set.
		initView();
	}

	private void initView() {
		// Every id must exist in the layout, otherwise findViewById returns null and the
		// setOnClickListener calls below throw.
		dialog_searchMannerLinear1 = (LinearLayout) findViewById(R.id.dialog_searchMannerLinear1);
		dialog_searchMannerLinear2 = (LinearLayout) findViewById(R.id.dialog_searchMannerLinear2);
		dialog_searchMannerLinear3 = (LinearLayout) findViewById(R.id.dialog_searchMannerLinear3);
		dialog_searchMannerLinear4 = (LinearLayout) findViewById(R.id.dialog_searchMannerLinear4);
		
		dialog_searchMannerText1 = (TextView) findViewById(R.id.dialog_searchMannerText1);
		dialog_searchMannerText2 = (TextView) findViewById(R.id.dialog_searchMannerText2);
		dialog_searchMannerText3 = (TextView) findViewById(R.id.dialog_searchMannerText3);
		dialog_searchMannerText4 = (TextView) findViewById(R.id.dialog_searchMannerText4);
		dialog_searchMannerText5 = (TextView) findViewById(R.id.dialog_searchMannerText5);
		dialog_searchMannerText6 = (TextView) findViewById(R.id.dialog_searchMannerText6);
		dialog_searchMannerText7 = (TextView) findViewById(R.id.dialog_searchMannerText7);
		dialog_searchMannerText8 = (TextView) findViewById(R.id.dialog_searchMannerText8);
		dialog_searchMannerText9 = (TextView) findViewById(R.id.dialog_searchMannerText9);
		dialog_searchMannerText10 = (TextView) findViewById(R.id.dialog_searchMannerText10);
		dialog_searchMannerText11 = (TextView) findViewById(R.id.dialog_searchMannerText11);
		dialog_searchMannerText12 = (TextView) findViewById(R.id.dialog_searchMannerText12);
		dialog_searchMannerText13 = (TextView) findViewById(R.id.dialog_searchMannerText13);
		
		// The dialog itself listens to all seventeen views, and onClick tells them apart by id.
		dialog_searchMannerLinear1.setOnClickListener(this);
		dialog_searchMannerLinear2.setOnClickListener(this);
		dialog_searchMannerLinear3.setOnClickListener(this);
		dialog_searchMannerLinear4.setOnClickListener(this);
		
		dialog_searchMannerText1.setOnClickListener(this);
		dialog_searchMannerText2.setOnClickListener(this);
		dialog_searchMannerText3.setOnClickListener(this);
		dialog_searchMannerText4.setOnClickListener(this);
		dialog_searchMannerText5.setOnClickListener(this);
		dialog_searchMannerText6.setOnClickListener(this);
		dialog_searchMannerText7.setOnClickListener(this);
		dialog_searchMannerText8.setOnClickListener(this);
		dialog_searchMannerText9.setOnClickListener(this);
		dialog_searchMannerText10.setOnClickListener(this);
		dialog_searchMannerText11.setOnClickListener(this);
		dialog_searchMannerText12.setOnClickListener(this);
		dialog_searchMannerText13.setOnClickListener(this);
	}
	
	/**
	 * Compares the clicked id with each of the seventeen ids in turn. A match fills the bean and
	 * cancels, while an id that matches none changes nothing and leaves the dialog open. The row
	 * branches never touch opAlternative, so it keeps any value an earlier text click on this same
	 * bean set.
	 */
	@Override
	public void onClick(View v) {
		//选择靓号搜索类型
		if (v.getId() == R.id.dialog_searchMannerLinear1) {
			searchMannerBean.setOpType("6");
			// The name comes from the resources of the last activity on ActivityStack, so it
			// follows that activity's resource configuration.
			searchMannerBean.setOpName(ActivityStack.getInstance()
					.theLast().getResources()
					.getString(R.string.dialog_SearchText1));
			// Called after the setters, so the bean is complete by the time any cancel listener
			// reads it.
			cancel();
		} else if (v.getId() == R.id.dialog_searchMannerLinear2) {
			searchMannerBean.setOpType("5");
			searchMannerBean.setOpName(ActivityStack.getInstance()
					.theLast().getResources()
					.getString(R.string.dialog_SearchText3));
			cancel();
		} else if (v.getId() == R.id.dialog_searchMannerLinear3) {
			searchMannerBean.setOpType("4");
			searchMannerBean.setOpName(ActivityStack.getInstance()
					.theLast().getResources()
					.getString(R.string.dialog_SearchText5));
			cancel();
		} else if (v.getId() == R.id.dialog_searchMannerLinear4) {
			searchMannerBean.setOpType("2");
			searchMannerBean.setOpName(ActivityStack.getInstance()
					.theLast().getResources()
					.getString(R.string.dialog_SearchText7));
			cancel();
		}
		//选择靓号
		else if (v.getId() == R.id.dialog_searchMannerText1) {
			// Every text option uses op type "7" and differs only in name and alternative; for
			// example, clicking text 2 leaves type "7", name "吉祥号码" and alternative "888".
			searchMannerBean.setOpType("7");
			searchMannerBean.setOpName("吉祥号码");
			searchMannerBean.setOpAlternative("168");
			cancel();
		} else if (v.getId() == R.id.dialog_searchMannerText2) {
			searchMannerBean.setOpType("7");
			searchMannerBean.setOpName("吉祥号码");
			searchMannerBean.setOpAlternative("888");
			cancel();
		} else if (v.getId() == R.id.dialog_searchMannerText3) {
			searchMannerBean.setOpType("7");
			searchMannerBean.setOpName("吉祥号码");
			searchMannerBean.setOpAlternative("666");
			cancel();
		} else if (v.getId() == R.id.dialog_searchMannerText4) { 
			searchMannerBean.setOpType("7");
			searchMannerBean.setOpName("吉祥号码");
			searchMannerBean.setOpAlternative("1818");
			cancel();
		} else if (v.getId() == R.id.dialog_searchMannerText5) { 
			searchMannerBean.setOpType("7");
			searchMannerBean.setOpName("吉祥号码");
			searchMannerBean.setOpAlternative("518");
			cancel();
		} else if (v.getId() == R.id.dialog_searchMannerText6) { 
			searchMannerBean.setOpType("7");
			searchMannerBean.setOpName("吉祥号码");
			searchMannerBean.setOpAlternative("99");
			cancel();
		} else if (v.getId() == R.id.dialog_searchMannerText7) { 
			searchMannerBean.setOpType("7");
			// Texts 7 through 13 use the second name string instead of the first.
			searchMannerBean.setOpName("爱情号码");
			searchMannerBean.setOpAlternative("520");
			cancel();
		} else if (v.getId() == R.id.dialog_searchMannerText8) { 
			searchMannerBean.setOpType("7");
			searchMannerBean.setOpName("爱情号码");
			searchMannerBean.setOpAlternative("1314");
			cancel();
		} else if (v.getId() == R.id.dialog_searchMannerText9) { 
			searchMannerBean.setOpType("7");
			searchMannerBean.setOpName("爱情号码");
			searchMannerBean.setOpAlternative("7758");
			cancel();
		} else if (v.getId() == R.id.dialog_searchMannerText10) { 
			searchMannerBean.setOpType("7");
			searchMannerBean.setOpName("爱情号码");
			searchMannerBean.setOpAlternative("5170");
			cancel();
		} else if (v.getId() == R.id.dialog_searchMannerText11) { 
			searchMannerBean.setOpType("7");
			searchMannerBean.setOpName("爱情号码");
			searchMannerBean.setOpAlternative("5230");
			cancel();
		} else if (v.getId() == R.id.dialog_searchMannerText12) { 
			searchMannerBean.setOpType("7");
			searchMannerBean.setOpName("爱情号码");
			searchMannerBean.setOpAlternative("3344");
			cancel();
		} else if (v.getId() == R.id.dialog_searchMannerText13) { 
			searchMannerBean.setOpType("7");
			searchMannerBean.setOpName("爱情号码");
			searchMannerBean.setOpAlternative("2013");
			cancel();
		}
		
	}
	
	/**
	 * Returns the live bean that onClick writes into, not a copy.
	 */
	public SearchMannerBean getSearchMannerBean() {
		return searchMannerBean;
	}

	/**
	 * Replacing the bean after onCreate makes later clicks write into the new object.
	 */
	public void setSearchMannerBean(SearchMannerBean searchMannerBean) {
		this.searchMannerBean = searchMannerBean;
	}
	
	
}
