/*
 * Extends ListView with paging: when the list comes to rest with its last row in view, or the last
 * row is selected, it asks its AbstractAutoLoadAdapter to load more. It passes the first visible
 * index, the visible count and the total that onScroll last recorded. The adapter then switches
 * the footer through the ListViewStateListener methods, showing either a loading row or a retry
 * row, and only one footer is present at a time. setAdapter accepts only an
 * AbstractAutoLoadAdapter and registers this view as its listener. The retry button marks more
 * data available, hides the retry row and restarts loading.
 */
package com.mirono.newmobilestore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mirono.newmobilestore.util.TYUiHelper;

/**
 * Summary: 实现翻页的ListView <br>
 */
public class AutoLoadListView extends ListView implements AbsListView.OnScrollListener,
		AdapterView.OnItemSelectedListener, ListViewStateListener, NetworkStateWatcher {

	/**
	 * 数据适配器
	 */
	private AbstractAutoLoadAdapter<?> mAdapter;

	/**
	 * 显示数据时，第一条索引
	 */
	private int mFitstVisibleItem;

	/**
	 * 显示数据总条数
	 */
	private int mVisibleItemCount;

	/**
	 * 数据总条数
	 */
	private int mTotalItemCount;

	/**
	 * 正在加载布局
	 */
	private View mLoadingView;

	/**
	 * 加载数据失败布局
	 */
	private View mRetryView;

	/**
	 * 网络状态监听者
	 */
	private NetworkStateWatcher mNetworkStateWatcher;

	public AutoLoadListView(Context context) {
		this(context, null);
	}

	public AutoLoadListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AutoLoadListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Runs from every constructor. It installs this view as its own scroll and selection listener
	 * and builds the default loading and retry footers in code; the addLoadingView and
	 * addRetryView overloads can replace them later.
	 */
	private void init(Context context) {
		setOnScrollListener(this);
		setOnItemSelectedListener(this);
		setVerticalFadingEdgeEnabled(false);
		setVerticalScrollBarEnabled(true);

		LoadingView loadingView = new LoadingView(context);
		this.addLoadingView(loadingView);

		RetryView retryView = new RetryView(context);
		// The retry view's button id is passed along so the retry click listener can be attached
		// to that button.
		this.addRetryView(retryView, retryView.getRetryBtnId());

		setNetworkStateWatcher(this);
	}

	public void setNetworkStateWatcher(NetworkStateWatcher networkStateWatcher) {
		this.mNetworkStateWatcher = networkStateWatcher;
	}

	/**
	 * 添加分页加载时，显示正在加载布局
	 * 
	 * @param vId
	 */
	public void addLoadingView(int vId) {
		// Inflated with no parent, so the layout params of the XML root are not applied.
		View loadingView = LayoutInflater.from(getContext()).inflate(vId, null);
		this.addLoadingView(loadingView);
	}

	/**
	 * 添加分页加载失败时，显示布局
	 * 
	 * @param vId
	 */
	public void addRetryView(int vId, int retryBtnId) {
		View retryView = LayoutInflater.from(getContext()).inflate(vId, null);
		addRetryView(retryView, retryBtnId);
	}

	/**
	 * 添加分页加载时，显示正在加载布局
	 * 
	 * @param loadingView
	 */
	public void addLoadingView(View loadingView) {
		this.mLoadingView = loadingView;
	}

	/**
	 * 添加分页加载失败时，显示布局
	 * 
	 * @param retryView
	 */
	public void addRetryView(View retryView, int retryBtnId) {
		// A null view, or an id that is not found in it, only leaves the click listener unset; the
		// view is stored either way.
		if (retryView != null) {
			View view = retryView.findViewById(retryBtnId);
			if (view != null) {
				view.setOnClickListener(mRetryOnClickListener);
			}
		}
		this.mRetryView = retryView;
	}

	/**
	 * 忽略外部添加的footer view
	 */
	@Override
	public void addFooterView(View v) {
	};

	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		if (mAdapter != null) {
		}
	};

	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mAdapter != null) {
		}
	};

	/**
	 * listview 滚动停止时，判断是否需要加载下一页
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mAdapter == null) {
			return;
		}
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_FLING:
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			break;
		case OnScrollListener.SCROLL_STATE_IDLE:
			// Only the idle state triggers paging, so a fling that passes the bottom loads nothing
			// until it stops.
			boolean isBottom = isScrollToBottom();
			if (isBottom) {
				mAdapter.startLoadMore(mFitstVisibleItem, mVisibleItemCount,
						mTotalItemCount);
			}
			break;
		}

	}

	/**
	 * 判断是否滚动到底部
	 */
	private boolean isScrollToBottom() {
		// Uses the values cached by onScroll. For example, a first visible row of 10 plus 5
		// visible rows equals a count of 15, so the bottom is reached.
		return mFitstVisibleItem + mVisibleItemCount == getCount();
	}

	/**
	 * 滚动时记录第一个可见item、可见item个数和item总数
	 */
	@Override
	public void onScroll(AbsListView view, final int firstVisibleItem,
			final int visibleCount, final int total) {
		// These values are only cached here; paging is decided later, in onScrollStateChanged or
		// on selection.
		mFitstVisibleItem = firstVisibleItem;
		mVisibleItemCount = visibleCount;
		mTotalItemCount = total;
	}

	/**
	 * 选中某个item时被调用
	 */
	@Override
	public void onItemSelected(AdapterView<?> adapterview, View v, int index,
			long arg3) {
		// 选中最后一条项时触发翻页
		if (index == getCount() - 1) {
			// Reached when the last row gets selection, so paging also happens without a scroll
			// gesture.
			mAdapter.startLoadMore(mFitstVisibleItem, mVisibleItemCount,
					mTotalItemCount);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterview) {
	}

	/**
	 * 设置adapter，只接受AbstractAutoLoadAdapter及其子类
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		if (adapter == null) {
			throw new IllegalArgumentException("Adapter must not be null");
		}

		// Any other adapter type is rejected because paging calls methods that only
		// AbstractAutoLoadAdapter has.
		if (!(adapter instanceof AbstractAutoLoadAdapter)) {
			throw new IllegalArgumentException(
					"This adapter must be AutoLoadAdapter or the subclass of AutoLoadAdapter");
		}
		AbstractAutoLoadAdapter<?> pa = (AbstractAutoLoadAdapter<?>) adapter;
		// With a footer present at the time of super.setAdapter, ListView wraps the adapter so
		// that footer rows can be added and removed later.
		this.showLoadingView();
		this.showRetryView();
		// 在super.setAdapter(pa)之前添加footer view，之后再移除
		super.setAdapter(pa);
		this.hideLoadingView();
		this.hideRetryView();

		// From here on the adapter calls back into the show and hide methods to switch the footer.
		pa.setListViewStateListener(this);

		this.mAdapter = pa;
	}

	/**
	 * 隐藏正在加载view
	 */
	public void hideLoadingView() {
		// The footer-count checks keep at most one footer: show adds only when there is none, and
		// hide removes only when there is one.
		if (mLoadingView != null && getFooterViewsCount() > 0) {
			removeFooterView(mLoadingView);
		}
	}

	/**
	 * 显示正在加载view
	 */
	public void showLoadingView() {
		if (mLoadingView != null && getFooterViewsCount() == 0) {
			// This calls the three-argument addFooterView, which is not overridden, so it still
			// adds the row while the one-argument version ignores callers; false keeps the row
			// from being selectable.
			addFooterView(mLoadingView, null, false);
			mLoadingView.setEnabled(false);
			mLoadingView.setClickable(false);
			// Selecting the last position, which is the new footer, scrolls it into view.
			this.setSelection(getCount() - 1);
		}
	}

	/**
	 * 隐藏加载失败view
	 */
	public void hideRetryView() {
		if (mRetryView != null && getFooterViewsCount() > 0) {
			removeFooterView(mRetryView);
		}
	}

	/**
	 * 显示加载失败view
	 */
	public void showRetryView() {
		if (mRetryView != null && getFooterViewsCount() == 0) {
			addFooterView(mRetryView, null, false);
			this.setSelection(getCount() - 1);
		}
	}

	/**
	 * Summary: 加载失败布局
	 * 
	 */
	class RetryView extends LinearLayout {

		private Button retryBtn;

		public RetryView(Context context) {
			this(context, null);
		}

		/**
		 * Builds a horizontal row: a label with weight 1 takes the spare width, and the retry
		 * button follows it.
		 */
		public RetryView(Context context, AttributeSet attrs) {
			super(context, attrs);
			this.setOrientation(LinearLayout.HORIZONTAL);

			TextView textView = new TextView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.weight = 1;
			textView.setLayoutParams(params);
			textView.setText("\ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd");
			textView.setTextColor(getResources().getColor(
					android.R.color.black));
			addView(textView);

			retryBtn = new Button(context);
			// A fixed id lets addRetryView find the button with findViewById, via getRetryBtnId.
			retryBtn.setId(0x110);
			retryBtn.setText("\ufffd\ufffd\ufffd\ufffd");
			retryBtn.setTextColor(getResources()
					.getColor(android.R.color.black));
			addView(retryBtn);
		}

		public int getRetryBtnId() {
			return retryBtn.getId();
		}

	}

	/**
	 * Summary: 正在加载布局
	 * 
	 */
	class LoadingView extends LinearLayout {

		public LoadingView(Context context) {
			this(context, null);
		}

		/**
		 * Stacks a small spinner above a centered label.
		 */
		public LoadingView(Context context, AttributeSet attrs) {
			super(context, attrs);
			this.setOrientation(LinearLayout.VERTICAL);
			setGravity(Gravity.CENTER);

			ProgressBar progBar = new ProgressBar(context, null,
					android.R.attr.progressBarStyleSmall);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			addView(progBar, params);

			TextView textView = new TextView(context);
			TYUiHelper.styleText(textView, "14sp");
			textView.setGravity(Gravity.CENTER);
			textView.setText("正在加载...");
			textView.setTextColor(getResources().getColor(
					android.R.color.black));
			addView(textView);
		}

	}

	/**
	 * 重试按钮点击事件
	 */
	private final OnClickListener mRetryOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Copied to a local so that the null check and the calls use the same reference.
			AbstractAutoLoadAdapter<?> adapter = mAdapter;
			if (adapter != null) {
				adapter.setHasMoreData(true); // 设置可以加载下一页
				// The retry row is removed before loading so the single footer slot is free for
				// the loading row.
				hideRetryView();
				adapter.startLoadMore(mFitstVisibleItem, mVisibleItemCount,
						mTotalItemCount);
			}
		}
	};

	/**
	 * 将网络状态变化转发给网络状态监听者
	 */
	@Override
	public void onNetworkStateChange(boolean networkAvailable) {
		// Forwards only to a watcher set from outside. With the default of this view itself, the
		// event is dropped instead of calling back into this method.
		if (mNetworkStateWatcher != null && mNetworkStateWatcher != this) {
			mNetworkStateWatcher.onNetworkStateChange(networkAvailable);
		}
	}

}
