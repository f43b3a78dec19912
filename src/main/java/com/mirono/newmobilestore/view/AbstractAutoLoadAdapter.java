/*
 * An ArrayAdapter that pages in more items from the network when startLoadMore is called. The
 * request goes to a URL the subclass builds from the current item count, by POST when the subclass
 * supplies an HTTP entity and by GET otherwise. The response text, or an empty string on failure,
 * is parsed by the subclass on a background thread, appended to the adapter and used to decide
 * whether more pages exist. mIsLoadingMore and mLoadMoreManager block a second request until the
 * current one finishes, and an optional ListViewStateListener is told when to show loading and
 * retry views.
 */
package com.mirono.newmobilestore.view;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ArrayAdapter;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.HttpEntity;

public abstract class AbstractAutoLoadAdapter<T> extends ArrayAdapter<T> {

    public final static String TAG = AbstractAutoLoadAdapter.class
            .getSimpleName();

    // 每页显示应用个数
    public static int APP_COUNT_PER_PAGE = 10;

    private boolean mHasMoreData = true;

    private LoadMoreManager mLoadMoreManager;

    private boolean mIsLoadingMore;

    private ListViewStateListener mListViewStateListener;

    public AbstractAutoLoadAdapter(Context context, List<T> list) {
        super(context, 0, list);
        // A first page shorter than a full page means nothing more is expected; for example, 7
        // items with a page size of 10 turn loading off from the start.
        if (list.size() < getAppCountPerPage()) {
            setHasMoreData(false);
        }
    }

    public void setHasMoreData(boolean hasMoreData) {
        mHasMoreData = hasMoreData;
    }

    public boolean hasMoreData() {
        return mHasMoreData;
    }

    public void setListViewStateListener(
            ListViewStateListener listViewStateListener) {
        mListViewStateListener = listViewStateListener;
    }

    public int getAppCountPerPage() {
        return APP_COUNT_PER_PAGE;
    }

    /**
     * APP_COUNT_PER_PAGE is static, so this changes the page size for every adapter of this kind,
     * not only this one.
     */
    public void setAppCountPerPage(int appCountPerPage) {
        APP_COUNT_PER_PAGE = appCountPerPage;
    }

    private void showLoadingView() {
        if (mListViewStateListener != null) {
            mListViewStateListener.showLoadingView();
        }
    }

    private void hideLoadingView() {
        if (mListViewStateListener != null) {
            mListViewStateListener.hideLoadingView();
        }
    }

    private void showRetryView() {
        if (mListViewStateListener != null) {
            mListViewStateListener.showRetryView();
        }
    }

    private void notifyNetworkStateChange(boolean isAvailable) {
    }

    private void refreshAdapter() {
        notifyDataSetChanged();
    }

    public void startLoadMore(int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // Loads only when no load is running, more data is expected and no manager is pending;
        // LoadMoreTask clears both the flag and the manager when it finishes or is cancelled.
        if (!mIsLoadingMore && hasMoreData() && mLoadMoreManager == null) {
            mLoadMoreManager = new LoadMoreManager(firstVisibleItem,
                    visibleItemCount, totalItemCount);
            mLoadMoreManager.execute();
        }
    }

    private class LoadMoreManager {

        private final int mFitstVisibleItem;

        private final int mVisibleItemCount;
        
        private final int mTotalItemCount;

        public LoadMoreManager(final int firstVisibleItem,
                final int visibleItemCount,final int totalItemCount) {
            mFitstVisibleItem = firstVisibleItem;
            mVisibleItemCount = visibleItemCount;
            mTotalItemCount = totalItemCount;
        }

        public void execute() {
            // The flag is set before the request is sent, so startLoadMore refuses further calls
            // until LoadMoreTask clears it.
            mIsLoadingMore = true;
            showLoadingView();
            FinalHttp finalHttp = new FinalHttp();
            // A non-null entity selects POST, and the body sent is the result of the second
            // getHttpEntity call.
            if (getHttpEntity() != null) {
                // Only the total item count reaches the subclass, which builds the next page's URL
                // from it.
                finalHttp.post(computeUrl(mTotalItemCount), getHttpEntity(), null,
                        new AjaxCallBack<Object>() {

                            @Override
                            public void onFailure(Throwable t, int errorNo,
                                    String strMsg) {
                                 super.onFailure(t, errorNo, strMsg);
                                 // A failure with a throwable still runs LoadMoreTask, with an
                                 // empty string, so loadMoreItem must accept "" and its result
                                 // decides whether the retry view appears.
                                 if (t != null) {
                                 new LoadMoreTask()
                                 .execute("");
                                 }
                            }

                            @Override
                            public void onSuccess(Object t) {
                                super.onSuccess(t);
                                if (t != null) {
                                    new LoadMoreTask().execute(
                                            t.toString());
                                } else {
                                    new LoadMoreTask().execute("");
                                }
                            }

                        });
            } else {
                finalHttp.get(computeUrl(mTotalItemCount), new AjaxCallBack<Object>() {

                    @Override
                    public void onFailure(Throwable t, int errorNo,
                            String strMsg) {
                         super.onFailure(t, errorNo, strMsg);
                         if (t != null) {
                         new LoadMoreTask().execute("");
                         }
                    }

                    @Override
                    public void onSuccess(Object t) {
                        super.onSuccess(t);
                        if (t != null) {
                            new LoadMoreTask().execute(t.toString());
                        } else {
                            new LoadMoreTask().execute("");
                        }
                    }

                });
            }

        }
    }

    public abstract String computeUrl(int totalItemCount);

    private class LoadMoreTask extends AsyncTask<String, Void, List<T>> {

        public LoadMoreTask() {

        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected List<T> doInBackground(String... params) {
            // Parsing runs off the UI thread; params[0] is the response text, or "" after a
            // failure or an empty response.
            return loadMoreItem(params[0]);
        }

        @Override
        protected void onCancelled() {
            mIsLoadingMore = false;
            mLoadMoreManager = null;
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(List<T> moreList) {
            // AsyncTask calls this on the UI thread, which is where the items are merged and the
            // list is refreshed.
            hideLoadingView();
            mergeListData(moreList);
            refreshAdapter();
            // With a page size of 10, a null list stops paging and shows the retry view, 4 items
            // stop paging, and 10 or more keep it going.
            if (moreList == null) {
                Log.d(TAG, "*****more list is null******");
                boolean isNetworkAvailable = isNetworkAvailable(getContext());
                showRetryView();
                notifyNetworkStateChange(isNetworkAvailable);
                setHasMoreData(false);
            } else if (moreList.size() < getAppCountPerPage()) {
                Log.d(TAG, "*****more list size less than 10******");
                setHasMoreData(false);

            } else {
                setHasMoreData(true);
            }
            // Clearing both at the end lets the next startLoadMore call begin a new request.
            mIsLoadingMore = false;
            mLoadMoreManager = null;
        }

    }

    private void mergeListData(List<T> moreDataList) {
        if (moreDataList != null) {
            int moreDataSize = moreDataList.size();
            for (int i = 0; i < moreDataSize; i++) {
                // Items are appended one at a time through ArrayAdapter.add, after the existing
                // ones.
                this.add(moreDataList.get(i));
            }
        }
    }

    public boolean isLoadingMore() {
        return mIsLoadingMore;
    }

    public boolean isNetworkAvailable(Context ctx) {
        boolean isAvailable = false;
        ConnectivityManager cm = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
            NetworkInfo[] netinfo = cm.getAllNetworkInfo();
            if (netinfo != null) {
                // The result is true if any network is connected; the loop keeps going after a
                // match, but the result is the same.
                for (int i = 0; i < netinfo.length; i++) {
                    if (netinfo[i].isConnected()) {
                        isAvailable = true;
                    }
                }
            }
        }
        return isAvailable;
    }

    public abstract List<T> loadMoreItem(String params);

    public abstract HttpEntity getHttpEntity();

}
