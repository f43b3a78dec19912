/*
 * Downloads an update package from the URL in the "downLoadUrl" extra and hands it to the system
 * installer. onCreate binds the views and starts downloadApkThread. That thread streams the
 * response into download/mobilelife.apk on external storage and posts messages to mHandler. The
 * handler redraws progress on the main thread and calls installApk when the stream ends. The
 * thread and the UI share only progress, progressNum and cancelUpdate.
 */
package com.mirono.newmobilestore.update;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.localapp.LappSave;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;

/**
 * app 更新 界面
 */
public class UpDateActivity extends BaseActivity {
	private static final int DOWNLOAD = 1;
	private static final int DOWNLOAD_FINISH = 2;
	private TextView update_text;
	private TextView num_text;
	private ProgressBar update_progressBar;
	private Button update_button;
	/* 下载保存路径 */
	private String mSavePath;
	/* 记录进度条数量 */
	private int progress;
	/* 是否取消更新 */
	private boolean cancelUpdate = false;
	private String progressNum = "";
	private static String DOWNLOAD_URL = "downLoadUrl";
	private String updateUrl;

	/**
	 * Runs on the thread that created the activity, so the download thread never touches views
	 * itself; it only sets progress and progressNum before posting a message.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 正在下载
			case DOWNLOAD:
				update_text.setText("正在更新:" + progress + "%");
				// 设置进度条位置
				update_progressBar.setProgress(progress);
				num_text.setText(progressNum);

				break;
			case DOWNLOAD_FINISH:
				Log.i("TAG", "DOWNLOAD_FINISH");
				// 安装文件
				installApk();
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update);
		updateUrl = getIntent().getStringExtra(DOWNLOAD_URL);

		update_text = (TextView) findViewById(R.id.update_text);
		update_progressBar = (ProgressBar) findViewById(R.id.update_progressBar);
		update_button = (Button) findViewById(R.id.update_button);
		num_text = (TextView) findViewById(R.id.num_text);

		// Closing the screen sets cancelUpdate, which the download loop checks after each chunk;
		// the loop then closes the streams without posting DOWNLOAD_FINISH, so nothing is
		// installed.
		update_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UpDateActivity.this.finish();
				cancelUpdate = true;

			}
		});

		downloadApkThread t = new downloadApkThread();
		t.start();

	}

	/**
	 * Scales a byte count by powers of 1024 and keeps two decimals, e.g. 1536 gives 1536/1024 =
	 * 1.5, formatted as "1.50K"; exactly zero short-circuits to "0B".
	 */
	public String FormetFileSize(long fileS) {
		String fileSizeString = "";
		if (fileS == 0) {
			fileSizeString = "0B";
		} else {
			DecimalFormat df = new DecimalFormat("#.00");
			if (fileS < 1024)
				fileSizeString = df.format((double) fileS) + "B";
			else if (fileS < 1048576)
				fileSizeString = df.format((double) fileS / 1024) + "K";
			else if (fileS < 1073741824)
				fileSizeString = df.format((double) fileS / 1048576) + "M";
			else
				fileSizeString = df.format((double) fileS / 1073741824) + "G";
		}
		return fileSizeString;
	}

	/**
	 * 下载apk
	 */
	private class downloadApkThread extends Thread {
		@Override
		public void run() {
			// If external storage is not mounted the whole block is skipped, so no message is ever
			// posted and the screen stays in its initial state.
			try {
				// 判断SD卡是否存在
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					// 获取存储卡的路径
					String sdpath = Environment.getExternalStorageDirectory()
							+ "/";
					mSavePath = sdpath + "download";
					URL url = new URL(updateUrl);
					// 创建连接
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.connect();
					// 获取文件大小
					int length = conn.getContentLength();
					// 创建输入流
					InputStream is = conn.getInputStream();

					File file = new File(mSavePath);
					// 判断文件目录是否存在
					if (!file.exists()) {
						file.mkdir();
					}
					// The same file name is used on every update, so FileOutputStream overwrites
					// any earlier download.
					File apkFile = new File(mSavePath, "mobilelife.apk");
					FileOutputStream fos = new FileOutputStream(apkFile);
					int count = 0;
					// 缓存
					byte buf[] = new byte[1024];
					// 写入到文件中
					do {
						// Progress is the share of bytes read against Content-Length, e.g. 512 of
						// 2048 bytes gives (512/2048)*100 = 25.
						int numread = is.read(buf);
						count += numread;
						// 计算进度条位置
						progress = (int) (((float) count / length) * 100);
						progressNum = String.format("(%s/%s)",
								FormetFileSize(count), FormetFileSize(length));
						// 更新进度
						mHandler.sendEmptyMessage(DOWNLOAD);
						// A read of zero or less is treated as the end, so the finish message
						// follows the last progress message and the loop exits before writing.
						if (numread <= 0) {
							// 下载完成
							mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
							break;
						}
						// 写入文件
						fos.write(buf, 0, numread);
					} while (!cancelUpdate);// 点击取消就停止下载.
					fos.close();
					is.close();
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 安装APK文件
	 */
	private void installApk() {
		// Reached on the main thread through DOWNLOAD_FINISH; LappSave.cleanLocalApp runs first,
		// before the file is even checked.
		LappSave.cleanLocalApp(UpDateActivity.this);
		File apkfile = new File(mSavePath, "mobilelife.apk");
		if (!apkfile.exists()) {
			return;
		}
		// 通过Intent安装APK文件
		Intent i = new Intent(Intent.ACTION_VIEW);
		// The installer is opened with a file URI and the package-archive MIME type, started in a
		// new task.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setAction(android.content.Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");

		startActivity(i);
		finish();
	}

}
