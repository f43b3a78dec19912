/*
 * Sends one HTTP POST per request to a fixed URL on a background thread and hands the parsed reply
 * to an optional listener. A subclass builds the request body and calls startManager. LoadTask
 * posts that body and reads a 200 reply as a string. It passes the string to the subclass's
 * paserJSON and returns the result. The listener's start runs before the request, and end receives
 * the parsed value, or null on a non-200 status or a network failure.
 */
package org.elderen.client.manager;

import android.os.AsyncTask;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public abstract class AbstractManager<T>{

	private String httpUrl;
	
	public AbstractManager(String httpUrl) {
		this.httpUrl=httpUrl;
	}
	
	/**
	 * Each call creates a new task, so several requests can run at once. The listener must be set
	 * before this call for start to fire.
	 */
	public void startManager(HttpEntity httpEntity){
		new LoadTask().execute(httpEntity);
	}
	
	class LoadTask extends AsyncTask<HttpEntity, Void, T>{
		@Override
		protected T doInBackground(HttpEntity... params) {
			HttpPost httpPost = new HttpPost(httpUrl);
			httpPost.setEntity(params[0]);
			HttpClient httpClient = new DefaultHttpClient();
			try {
				HttpResponse httpResponse = httpClient.execute(httpPost);
				if(httpResponse.getStatusLine().getStatusCode()==200){
					String result = EntityUtils.toString(httpResponse.getEntity());
					return paserJSON(result);
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Reached on any non-200 status or caught exception, so end is called with null.
			return null;
		}
		
		@Override
		protected void onPostExecute(final T result) {
			super.onPostExecute(result);
			if(onLoadListener!=null){
				onLoadListener.end(result);
			}
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(onLoadListener!=null){
				onLoadListener.start();
			}
		}
		
	}
	/**
	 * Runs on the background thread, and its return value becomes the task result passed to end.
	 */
	public abstract T paserJSON(String result);

	public void setLoadListener(OnLoadListener<T> onLoadListener) {
		this.onLoadListener = onLoadListener;
	}
	
	private OnLoadListener<T> onLoadListener;
	
	public interface OnLoadListener<T>{
		void start();
		void end(T result);
	}
}
