/*
 * Fetches data from one URL by GET or POST and hands the response text to a subclass, which turns
 * it into an object of type T on a background thread. The listener set with setManagerListener
 * hears OnStart before the request, OnError with a message from the net_error string array on
 * failure, and OnPaserComplete with the parsed result back on the UI thread. It is checked at each
 * step, so it should be set before startManager. When an encoding is given, it is used as the HTTP
 * charset and again when the response is passed on.
 */
package com.mirono.newmobilestore.view;

import android.content.Context;
import android.os.AsyncTask;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.async.HttpRequestParser;

import java.io.UnsupportedEncodingException;
import java.net.ConnectException;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpResponseException;

/**
 * 基于HTTP请求远程数据，对数据反序列化直接生成JavaBean管理工具类
 * 
 */
public abstract class AbstractWebLoadManager<T> {

    private OnWebLoadListener<T> mOnWebLoadListener;

    private FinalHttp mFinalHttp;

    private String mUrl;

    private String mEncoding;

    protected Context mContext;

    private AjaxCallBack ajaxCallBack = new AjaxCallBack() {

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            if(t!=null){
                t.printStackTrace();
                if(mOnWebLoadListener!=null){
                    int code = 0;
                    // The array index follows the throwable's type: 1 for HttpResponseException, 2
                    // for ConnectException and 0 for anything else, so the array needs at least
                    // three entries.
                    if(t instanceof HttpResponseException){
                        code = 1;
                    }else if(t instanceof ConnectException){
                        code = 2;
                    }
                    mOnWebLoadListener.OnError(mContext.getResources().getStringArray(R.array.net_error)[code]);
                }
            }
        }

        @Override
        public void onSuccess(Object t) {
            super.onSuccess(t);
            // A null success body reaches no listener method, so OnStart may be the only call the
            // listener gets.
            if(t!=null){
                stateOKPaser(t.toString());
            }
        }
        
    };

    public AbstractWebLoadManager(Context context, String url) {
        mUrl = url;
        mFinalHttp = new FinalHttp();
        // The timeout is 1000*30 = 30000 ms, and a retry count of 0 sends each request only once.
        mFinalHttp.configTimeout(1000*30);
        mFinalHttp.configRequestExecutionRetryCount(0);
        mContext = context;
        mEncoding = null;
    }
    
    public AbstractWebLoadManager(Context context, String url,String encoding) {
        mUrl = url;
        mFinalHttp = new FinalHttp();
        mFinalHttp.configTimeout(1000*30);
        mFinalHttp.configRequestExecutionRetryCount(0);
        mContext = context;
        mEncoding = encoding;
        mFinalHttp.configCharset(encoding);
    }

    /**
     * 启动请求数据
     */
    public void startManager() {
        if (mOnWebLoadListener != null) {
            mOnWebLoadListener.OnStart();
        }
        // GET goes through HttpRequestParser.getParamsMap(mUrl) rather than the raw URL, while the
        // POST overload below uses mUrl as it is.
        mFinalHttp.get(HttpRequestParser.getParamsMap(mUrl),ajaxCallBack);
    }
    
    /**
     * 启动请求数据
     */
    public void startManager(HttpEntity httpEntity) {
        if (mOnWebLoadListener != null) {
            mOnWebLoadListener.OnStart();
        }
        mFinalHttp.post(mUrl, httpEntity,null,ajaxCallBack);
    }

    /**
     * 添加请求数据监听
     * 
     * @param onWebLoadListener
     */
    public void setManagerListener(OnWebLoadListener<T> onWebLoadListener) {
        mOnWebLoadListener = onWebLoadListener;
    }

    private void stateOKPaser(String data) {
        if (mEncoding == null) {
            startJsonPaser(data);
        } else {
            try {
                // The response is already decoded with mEncoding. If that encoding is
                // unsupported, the listener is never called.
                String json = new String(data.getBytes(mEncoding), mEncoding);
                startJsonPaser(json);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    protected void startJsonPaser(String json) {
        new JSONPaserTask().execute(json);
    }

    /**
     * 解析success的json数据
     * 
     * @param json
     */
    protected abstract T paserJSON(final String json);

    /**
     * 解析JSON异步任务
     * 
     */
    private class JSONPaserTask extends AsyncTask<String, Void, T> {

        @Override
        protected T doInBackground(String... params) {
            return paserJSON(params[0]);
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

    /**
     * 底层数据管理需要的注册监听
     * 
     */
    public interface OnWebLoadListener<T> {

        void OnStart();

        void OnError(String errorMsg);

        void OnPaserComplete(final T t);

        void OnCancel();
    }

}
