/*
 * Shows a size-formatted allowance plus an optional nested WLAN allowance in minutes. onCreateView
 * inflates free_flow_wlan, and onActivityCreated binds the views and wires the tariff row and
 * pull-to-refresh. Nothing is drawn until loaddata, which stores the last non-null Tariff, calls
 * setupView once the views exist, and ends the refresh animation. setupView fills freeBart and its
 * text from the Tariff's own use and total and fills the FreeList. It then fills freeBar from the
 * nested wlan Tariff, or hides that bar when there is none.
 */
package com.mirono.newmobilestore.home.freeflow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.tariff.MyTreeTariffActivity;

public class FreeWlanFragment extends BaseFragment {

	@Override
	public void onClick(View arg0) {

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		parent = inflater.inflate(R.layout.free_flow_wlan, null);
		return parent;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		// setupView is not called here. A Tariff passed to loaddata before the views were bound is
		// drawn only when loaddata runs again.
		initView();
	}

	private FreeSeekbarView freeBar;
	private TextView freeMessage;
	
	private FreeList freeList;
	private View mobileTariff;

	private View parent;
	private Context context;
	
	/**
	 * Bar and text for the top-level Tariff. freeBar and freeMessage show the nested wlan Tariff.
	 */
	private FreeSeekbarView freeBart;
	private TextView freeMessaget;
	private void initView() {
		freeBar = (FreeSeekbarView) parent.findViewById(R.id.freeBar);
		freeMessage = (TextView) parent.findViewById(R.id.freeMessage);
		freeBart = (FreeSeekbarView) parent.findViewById(R.id.freeBart);
		freeMessaget = (TextView) parent.findViewById(R.id.freeMessaget);
		freeList = (FreeList) parent.findViewById(R.id.freeList);
		mobileTariff=parent.findViewById(R.id.mobileTariff);
		mobileTariff.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The extra is built when tapped and needs LoginModel to hold user info at that
				// moment.
				startActivity(new Intent(context,MyTreeTariffActivity.class)
				.putExtra("name", "hi~," + LoginModel.getInstance().getUserInfo().getLoginPhone()));
				
			}
		});
	
		refreshScrollView = (PullToRefreshScrollView) parent
				.findViewById(R.id.pull_refresh_scrollview);
		ScrollView mScrollView = refreshScrollView.getRefreshableView();
		mScrollView.setScrollbarFadingEnabled(false);
		mScrollView.setVerticalScrollBarEnabled(false);
		refreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// A pull only forwards to the inherited listener, if one is set. loaddata
						// later stops the indicator.
						if (mLoadedLinster != null) {
							mLoadedLinster.OnLoadedClick();
						}
					}
				});
	}

	Tariff bean;

	private void setupView() {
		if (bean != null) {

			// Main allowance percentage: use 512 of total 2048 gives 25.0, so the bar gets 25.
			double useAge = bean.getUse() * 100 / bean.getTotal();
			freeBart.setSeekBar((int) (useAge));
			StringBuffer sbt = new StringBuffer();
			// Both amounts go through FreeList.formetFileSize rather than being printed as
			// minutes.
			sbt.append("本月已用：").append(FreeList.formetFileSize(bean.getUse()))
					.append("/").append(FreeList.formetFileSize(bean.getTotal()));
			freeMessaget.setText(sbt.toString());

			freeList.showSonItem(bean.getList(), bean.getType(),
					bean.getWlanEnd());
			// Without a nested Tariff, the second bar and its text are hidden.
			if (bean.getWlan()!=null) {
				// The nested percentage is computed in doubles before the cast: use 45 of total
				// 300 gives 15.
				freeBar.setSeekBar((int) (bean.getWlan().getUse() * 100 / bean
						.getWlan().getTotal()));
				StringBuffer sb = new StringBuffer();
				sb.append("本月已用：").append(Double.valueOf(bean.getWlan().getUse()).longValue())
				.append("分钟").append("/").append(Double.valueOf(bean.getWlan().getTotal())
						.longValue()).append("分钟");
				freeMessage.setText(sb.toString());
			} else {
				freeBar.setVisibility(View.GONE);
				freeMessage.setVisibility(View.GONE);
			}
		}
	}
	PullToRefreshScrollView refreshScrollView;
	@Override
	public void loaddata(Object params) {
		if (params != null) {
			// A null argument keeps the Tariff stored earlier.
			bean = (Tariff) params;
		}
		// freeBar is non-null only after initView has run.
		if (bean != null && freeBar != null) {
			setupView();
		}
		if (refreshScrollView != null) {
			// Stops the refresh indicator after every call, whether or not anything was drawn.
			refreshScrollView.onRefreshComplete();
		}

	}
}
