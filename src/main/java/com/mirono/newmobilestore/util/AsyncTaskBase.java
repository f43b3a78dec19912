/*
 * Wraps AsyncTask with a loading dialog and toast feedback. The dialog opens in onPreExecute. A
 * non-null result goes to doAfterWork, a null one shows the failure message, and the dialog closes
 * afterwards.
 */
package com.mirono.newmobilestore.util;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

public abstract class AsyncTaskBase<Input,Result> extends AsyncTask<Input, MyException, Result>{
	
	private Activity activity;
	private String failMSg;
	
	public AsyncTaskBase(Activity activity,int failMessageId) {
		this.activity=activity;
		this.failMSg=activity.getString(failMessageId);
	}
	public AsyncTaskBase(Activity activity,String failString) {
		this.activity=activity;
		this.failMSg=failString;
	}
	
	@Override
	protected void onPreExecute() {
		Loading.showloading(activity);


		super.onPreExecute();
	}
	
	@Override
	protected void onPostExecute(Result result) {
	
		super.onPostExecute(result);
		if(result!=null){
			doAfterWork(result);
		}else{
			failMsg();
		}
		Loading.dismissDialog();
	}
	
	private void failMsg() {
		Toast.makeText(activity, failMSg, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * The progress channel carries MyException instead of progress: publishing one shows its
	 * message, cancels the task and closes the dialog.
	 */
	@Override
	protected void onProgressUpdate(MyException... values) {
		super.onProgressUpdate(values);
		Toast.makeText(activity, values[0].getMessage(), Toast.LENGTH_LONG).show();
		this.cancel(true);
		Loading.dismissDialog();


	}
	
	@Override
	protected void onCancelled() {
		Loading.dismissDialog();
		this.cancel(true);
		super.onCancelled();
	}
	
	/**
	 * Only closes the dialog; the task itself keeps running.
	 */
	public void doCancel() {
		Loading.dismissDialog();
	}
	
	protected abstract void doAfterWork(Result result);

	@Override
	protected abstract Result doInBackground(Input... params);
}
