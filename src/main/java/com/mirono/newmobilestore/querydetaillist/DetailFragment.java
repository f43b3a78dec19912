/*
 * Shows one tab's list of ItemInfo entries and opens the tapped entry's URL in a web screen. The
 * list is handed in through setmList before the fragment is attached, and initView builds the
 * adapter from it once the activity exists. Later data arrives through changeData, which either
 * builds the view late or refreshes the existing adapter.
 */
package com.mirono.newmobilestore.querydetaillist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.home.freeflow.BaseFragment;
import com.mirono.newmobilestore.webview.WebStart;

import java.util.List;

public class DetailFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	
	private List<ItemInfo> mList;

	public List<ItemInfo> getmList() {
		return mList;
	}

	public void setmList(List<ItemInfo> mList) {
		this.mList = mList;
	}

	private Context context;
	private ListView mlistView;
	private DetialListApdater mApdater;
	private View parent;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		parent = inflater.inflate(R.layout.query_detail, null);
		return parent;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		initView();

	}

	/**
	 * Does nothing while the list is null and leaves mApdater null; changeData takes that null
	 * adapter as the sign that the view still has to be built.
	 */
	private void initView() {
		if(getmList()!=null)
		{
			mlistView = (ListView) parent.findViewById(R.id.detail_list);
			mApdater = new DetialListApdater(context);
			mApdater.setmList(getmList());
			mlistView.setAdapter(mApdater);
			mlistView.setFooterDividersEnabled(true);
			mlistView.setOnItemClickListener(this);
		}
	}

	@Override
	public void loaddata(Object params) {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		ItemInfo info = (ItemInfo) mApdater.getItem(position);
		Intent i = WebStart.getWebIntent(context,
				info.getName(), info.getUrlString(),
				true);
		i.putExtra("shareContent", "");
		i.putExtra("iconUrl", "");
		i.putExtra("title", "");
		startActivity(i);

	}
	
	public void changeData(List<ItemInfo> lists)
	{
		// Ignored while the fragment is detached or lists is null. With no adapter yet, the list
		// is stored, and the view is built only if onActivityCreated has already set context;
		// otherwise onActivityCreated builds it later from the stored list.
		if (isAdded()) {
			if(lists!=null)
			{
				if (mApdater == null) {
					setmList(lists);
					if (context != null) {
						initView();
					}
					return;
				}
				mApdater.setmList(lists);
				mApdater.notifyDataSetChanged();
			}
		}
	}
	

}
