/*
 * Fetches a URL with FinalHttp, either by GET or by POST with an entity. The text reply goes to a
 * background task that calls the subclass's paserJSON. An optional listener hears OnStart before
 * the request and OnError with a resource message on failure. It hears OnPaserComplete after
 * parsing and OnCancel if the parsing task is cancelled.
 */
package com.cmcc.wificity.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.example.testpush.R;

import java.io.UnsupportedEncodingException;
import java.net.ConnectException;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpResponseException;

public abstract class AbstractWebLoadManager<T> {

	private FinalHttp mFinalHttp;
	private String mUrl;

	protected Context mContext;

	private OnWebLoadListener<T> mOnWebLoadListener;
	private String mEncoding;

	/**
	 * Both constructors set a 30000 ms timeout and turn off request retries.
	 */
	public AbstractWebLoadManager(Context context, String url) {
		mUrl = url;
		mFinalHttp = new FinalHttp();
		mFinalHttp.configTimeout(30000);
		mFinalHttp.configRequestExecutionRetryCount(0);
		mContext = context;
		mEncoding = null;
	}

	public AbstractWebLoadManager(Context context, String url, String encoding) {
		mUrl = url;
		mFinalHttp = new FinalHttp();
		mFinalHttp.configTimeout(30000);
		mFinalHttp.configRequestExecutionRetryCount(0);
		mContext = context;
		mEncoding = encoding;
		// The charset is given to FinalHttp and also kept, so stateOKPaser can re-encode the
		// reply.
		mFinalHttp.configCharset(encoding);
	}

	public void startManager() {
		if (mOnWebLoadListener != null) {
			mOnWebLoadListener.OnStart();
		}
		mFinalHttp.get(mUrl, ajaxCallBack);
	}

	public void startManager(HttpEntity httpEntity) {
		if (mOnWebLoadListener != null) {
			mOnWebLoadListener.OnStart();
		}
		mFinalHttp.post(mUrl, httpEntity, null, ajaxCallBack);
	}

	public void setManagerListener(OnWebLoadListener<T> listener) {
		mOnWebLoadListener = listener;
	}

	/**
	 * This is a field initializer, so the callback already exists by the time either startManager
	 * runs.
	 */
	private AjaxCallBack ajaxCallBack = new AjaxCallBack() {

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			if (t != null) {
				t.printStackTrace();
				if (mOnWebLoadListener != null) {
					// This is the index into the net_error string array: 1 for an HTTP response
					// error, 2 for a ConnectException and 0 otherwise. The array therefore needs
					// at least three entries.
					int state = 0;
					if (t instanceof HttpResponseException) {
						state = 1;
					} else if (t instanceof ConnectException) {
						state = 2;
					}
					mOnWebLoadListener.OnError(mContext.getResources().getStringArray(
							R.array.net_error)[state]);
				}
			}
		}

		@Override
		public void onSuccess(Object t) {
			super.onSuccess(t);
			// A null reply ends silently, and no listener method is called.
			if (t != null) {
				stateOKPaser(t.toString());
			}
		}

	};

	private void stateOKPaser(String json) {
		try {
			// With an encoding set, the text is turned into bytes and back in that charset. An
			// unsupported charset name is only logged, and nothing is parsed.
			if (mEncoding == null)
				startJsonPaser(json);
			else
				startJsonPaser(new String(json.getBytes(mEncoding), mEncoding));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}

	protected void startJsonPaser(String json) {
		JSONPaserTask paserTask = new JSONPaserTask();
		paserTask.execute(json);
	}

	/**
	 * paserJSON runs off the main thread, and onPostExecute then delivers its result on the main
	 * thread.
	 */
	private class JSONPaserTask extends AsyncTask<String, Void, T> {

		@Override
		protected T doInBackground(String... json) {
			return paserJSON(json[0]);
		}

		@Override
		protected void onPostExecute(T result) {
			if (mOnWebLoadListener != null) {
				mOnWebLoadListener.OnPaserComplete(result);
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {
			if (mOnWebLoadListener != null) {
				mOnWebLoadListener.OnCancel();
			}
			super.onCancelled();
		}

	}

	protected abstract T paserJSON(String json);

	public interface OnWebLoadListener<T> {
		public void OnStart();

		public void OnError(String errMsg);

		public void OnPaserComplete(T t);

		public void OnCancel();
	}

}
