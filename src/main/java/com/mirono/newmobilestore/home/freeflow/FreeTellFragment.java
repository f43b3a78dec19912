/*
 * Shows a minutes allowance as a FreeSeekbarView percentage, a line of minutes used over total,
 * and a FreeList of sub-items. onCreateView inflates free_flow_tell, and onActivityCreated binds
 * the views and renders any Tariff already stored. Data arrives through loaddata, which keeps the
 * last non-null Tariff, redraws once the views exist and ends the pull-to-refresh animation. A
 * pull gesture asks the BaseFragment listener, if one is set, to reload. Two rows open the
 * mobile-life and tariff screens.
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
import com.mirono.newmobilestore.base.click.BaseClick;
import com.mirono.newmobilestore.base.click.impl.ActivityJumpClick;
import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.mymobile.MyMobileLifeActivity;
import com.mirono.newmobilestore.tariff.MyTreeTariffActivity;

public class FreeTellFragment extends BaseFragment {


	@Override
	public void onClick(View arg0) {

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's layout params are not resolved against the
		// container.
		parent = inflater.inflate(R.layout.free_flow_tell, null);
		return parent;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		// initView must run first, because setupView dereferences the views it binds.
		initView();
		setupView();
	}

	private FreeSeekbarView freeBar;
	private TextView freeMessage;
	private FreeList freeList;
	private View mobileTariff;
	private View mobileLife;
	private View parent;
	private Context context;
	private void initView() {
		freeBar = (FreeSeekbarView) parent.findViewById(R.id.freeBar);
		freeMessage = (TextView) parent.findViewById(R.id.freeMessage);
		freeList = (FreeList) parent.findViewById(R.id.freeList);
		mobileLife=parent.findViewById(R.id.mobileLife);
		mobileTariff=parent.findViewById(R.id.mobileTariff);
		// Click handling is delegated to BaseClick wrapping an ActivityJumpClick for
		// MyMobileLifeActivity. The anonymous subclass adds nothing.
		mobileLife.setOnClickListener(new BaseClick(new ActivityJumpClick(
				MyMobileLifeActivity.class)) {
		});
		mobileTariff.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The extra is built at click time from the logged-in user's phone, so getUserInfo
				// must be non-null when the row is tapped.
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
						// A pull only forwards to the listener inherited from BaseFragment. The
						// spinner stops when loaddata calls onRefreshComplete.
						if (mLoadedLinster != null) {
							mLoadedLinster.OnLoadedClick();
						}
					}
				});
	}

	/**
	 * Last Tariff received through loaddata. While it is null, setupView draws nothing.
	 */
	Tariff bean;

	private void setupView() {
		if (bean != null) {

			// The percentage is computed in doubles: use 30 of total 120 gives 25.0, and the bar
			// gets 25. A total of 0 yields Infinity or NaN, which the int cast turns into
			// Integer.MAX_VALUE or 0.
			double useAge = bean.getUse() * 100 / bean.getTotal();
			freeBar.setSeekBar((int) (useAge));
			StringBuffer sb = new StringBuffer();
			// longValue truncates, so 30.7 minutes shows as 30.
			sb.append("本月已用：").append(Double.valueOf(bean.getUse()).longValue())
					.append("分钟").append("/").append(Double.valueOf(bean.getTotal())
							.longValue()).append("分钟");
			freeMessage.setText(sb.toString());

			freeList.showSonItem(bean.getList(), bean.getType(),
					bean.getWlanEnd());
		}
	}
	PullToRefreshScrollView refreshScrollView;
	@Override
	public void loaddata(Object params) {
		// A null argument keeps the previous Tariff, so a call without new data redraws the old
		// one.
		if (params != null) {
			bean = (Tariff) params;
		}
		// freeBar is set only by initView. Data that arrives earlier is stored and then drawn from
		// onActivityCreated.
		if (bean != null && freeBar != null) {
			setupView();
		}
		if (refreshScrollView != null) {
			// Ends the refresh indicator on every call, whether or not anything was drawn.
			refreshScrollView.onRefreshComplete();
		}

	}
}
