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
import com.mirono.newmobilestore.flowchange.FlowChangeActivity;
import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.tariff.MyTreeTariffActivity;

public class FreePowFragment extends BaseFragment {
	private View parent;
	private FreeSeekbarView freeBar;
	private TextView freeMessage;
	private FreeList freeList;
	private View mobileLife;
	private View mobileTariff;

	PullToRefreshScrollView refreshScrollView;

	Tariff bean;

	@Override
	public void onClick(View v) {

	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null root discards the layout parameters of the layout's own root
		// element.
		parent = inflater.inflate(R.layout.free_pow_main, null);

		return parent;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.context = this.getActivity();
		initView();
	}

	private Context context;

	private void initView() {
		freeBar = (FreeSeekbarView) parent.findViewById(R.id.freeBar);
		freeMessage = (TextView) parent.findViewById(R.id.freeMessage);
		freeList = (FreeList) parent.findViewById(R.id.freeList);
		mobileLife = parent.findViewById(R.id.mobileLife);
		mobileTariff = parent.findViewById(R.id.mobileTariff);
		mobileLife.setOnClickListener(new BaseClick(new ActivityJumpClick(
				FlowChangeActivity.class)){});
		mobileTariff.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, MyTreeTariffActivity.class)
						.putExtra(
								"name",
								"hi~,"
										+ LoginModel.getInstance()
												.getUserInfo().getLoginPhone()));
			}
		});
		refreshScrollView = (PullToRefreshScrollView) parent
				.findViewById(R.id.pull_refresh_scrollview);
		ScrollView mScrollView = refreshScrollView.getRefreshableView();
		mScrollView.setScrollbarFadingEnabled(false);
		mScrollView.setVerticalScrollBarEnabled(false);
		// Pulling to refresh only asks the host to reload. The spinner stops in loaddata.
		refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						if (mLoadedLinster != null) {
							mLoadedLinster.OnLoadedClick();
						}
					}
				});
	}

	private void setupView() {
		// Skips drawing while the fragment is not attached to an activity as well as when no
		// tariff is stored.
		if (bean == null || !isAdded()) {
			return;
		}
		// Use 512.5 of 1024 gives a bar at 50 and the text "512.50MB/1024.00MB".
		freeBar.setSeekBar((int) (bean.getUse() * 100.0 / bean.getTotal()));

		StringBuffer sb = new StringBuffer();
		sb.append("本月已用：").append(FreeList.formetFileSize(bean.getUse()))
				.append("/").append(FreeList.formetFileSize(bean.getTotal()));
		freeMessage.setText(sb.toString());
		freeList.showSonItem(bean.getList(), bean.getType(), bean.getWlanEnd());
	}

	@Override
	public void loaddata(Object data) {
		if (data != null) {
			bean = (Tariff) data;
			if (freeBar != null) {
				setupView();
			}
		} else {
			if (bean != null) {
				setupView();
			}
		}
		if (refreshScrollView != null) {
			refreshScrollView.onRefreshComplete();
		}
	}
}
