/*
 * Extends ListViewBaseAdapter with paging. bindListView attaches a hidden footer and registers
 * this adapter as the list's adapter and as its item-click and scroll listener.
 * notifyDataSetChanged(boolean) records whether another page exists and shows or hides the footer.
 * A footer tap, or the list settling at its end, calls onLoadingMore at most once until the next
 * notify.
 */
package com.mirono.newmobilestore.message;

import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list adapter that loads further pages: bound to its ListView it adds a "more" footer, shown
 * while notifyDataSetChanged(true) says there is more; a tap on it, or the list coming to rest
 * at its end, calls onLoadingMore once until the next notify.
 */
public abstract class MoreBaseAdapter extends ListViewBaseAdapter implements
		AbsListView.OnScrollListener, View.OnClickListener {

	private TextView footView;
	private boolean more;

	/**
	 * Call this before notifyDataSetChanged(true), or the footer never shows and loadMore has no
	 * footer to update.
	 */
	public void bindListView(ListView listView) {
		footView = new TextView(listView.getContext());
		footView.setText("加载更多");
		footView.setGravity(Gravity.CENTER);
		footView.setPadding(0, 20, 0, 20);
		footView.setOnClickListener(this);
		footView.setVisibility(View.GONE);
		// The footer is added before setAdapter and marked not selectable, so taps reach onClick
		// and not the item listener.
		listView.addFooterView(footView, null, false);
		listView.setAdapter(this);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
	}

	/**
	 * Resetting the text clears the loading label. The more flag decides whether loadMore does
	 * anything.
	 */
	public void notifyDataSetChanged(boolean more) {
		this.more = more;
		if (footView != null) {
			footView.setText("加载更多");
			footView.setVisibility(more ? View.VISIBLE : View.GONE);
		}
		notifyDataSetChanged();
	}

	public abstract void onLoadingMore();

	@Override
	public void onClick(View v) {
		loadMore();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// AbsListView.getCount includes the footer, so with 20 rows the count is 21, and a last
		// visible position of 20 triggers a load.
		if (scrollState == SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() >= view.getCount() - 1) {
			loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	private void loadMore() {
		if (more) {
			// The flag is cleared before onLoadingMore, so repeated taps or scrolls start no
			// second load until notifyDataSetChanged(true) sets it again.
			more = false;
			footView.setText("正在加载...");
			onLoadingMore();
		}
	}
}
