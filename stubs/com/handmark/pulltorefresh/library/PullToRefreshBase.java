/* Stand-in for the Android-PullToRefresh library (not served as a jar): a vertical container with a
 * text header over the wrapped view; pulling down from the top past the header's height and letting
 * go reports a refresh until onRefreshComplete. Children declared in a layout go into the wrapped view. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * Only PULL_FROM_START exists here; the library also offers DISABLED, PULL_FROM_END, BOTH and
	 * MANUAL_REFRESH_ONLY.
	 */
	public enum Mode { PULL_FROM_START }

	/**
	 * The library's MANUAL_REFRESHING and OVERSCROLLING states are absent.
	 */
	public enum State { RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING }

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnPullEventListener<V extends View> {
		void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
	}

	private final TextView mHeader;
	private final T mRefreshableView;
	private final int mHeaderHeight, mTouchSlop;
	private State mState = State.RESET;
	private float mDownY;
	private boolean mDragging;
	private OnRefreshListener<T> mOnRefreshListener;
	private OnPullEventListener<T> mOnPullEventListener;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mHeaderHeight = (int) (56 * getResources().getDisplayMetrics().density);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeader = new TextView(context);
		mHeader.setGravity(Gravity.CENTER);
		super.addView(mHeader, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		mRefreshableView = createRefreshableView(context, attrs);
		super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (child == mHeader || child == mRefreshableView || mRefreshableView == null)
			super.addView(child, index, params);
		else
			((ViewGroup) mRefreshableView).addView(child, index, params);
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	public void setOnPullEventListener(OnPullEventListener<T> listener) {
		mOnPullEventListener = listener;
	}

	public final void onRefreshComplete() {
		setState(State.RESET);
		// The header drops to zero height at once, where the library scrolls it back with an
		// animation.
		setHeaderHeight(0);
	}

	private boolean isReadyForPull() {
		return mState != State.REFRESHING && !mRefreshableView.canScrollVertically(-1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = e.getY();
			mDragging = false;
		} else if (e.getAction() == MotionEvent.ACTION_MOVE && isReadyForPull()
				&& e.getY() - mDownY > mTouchSlop) {
			// Only vertical travel is checked; by default the library also requires it to exceed
			// the horizontal travel.
			mDragging = true;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = e.getY();
			return isReadyForPull();
		case MotionEvent.ACTION_MOVE:
			if (!mDragging && !isReadyForPull())
				return false;
			mDragging = true;
			int pull = Math.max(0, (int) (e.getY() - mDownY) / 2);
			setHeaderHeight(pull);
			setState(pull >= mHeaderHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!mDragging)
				return false;
			mDragging = false;
			if (mState == State.RELEASE_TO_REFRESH) {
				setHeaderHeight(mHeaderHeight);
				setState(State.REFRESHING);
				if (mOnRefreshListener != null)
					mOnRefreshListener.onRefresh(this);
			} else {
				onRefreshComplete();
			}
			return true;
		}
		return false;
	}

	private void setHeaderHeight(int h) {
		mHeader.getLayoutParams().height = h;
		mHeader.requestLayout();
	}

	private void setState(State state) {
		if (state == mState)
			return;
		mState = state;
		mHeader.setText(state == State.REFRESHING ? "正在刷新…"
				: state == State.RELEASE_TO_REFRESH ? "松开刷新" : "下拉刷新");
		if (mOnPullEventListener != null)
			mOnPullEventListener.onPullEvent(this, state, Mode.PULL_FROM_START);
	}
}
