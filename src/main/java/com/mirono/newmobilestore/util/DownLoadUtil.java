/*
 * Downloads a file from a URL on a background thread while a dialog shows the percentage, then
 * opens it with the package installer. showDownloadDialog must be called first: it builds the
 * views that the handler and thread use, then starts downloadApkThread. The thread writes to a
 * download folder on external storage when it is mounted, otherwise to app-private storage. It
 * posts progress and finish messages to mHandler, which updates the views and calls installApk on
 * the thread that owns the handler. The cancel button sets cancelUpdate, which the copy loop
 * checks after each chunk.
 */
package com.mirono.newmobilestore.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mirono.mobilestore.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class DownLoadUtil {
	private Dialog mDownloadDialog;
	private String name;

	private static final int DOWNLOAD = 1;
	private static final int DOWNLOAD_FINISH = 2;
	private String mSavePath;
	private int progress;
	private boolean cancelUpdate = false;

	private TextView mtv;
	private Button mbt;
	private ProgressBar mProgress;
	private String str_url;
	private Activity activity;
	private String temp;
	public DownLoadUtil(String url, Activity activity1) {
		String fileName = "";
		try {
			fileName = URLEncoder.encode(url.substring(url.lastIndexOf("/") + 1,
					url.length()), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		name = fileName;
		str_url = url;
		activity = activity1;
		
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs this object, so
	 * view updates run there and not on the download thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD:
				mtv.setText("下载中" + progress + "%");
				mProgress.setProgress(progress);
				break;
			case DOWNLOAD_FINISH:
				installApk();
				break;
			default:
				break;
			}
		}
	};

	public void showDownloadDialog(String quylevel) {
		View view = LayoutInflater.from(activity).inflate(R.layout.softupdate_progress,
				null);
		mDownloadDialog = new Dialog(activity, R.style.userlogin);
		mProgress = (ProgressBar) view.findViewById(R.id.update_progress);
		mtv = (TextView) view.findViewById(R.id.update_tv);
		mtv.setText("正在下载");
		mbt = (Button) view.findViewById(R.id.update_bt);
		mbt.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				mDownloadDialog.dismiss();
				cancelUpdate = true;

			}
		});
		mDownloadDialog.setContentView(view);
		mDownloadDialog.show();
		new downloadApkThread().start();

	}

	private class downloadApkThread extends Thread {
		@Override
		public void run() {
			try {
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					String sdpath = Environment.getExternalStorageDirectory()
							+ "/";
					mSavePath = sdpath + "download";
					URL url = new URL(str_url);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.connect();
					int length = conn.getContentLength();
					InputStream is = conn.getInputStream();

					File file = new File(mSavePath);
					if (!file.exists()) {
						file.mkdirs();
					}
					String path1 = mSavePath + "/" + name;
					 // Removes ?, = and & from the whole path, including the folder part, and
					 // drops every dot. temp is also the path that installApk later opens.
					 temp = path1.replace("?", "").replace("=", "")
							.replace("&", "").replace(".","");
					File apkFile = new File(temp);
					if (!apkFile.exists()) {
						apkFile.createNewFile();
					}
					FileOutputStream fos = new FileOutputStream(apkFile);
					int count = 0;
					byte buf[] = new byte[1024];
					do {
						int numread = is.read(buf);
						count += numread;
						// Percentage of the reported content length read so far. For example, 512
						// of 2048 bytes gives 25.
						progress = (int) (((float) count / length) * 100);
						mHandler.sendEmptyMessage(DOWNLOAD);

						// A read of 0 or less ends the copy and sends the finish message that
						// triggers installApk. Leaving the loop through a cancel sends no finish
						// message.
						if (numread <= 0) {
							mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
							break;
						}
						fos.write(buf, 0, numread);
					} while (!cancelUpdate);
					fos.close();
					is.close();
				} else {
					// temp stays null on this path, so installApk finds the file by the cleaned
					// name through getFileStreamPath.
					mSavePath = null;
URL url = new URL(str_url);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.connect();
					int length = conn.getContentLength();
					InputStream is = conn.getInputStream();
					name = name.replace("?", "").replace("=", "")
							.replace("&", "").replace(".","");
					FileOutputStream fos = activity.openFileOutput(name,
							Activity.MODE_WORLD_READABLE);
					int count = 0;
					byte buf[] = new byte[1024];
					do {
						int numread = is.read(buf);
						count += numread;
						progress = (int) (((float) count / length) * 100);
						mHandler.sendEmptyMessage(DOWNLOAD);

						if (numread <= 0) {
							mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
							break;
						}
						fos.write(buf, 0, numread);
					} while (!cancelUpdate);
					fos.close();
					is.close();
				}
			} catch (MalformedURLException e) {
				Log.i("TAG", "MalformedURLException" + e.toString());
				e.printStackTrace();
			} catch (IOException e) {
				Log.i("TAG", "IOException" + e.toString());
				e.printStackTrace();
			}
			// Runs whether the copy finished, was cancelled, or stopped on a caught URL or I/O
			// exception.
			mDownloadDialog.dismiss();

		}
	};

	/**
	 * Picks the file by whether the external-storage branch set temp. If the file is absent it
	 * returns without doing anything; otherwise it starts a view intent with the package-archive
	 * MIME type in a new task.
	 */
	private void installApk() {

		File apkfile = null;

		if (temp == null){
			apkfile = activity.getFileStreamPath(name);
		
		}else {
			apkfile = new File(temp);}

		if (!apkfile.exists()) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		Uri uri = Uri.fromFile(apkfile);
		i.setDataAndType(uri, "application/vnd.android.package-archive");
		activity.startActivity(i);
	}
}
