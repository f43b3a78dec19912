/*
 * Shows one flow package and lets the user order it or unsubscribe from it. An owned package (type
 * "have") shows its stored description and may offer unsubscribe. Any other package loads its
 * description, order URL and SMS type from deturl. Both actions first get an SMS code from
 * CodeResultActivity, then ask for confirmation in a Popup, then call the order or unsubscribe URL
 * with the code added. A success returns RESULT_OK and closes the screen.
 */
package com.mirono.newmobilestore.flowchange;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.ActivityStack;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.login.CodeResultActivity;
import com.mirono.newmobilestore.util.Popup;
import com.mirono.newmobilestore.util.StringUtil;
import com.mirono.newmobilestore.util.ToastUtils;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FlowChangeDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private FlowItemBean flowItemBean;
	private TextView content;
	private TextView name;
	private Button submit;
	private Button reback;

	private Popup popup;
	/**
	 * Order URL taken from the "ordurl" attribute of the detail response. It is null until that
	 * response has been parsed.
	 */
	private String submitUrl;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flowchangedetail);
		setTitleText("套餐详情");
		// The "bean" extra must be present, because the code below reads it without a null check.
		flowItemBean = (FlowItemBean) getIntent().getSerializableExtra("bean");
		String type = getIntent().getStringExtra("type");

		name = (TextView) findViewById(R.id.flowdetailname);
		content = (TextView) findViewById(R.id.flowdetailcontent);
		submit = (Button) findViewById(R.id.submit);
		reback = (Button) findViewById(R.id.reback);
		submit.setOnClickListener(this);

		// State "X" marks a package already unsubscribed, which the list shows as taking effect
		// next month. Unsubscribing again is disabled.
		if (flowItemBean.getState() != null
				&& flowItemBean.getState().equalsIgnoreCase("X")) {
			reback.setEnabled(false);
		}

		// Unsubscribe always asks for a code with SMS type "17" and uses request code 1, which
		// onActivityResult routes to unUrl.
		reback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i = new Intent(FlowChangeDetailActivity.this,
						CodeResultActivity.class);

				i.putExtra("smstype", "17");
				startActivityForResult(i, 1);
			}

		});

		name.setText("产品名称:" + flowItemBean.getMeal_name());

		// An owned package needs no network call. The order button is hidden, and the unsubscribe
		// button appears only when an unsubscribe URL was supplied.
		if ("have".equals(type)) {
			submit.setVisibility(View.GONE);

			content.setText(flowItemBean.getMeal_infomation());

			if (!StringUtil.isNullOrEmpty(flowItemBean.getUnurl())) {
				reback.setVisibility(View.VISIBLE);
			}

		} else {
			// A package that is not owned yet: its detail URL is fetched and parsed into this same
			// bean.
			initAsyncTask(flowItemBean, flowItemBean.getDeturl(),
					new BaseXmlDoing<FlowItemBean>() {

						public void startTagDo(String name, XmlPullParser pull,
								FlowItemBean object) {
							// The service tag gives the order URL and the SMS type. The order
							// button stays inactive until the SMS type is set.
							if (name.equals("service")) {
								submitUrl = pull.getAttributeValue(null,
										"ordurl");
								flowItemBean.setSmstype(pull.getAttributeValue(
										null, "smstype"));
							} else if (name.equals("content")) {
								// Moves from the content start tag to the event after it, which is
								// the text node when the element has a body.
								try {
									pull.next();
								} catch (XmlPullParserException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
								flowItemBean.setMeal_infomation(pull.getText());
							}
						}

						public void endTagDo(String name, XmlPullParser pull,
								FlowItemBean object) {

						}

						public void initXmlPull(XmlPullParser pull) {
						}
					}, new NewBaseAsyncTask.AsyncTaskBack<FlowItemBean>() {

						public void backPress() {
						}

						public void nomalBack(FlowItemBean result) {
							if (result == null) {
								ToastUtils.showToast(getApplicationContext(),
										R.string.httpNoData);
							} else {
								// Reads the description from flowItemBean, the object the task was
								// given to fill.
								content.setText("产品描述:"
										+ flowItemBean.getMeal_infomation());
							}
						}

						public void errorBack(String error) {
						}
					});
		}

	}

	/**
	 * Unsubscribes after the user confirms. The SMS code is added to the package's unsubscribe URL
	 * as a query parameter.
	 */
	private void unUrl(final String smscode) {
		popup = new Popup(this, "温馨提示", "您是否要退订该"
				+ flowItemBean.getMeal_name() + "套餐?", new View.OnClickListener() {

			public void onClick(View v) {
				popup.cancel();
				FlowItemBean bean = new FlowItemBean();
				// A new, empty bean receives the response. Only its message is used, for the
				// toast.
				initAsyncTask(
						bean,
						flowItemBean.getUnurl() + "&smscode=" + smscode,
						new BaseXmlDoing<FlowItemBean>() {

							public void startTagDo(String name,
									XmlPullParser pull, FlowItemBean object) {

							}

							public void endTagDo(String name,
									XmlPullParser pull, FlowItemBean object) {

							}

							public void initXmlPull(XmlPullParser pull) {
							}
						}, new NewBaseAsyncTask.AsyncTaskBack<FlowItemBean>() {

							public void backPress() {
							}

							public void nomalBack(FlowItemBean result) {
								if (result == null) {
									ToastUtils.showToast(
											getApplicationContext(),
											R.string.httpNoData);
								} else {
									ToastUtils.showToast(
											FlowChangeDetailActivity.this,
											result.getMessage());
									// RESULT_OK makes FlowChangeActivity reload its lists when
									// this screen was opened with request code 0.
									setResult(RESULT_OK);
									ActivityStack.getInstance().removeActivity(FlowChangeDetailActivity.this);
									finish();
								}
							}

							// On a failure the error is shown as a toast and the screen closes
							// without setting a result.
							public void errorBack(String error) {
								ToastUtils.showToast(
										FlowChangeDetailActivity.this, error);
								finish();
							}
						});
			}
		}, "确定");
		popup.show();
	}

	/**
	 * The order button does nothing until the SMS type has been parsed from the detail response.
	 * After that it asks for a code with request code 0.
	 */
	public void onClick(View v) {
		if (flowItemBean != null
				&& !StringUtil.isNullOrWhitespaces(flowItemBean.getSmstype())) {
			Intent i = new Intent(this, CodeResultActivity.class);
			i.putExtra("smstype", flowItemBean.getSmstype());
			startActivityForResult(i, 0);
		}
	}

	/**
	 * Code 0 leads to ordering and code 1 to unsubscribing. Either path needs RESULT_OK and a
	 * non-blank "smscode" extra.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && data != null) {
			switch (requestCode) {
			case 0:
				String smscode = data.getStringExtra("smscode");
				if (!StringUtil.isNullOrWhitespaces(smscode)) {
					onClickSure(smscode);
				}
				break;
			case 1:
				String smscodeu = data.getStringExtra("smscode");
				if (!StringUtil.isNullOrWhitespaces(smscodeu)) {
					unUrl(smscodeu);
				}
				break;
			}
		}
	}

	/**
	 * Orders the package after the user confirms. It works like unUrl but calls submitUrl, the
	 * order URL parsed from the detail response.
	 */
	public void onClickSure(final String smscode) {
		popup = new Popup(this, "温馨提示", "您是否要订购" + flowItemBean.getMeal_name()
				+ "套餐?", new View.OnClickListener() {

			public void onClick(View v) {
				popup.cancel();
				FlowItemBean bean = new FlowItemBean();
				initAsyncTask(bean, submitUrl + "&smscode=" + smscode,
						new BaseXmlDoing<FlowItemBean>() {

							public void startTagDo(String name,
									XmlPullParser pull, FlowItemBean object) {

							}

							public void endTagDo(String name,
									XmlPullParser pull, FlowItemBean object) {

							}

							public void initXmlPull(XmlPullParser pull) {
							}
						}, new NewBaseAsyncTask.AsyncTaskBack<FlowItemBean>() {

							public void backPress() {
							}

							public void nomalBack(FlowItemBean result) {
								if (result == null) {
									ToastUtils.showToast(
											getApplicationContext(),
											R.string.httpNoData);
								} else {
									ToastUtils.showToast(
											FlowChangeDetailActivity.this,
											result.getMessage());
									setResult(RESULT_OK);
									ActivityStack.getInstance().removeActivity(FlowChangeDetailActivity.this);
									finish();
								}
							}

							public void errorBack(String error) {
								ToastUtils.showToast(
										FlowChangeDetailActivity.this, error);
								finish();
							}
						});
			}
		}, "确定");
		popup.show();
	}
}
