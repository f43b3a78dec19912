/*
 * Pager adapter that serves fragments straight from a caller-supplied list. The position passed to
 * getItem indexes that list, and getCount is the list's size.
 */
package com.mirono.newmobilestore.home.freeflow;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class CommonPagerAdapter extends FragmentStatePagerAdapter {
	private List<BaseFragment> list;

	/**
	 * Kept private so every adapter is built with a fragment list through the public constructor.
	 */
	private CommonPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public CommonPagerAdapter(FragmentManager fm, List<BaseFragment> list) {
		this(fm);
		this.list = list;
	}

	/**
	 * Returns the same instance held in the list rather than creating one, so the list owns the
	 * fragments.
	 */
	public BaseFragment getItem(int arg0) {
		BaseFragment fragment = list.get(arg0);
		return list.get(arg0);
	}

	@Override
	public int getCount() {
		return list.size();
	}

}
