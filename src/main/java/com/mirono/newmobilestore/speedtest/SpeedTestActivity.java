/*
 * Shows an introduction to the network test client and a start button. Tapping the button asks
 * SpeedTestUtil whether the client is installed. If it is, the client is opened and this page
 * closes. If not, UpdateDownloadDialogActivity is started to download the package from the
 * speedtest_plug_url string resource.
 */
package com.mirono.newmobilestore.speedtest;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;

public class SpeedTestActivity extends BaseActivity {

	private Button speedtest_start;
	private ScrollView speedtest_scrollView;
	private View title;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.activity_speedtest);
		setTitleText("网络感知");
		speedtest_scrollView=(ScrollView) findViewById(R.id.speedtest_scrollView);
		// Over-scroll is switched off only above Froyo, and the SuppressLint annotation covers
		// this call for older API levels.
		if (hasFroyo()) {
			speedtest_scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
		speedtest_introduce=(TextView) findViewById(R.id.speedtest_introduce);
		speedtest_introduce.setText("当用户点击马上参与，跳转到活动介绍页面。用户在活动页面点击参加活动，则旗舰店判断是否安装网络感知监测客户端，若未安装，会引导用户进行安装。否则进入网络感知监测客户端。\n活动介绍页面仅在用户未安装网络感知监测客户端的时候出现。");
		speedtest_start=(Button) findViewById(R.id.speedtest_start);
		speedtest_start.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!SpeedTestUtil.isInstall(SpeedTestActivity.this)) {
					showupdate();
				} else {
					SpeedTestUtil.toSpeedTest(SpeedTestActivity.this);
					finish();
				}
				
			}
		});
	}

	private TextView speedtest_introduce;

	private void showupdate() {
		Intent i = new Intent(this,
				UpdateDownloadDialogActivity.class);
		i.putExtra("downloadUrl",
				getString(R.string.speedtest_plug_url));
		// With isCheck false, the download dialog can be closed with the back key or its button.
		i.putExtra("isCheck", false);
		startActivity(i);
	}

	/**
	 * Returns true only for API levels strictly above FROYO, so a Froyo device itself returns
	 * false.
	 */
	public static boolean hasFroyo() {
		// Can use static final constants like FROYO, declared in later versions
		// of the OS since they are inlined at compile time. This is guaranteed
		// behavior.
		return Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO;
	}
}
