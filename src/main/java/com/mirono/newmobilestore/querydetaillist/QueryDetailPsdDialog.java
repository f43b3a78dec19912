/*
 * Dialog-style activity that asks for the detail password and returns it to the caller. Cancel
 * returns result code 0 with an empty intent; confirm with a non-blank field returns RESULT_OK
 * with the text under the extra "psd". Both paths remove the activity from ActivityStack before
 * finishing.
 */
package com.mirono.newmobilestore.querydetaillist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.ActivityStack;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.util.StringUtil;
import com.mirono.newmobilestore.util.ToastUtils;

public class QueryDetailPsdDialog extends BaseActivity implements
		android.view.View.OnClickListener {

	Button cancelBtn, confirmBtn;
	EditText psd_edt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_querydetail_psddialog);

		initView();
	}

	private void initView() {
		cancelBtn = (Button) findViewById(R.id.bt_cancle);
		cancelBtn.setOnClickListener(this);

		confirmBtn = (Button) findViewById(R.id.bt_ok);
		confirmBtn.setOnClickListener(this);

		psd_edt = (EditText) findViewById(R.id.code_edt);

	}

	@Override
	public void onClick(View v) {

		Intent i = new Intent();
		switch (v.getId()) {
		case R.id.bt_cancle:

			// Result 0 is neither RESULT_OK nor 1001, so QueryListActivity closes itself when this
			// dialog is cancelled.
			setResult(0, i);
			ActivityStack.getInstance().removeActivity(QueryDetailPsdDialog.this);
			finish();
			break;

		case R.id.bt_ok:

			// A blank entry keeps the dialog open.
			if(StringUtil.isNullOrWhitespaces(psd_edt.getText().toString()))
			{
				ToastUtils.showToast(QueryDetailPsdDialog.this, "请输入详单密码");
				return;
			}
			i.putExtra("psd", psd_edt.getText().toString());
			setResult(RESULT_OK, i);
			ActivityStack.getInstance().removeActivity(QueryDetailPsdDialog.this);
			finish();
			
			break;
		}

	}

}
