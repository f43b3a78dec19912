/*
 * Runs as a screen-wide dialog that downloads the apk at the "downloadUrl" extra to a file on
 * external storage using FinalHttp. It shows percentage progress and opens the saved file through
 * DownloadUtils on success. The download starts in onCreate and again whenever the base flush
 * callback fires. The returned HttpHandler is kept so that the back key and the button can stop
 * the transfer. The "isCheck" extra decides whether those two actions also close the dialog.
 */
package com.mirono.newmobilestore.speedtest;

import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.home.PopClass;
import com.mirono.newmobilestore.util.ToastUtil;

import java.io.File;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.HttpHandler;

public class UpdateDownloadDialogActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * The progress bar runs from 0 to 100 to match the percentage computed in onLoading.
	 */
	private static final int MAX_PROGRESS = 100;
	private ProgressBar mProgressBar;
	private String downloadUrl;
	Button btn;	
	HttpHandler<File> handler;
	/**
	 * Byte counts from the most recent onLoading call.
	 */
	long mcount;
	long mcurrent;
	FinalHttp finalHttp = new FinalHttp();
	private boolean isCheck;//是否是检测更新
	/**
	 * The name is fixed when the activity is constructed, so every retry from this instance writes
	 * to the same timestamp-named path.
	 */
	final String fileName = Environment.getExternalStorageDirectory().getPath()
			+ File.separator + System.currentTimeMillis() + ".apk";	


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams params = dialogWindow.getAttributes();
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		// The window width is set to the display width so that the dialog spans the screen.
		params.width = display.getWidth();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setAttributes(params);		
		mProgressBar = (ProgressBar) findViewById(R.id.update_progressBar);
		mProgressBar.setMax(MAX_PROGRESS);
		TextView textView=(TextView) findViewById(R.id.update_text);
		textView.setText("下载模块安装包");
		isCheck=getIntent().getBooleanExtra("isCheck", false);
		downloadUrl = getIntent().getStringExtra("downloadUrl");
		btn = (Button) findViewById(R.id.update_button);
		btn.setOnClickListener(this);	
		fianlDown();
		setFlushClick(new PopClass.FlushDo() {
			@Override
			public void flush() {
				fianlDown();
			}
		});
	}

	private void fianlDown() {
			// Each call replaces handler, so stop always targets the latest download.
			handler = finalHttp.download(downloadUrl, fileName, true,
					new AjaxCallBack<File>() {
						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							ToastUtil.showMessage(UpdateDownloadDialogActivity.this, "下载失败");
							finish();
						}

						@Override
						public void onLoading(long count, long current) {
							super.onLoading(count, current);
							mcount = count;
							mcurrent = current;
							// Multiplying before dividing keeps integer precision: 512000 of
							// 1024000 bytes gives 50. At 100 or more the activity finishes, and
							// onSuccess then opens the file with this activity as the context.
							int progress = (int) (100 * current / count);
							if (progress >=100) {// 下载完成
								finish();
							} else {
								mProgressBar.setProgress(progress);
							}
						}

						@Override
						public void onStart() {
							super.onStart();
						}

						@Override
						public void onSuccess(File t) {
							super.onSuccess(t);
							// 提示安装
							DownloadUtils.onOpen(UpdateDownloadDialogActivity.this, fileName);
						}

						@Override
						public AjaxCallBack<File> progress(boolean progress,
								int rate) {
							return super.progress(progress, rate);
						}
					});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed; in check mode it does nothing, otherwise it closes the
		// dialog and stops the download.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!isCheck) {
				finish();
				if (handler != null) {
					handler.stop();
				}			
			}
		}

		return true;
	}



	@Override
	public void onClick(View arg0) {
	    // In check mode, the button only stops the download and leaves the dialog open; otherwise
	    // it stops the download and closes the dialog.
	    if(isCheck){
	     if(handler!=null){
	    	 handler.stop();
	     }
	    }else {
	     if(handler!=null){
	    	 handler.stop();
	     }
	     finish();
	    }
	}
}
