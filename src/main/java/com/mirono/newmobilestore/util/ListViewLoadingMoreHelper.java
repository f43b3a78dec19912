/*
 * Attaches a footer and itself as scroll listener to a list view, and calls startLoading when the
 * end of the list becomes visible. The ready flag allows one request at a time: onScroll clears it
 * before calling back, and only readyLoading sets it again. Removing the footer stops further
 * loads, because onScroll requires at least one footer; resetLoading puts it back.
 */
package com.mirono.newmobilestore.util;

import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Loads the next page of a list: a "loading" footer is added under the rows, and when it scrolls
 * into view the Loading callback runs once; readyLoading arms it again after the page arrived.
 */
public class ListViewLoadingMoreHelper implements AbsListView.OnScrollListener {

	public interface Loading {
		void startLoading();
	}

	private final ListView listView;
	private final Loading loading;
	private final TextView footView;
	private boolean ready = true;

	public ListViewLoadingMoreHelper(ListView listView, ListAdapter adapter, Loading loading) {
		this.listView = listView;
		this.loading = loading;
		footView = new TextView(listView.getContext());
		footView.setText("正在加载...");
		footView.setGravity(Gravity.CENTER);
		footView.setPadding(0, 20, 0, 20);
		// The footer is added before the adapter is set, because older Android releases reject
		// addFooterView once an adapter is in place.
		listView.addFooterView(footView);
		listView.setOnScrollListener(this);
		setAdapter(adapter);
	}

	public void setAdapter(ListAdapter adapter) {
		listView.setAdapter(adapter);
	}

	public View getFootView() {
		return footView;
	}

	public void readyLoading() {
		ready = true;
	}

	/**
	 * Puts the footer back (after removeListViewFootView) for a new first page.
	 */
	public void resetLoading() {
		if (listView.getFooterViewsCount() == 0) {
			listView.addFooterView(footView);
		}
	}

	public void removeListViewFootView() {
		listView.removeFooterView(footView);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
		// total counts the rows plus the footer. With 20 rows (total 21) and positions 15 to 20 in
		// view, 15 + 6 = 21 starts a load. A list with no rows still has a total of 1 from the
		// footer, so an empty list loads at once.
		if (ready && total > 0 && first + visible >= total && listView.getFooterViewsCount() > 0) {
			ready = false;
			loading.startLoading();
		}
	}
}
