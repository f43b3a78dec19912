/*
 * Wraps one tab view made of a label and an underline, and shows selection through the label
 * colour and the underline's visibility. It keeps no selected state, so callers have to unselect
 * the other tabs themselves.
 */
package com.mirono.newmobilestore.trafficcalculator;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.mirono.mobilestore.R;

public class TrafficCalculatorTab {
	
	private TextView mTextTV;
	private View mLineView;
	private View v;

	public TrafficCalculatorTab(View v){
		this.v = v;
		mTextTV = (TextView) v.findViewById(R.id.traffic_calculator_tab_text);
		mLineView = v.findViewById(R.id.traffic_calculator_tab_line);
		
	}
	
	public void setOnClickListener(View.OnClickListener l){
		// The listener goes on the whole tab view, not only on the label.
		v.setOnClickListener(l);
	}
	
	public void setText(String text){
		mTextTV.setText(text);
	}
	
	public void setSelected(){
		mTextTV.setTextColor(0xFF0085D1);
		mLineView.setVisibility(View.VISIBLE);
	}
	
	public void setUnselected(){
		mTextTV.setTextColor(Color.BLACK);
		// INVISIBLE rather than GONE, so the underline keeps its space and the tab layout does not
		// shift.
		mLineView.setVisibility(View.INVISIBLE);
	}
}
