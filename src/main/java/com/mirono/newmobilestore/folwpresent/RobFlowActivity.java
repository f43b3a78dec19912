/*
 * Lets the logged-in number grab flow with one button. Each tap sends a robFlow request for that
 * number and writes the reply message, or the error text, into rob_flow_text. A break leaves the
 * text as it was.
 */
package com.mirono.newmobilestore.folwpresent;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.bean.BaseBean;
import com.mirono.newmobilestore.folwpresent.backinterface.FlowPresentBack;
import com.mirono.newmobilestore.login.model.LoginModel;

/**
 * 抢流量: one tap asks the server to grab flow for the logged-in number and shows its answer.
 */
public class RobFlowActivity extends BaseActivity implements View.OnClickListener {
	private TextView rob_flow_text;
	private Button rob_flow_button;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_robflow);
		setTitleText("抢流量");
		rob_flow_text = (TextView) findViewById(R.id.rob_flow_text);
		rob_flow_button = (Button) findViewById(R.id.rob_flow_button);
		// The activity is its own listener, and the button is the only view it listens to.
		rob_flow_button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each tap sends its own request, and the text shows whichever answer arrives last.
		FlowPresentModel.getInstance().robFlow(LoginModel.getInstance().getUserInfo().getLoginPhone(),
				new FlowPresentBack<BaseBean>() {
					@Override
					public void nomalBack(BaseBean object) {
						// A normal reply shows the message the server sent.
						rob_flow_text.setText(object.getMessage());
					}

					@Override
					public void otherBreak() {
					}

					@Override
					public void error(String errorInfo) {
						// The error text replaces the text view's contents.
						rob_flow_text.setText(errorInfo);
					}
				}, this);
	}
}
