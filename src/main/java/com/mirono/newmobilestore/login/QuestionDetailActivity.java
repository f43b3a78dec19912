/*
 * Shows one common-question entry passed from CommonQuestionActivity as the serializable "bean"
 * extra: f_cont as plain text in the title and r_cont rendered as HTML in the body. Without the
 * extra, both views keep their layout content.
 */
package com.mirono.newmobilestore.login;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.login.model.MessageBack;
import com.mirono.newmobilestore.util.StringUtil;

public class QuestionDetailActivity extends BaseActivity {

	MessageBack back;

	private TextView quTitle, quContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_message_detail);
		// The views are looked up before initData runs, because initData writes to them.
		initView();
		setTitleText("常见问题");
		back = (MessageBack) getIntent().getSerializableExtra("bean");
		if (back != null) {
			initData();
		}

	}

	private void initData() {

		quTitle.setText(back.getF_cont());
		if (!StringUtil.isNullOrWhitespaces(back.getR_cont())) {
			quContent.setText(Html.fromHtml(back.getR_cont()));
		}

	}

	private void initView() {

		quTitle = (TextView) findViewById(R.id.quTitle);
		quContent = (TextView) findViewById(R.id.quContent);

	}

}
