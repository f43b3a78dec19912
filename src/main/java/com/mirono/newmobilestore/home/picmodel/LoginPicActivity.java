/*
 * Same one-time layer pattern for the login hint: onCreate clears the login flag before anything
 * is shown, and tapping the image is the only way out.
 */
package com.mirono.newmobilestore.home.picmodel;

import android.os.Bundle;
import android.view.View;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;

public class LoginPicActivity extends BaseActivity {
	
	private View finish;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pop_toast);
		PicStatSave.setLoginPicFalse(getApplicationContext());
		finish = findViewById(R.id.imageView1);
		finish.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Swallows the back key; the layer closes only through the image tap.
	 */
	@Override
	public void onBackPressed() {
	}
}
