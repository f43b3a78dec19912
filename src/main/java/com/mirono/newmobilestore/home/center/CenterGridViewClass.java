package com.mirono.newmobilestore.home.center;

import android.app.Activity;

import com.mirono.newmobilestore.home.SelfGridView;

import java.util.ArrayList;
import java.util.List;

public class CenterGridViewClass{	
	private Activity mActivity;
	private SelfGridView gridView;
	private GridViewAdapter adapter=null;
	private List<CenterGvItemBean> list;

		public CenterGridViewClass(Activity activity){
			this.mActivity=activity;
			
			this.list=new ArrayList<CenterGvItemBean>();
		}       
		public void init(){
		}		
		
		/**
		 * The first call builds the grid's adapter. The adapter keeps the passed list itself, not a
		 * copy, so later changes to that list show on the next redraw.
		 */
		public void flushAdapter(List<CenterGvItemBean> list2) {
			if (adapter == null) {
				adapter = new GridViewAdapter(mActivity, list2);
				gridView.setAdapter(adapter);
			}
			adapter.setList(list2);
			adapter.notifyDataSetChanged();
		}
		public SelfGridView getGridView() {
			return gridView;
		}
		public void setGridView(SelfGridView gridView) {
			this.gridView = gridView;
		}
	
}
