/*
 * Bank-card top-up screen with two tabs over a ViewPager, one for topping up this phone and one
 * for another number, each a RechageFragment. setData builds the six amount choices, gives the
 * list and the optional ad bean to both fragments, and wires up the pager adapter. initView keeps
 * the tab indicator and the pager in step in both directions.
 */
package com.mirono.newmobilestore.recharge;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.home.freeflow.BaseFragment;
import com.mirono.newmobilestore.home.freeflow.CommonPagerAdapter;
import com.mirono.newmobilestore.view.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class NewMobileChargeActivity extends BaseActivity {
	CommonPagerAdapter adapter;
	private List<BaseFragment> fragments;
	private TabPageIndicator mIndicator;
	ViewPager viewPager;
	private RechargeBean adBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_querylist);
		setTitleText("银行卡充值");
		// The ad is optional. When the starting intent carries none, this is null and the
		// fragments are given no ad bean.
		adBean = (RechargeBean) getIntent().getSerializableExtra("ad");
		findViewById(R.id.title_right2).setVisibility(View.GONE);
		findViewById(R.id.title_redtag).setVisibility(View.GONE);
		setData();
	}

	private void setData() {
		// Must run first, because the code below uses mIndicator and viewPager, which initView
		// looks up.
		initView();
		String titles[] = { "本机充值", "给他人充值"};
		String names[] = { "10", "20", "30", "50", "100", "200" };
		List<RechargeMount> mList = new ArrayList<RechargeMount>();
		for (int i = 0; i < names.length; i++) {
			RechargeMount mount=new RechargeMount();
			mount.setName(names[i]);
			mount.setSelected(false);
			mList.add(mount);
		}
		
		fragments = new ArrayList<BaseFragment>();
		RechageFragment fragment1 = new RechageFragment();
		// The same list instance is passed to both fragments.
		fragment1.setmList(mList);
		// Type 1 matches the first title and type 2 the second, in the order the fragments are
		// added.
		fragment1.setType(1);
		if (adBean!=null) {
			fragment1.setAdBean(adBean);
		}
		fragments.add(fragment1);
		
		RechageFragment fragment2 = new RechageFragment();
		fragment2.setmList(mList);
		fragment2.setType(2);
		if (adBean!=null) {
			fragment2.setAdBean(adBean);
		}
		fragments.add(fragment2);
		
		mIndicator.setTitle(titles);
		adapter = new CommonPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(adapter);
		// With only two pages, a limit of 1 keeps both fragments alive while either one is shown.
		viewPager.setOffscreenPageLimit(1);
		viewPager.setCurrentItem(0);
	}

	private void initView() {
		mIndicator = (TabPageIndicator) findViewById(R.id.tab_indicator);
		mIndicator.setOnTabChangeListener(new TabPageIndicator.OnTabChangeListener() {

			@Override
			public void tabChange(TabPageIndicator.TabView tabView) {
				int index = tabView.getIndex();
				// Tapping a tab moves the pager, and the pager listener below moves the indicator
				// back. This keeps the two aligned whichever one the user touches.
				viewPager.setCurrentItem(index);
			}
		});
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				mIndicator.setCurrentItem(arg0);
				switch (arg0) {
				case 0:

					break;

				default:
					break;
				}

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}
}
