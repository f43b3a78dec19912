/*
 * Shows one tariff service item passed in the intent as "bean", loads its detail XML and lets the
 * user order or unsubscribe it. The detail parse fills shared fields (order URL, dialog URL, SMS
 * type, area flag and area list) that the click path reads later, so clicking before the load
 * finishes can take a different branch. Without a dialog URL the flow is: code screen (request 0),
 * confirmation popup, then the order request. With one it is: confirmation popup, dialog URL
 * query, code screen (request 1), then the order request. Area-restricted services need an area
 * picked in DialogPhone first, and its code is added to the order URL.
 */
package com.mirono.newmobilestore.tariff;

import android.app.Dialog;
import android.content.DialogInterface;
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
import com.mirono.newmobilestore.bean.BaseBean;
import com.mirono.newmobilestore.flowchange.FlowItemBean;
import com.mirono.newmobilestore.home.flow.BusinessPhone;
import com.mirono.newmobilestore.home.flow.DialogPhone;
import com.mirono.newmobilestore.login.CodeResultActivity;
import com.mirono.newmobilestore.util.Popup;
import com.mirono.newmobilestore.util.StringUtil;
import com.mirono.newmobilestore.util.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MyTariffDetailActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Values of the "type" extra: TYPE shows name and description and still loads details, TYPE2
	 * turns the button into unsubscribe, TYPE3 only shows the item and hides the button; null or
	 * any other value falls to the plain load.
	 */
	public static final String TYPE = "0";
	public static final String TYPE1 = "1";
	public static final String TYPE2 = "2";//可退定
	public static final String TYPE3 = "main";//主套餐
	private TextView name;
	private TextView content;
	private Button submit;
	TariffServiceItemBean tariffServiceItemBean;
	private String submitUrl;
	private String dialogUrl;
	private FlowItemBean flowItemBean;
	/**
	 * Filled from every "district" tag and never cleared, so a repeated load would add duplicate
	 * areas.
	 */
	private List<BusinessPhone> businessPhones =new ArrayList<BusinessPhone>();
	/**
	 * True only when the last parsed "service" tag has attrType equal to "Yn40" ignoring case;
	 * decides whether an area must be picked.
	 */
	private boolean isBusinessPhones;
	BusinessPhone phone;
	/**
	 * Lets at most one code screen start per resume: getCode clears it and onResume sets it again.
	 */
	boolean canActivity=true;
	private Dialog dg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flowchangedetail);
		setTitleText("套餐详情");
		tariffServiceItemBean = (TariffServiceItemBean) getIntent()
				.getSerializableExtra("bean");
		// Without the bean nothing can be shown, so the activity ends; the return skips view
		// lookup and loading.
		if (tariffServiceItemBean == null) {
			ToastUtils.showToast(this, "暂不支持，请查看其他业务");
			finish();
			return;
		}
		String type = getIntent().getStringExtra("type");
		name = (TextView) findViewById(R.id.flowdetailname);
		content = (TextView) findViewById(R.id.flowdetailcontent);
		submit = (Button) findViewById(R.id.submit);
		submit.setOnClickListener(this);
		flowItemBean = new FlowItemBean();
		// Starts as the item content and is replaced by the loaded description; the confirmation
		// popup shows this text.
		flowItemBean.setMeal_name(tariffServiceItemBean.getContent());
		if(type != null && type.equals(TYPE)){
			name.setText("产品名称:" + tariffServiceItemBean.getName());
			content.setText("产品描述:" + tariffServiceItemBean.getContent());
			getData();
		}else if(type != null && type.equals(TYPE2)){
			submit.setText("退订");
			if(tariffServiceItemBean!= null && tariffServiceItemBean.getState() != null){
				// State "X" (any case) disables the unsubscribe button, but details still load.
				if(tariffServiceItemBean.getState().equalsIgnoreCase("X")){
					submit.setEnabled(false);
				}
			}
			getData();
		}else if(type != null && type.equals(TYPE3)){
			name.setText("产品名称:" + tariffServiceItemBean.getName());
			content.setText("产品描述:" + tariffServiceItemBean.getContent());
			submit.setVisibility(View.GONE);
		}else{
			getData();
		}
		
	}
	/**
	 * Sets the name at once, then fetches the item's detail URL; the parser callbacks write
	 * straight into this activity's fields and flowItemBean.
	 */
	private void getData(){
		name.setText("产品名称:"
				+ tariffServiceItemBean.getName());
		initAsyncTask(flowItemBean, tariffServiceItemBean.getDeturl(),
				new BaseXmlDoing<FlowItemBean>() {
					@Override
					public void startTagDo(String name, XmlPullParser pull,
							FlowItemBean object) {
						// A "service" tag carries the order and dialog URLs, the SMS type and the
						// area flag; the phone is cleared when no area is needed so an old pick is
						// not sent.
						if (name.equals("service")) {
							submitUrl = pull.getAttributeValue(null, "ordurl");
							dialogUrl = pull
									.getAttributeValue(null, "dialogurl");
							flowItemBean.setSmstype(pull.getAttributeValue(
									null, "smstype"));
							String attrType = pull.getAttributeValue(null, "attrType");
							if(!StringUtil.isNullOrWhitespaces(attrType) && attrType.equalsIgnoreCase("Yn40")){
								isBusinessPhones = true;
							}else{
								isBusinessPhones = false;
								phone = null;
							}
						} else if (name.equals("content")) {
							try {
								// Moves from the start tag to its text node so getText returns the
								// description; if next fails, getText reads the current event
								// instead.
								pull.next();
							} catch (XmlPullParserException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							flowItemBean.setMeal_infomation(pull.getText());
						} else if (name.equals("district")) {
							BusinessPhone address = new BusinessPhone();
							address.setPhone(pull.getAttributeValue(null, "chRelaCodeName"));
							address.setCode( pull.getAttributeValue(null, "chRelaCode"));
							businessPhones.add(address);
						}
					}

					@Override
					public void initXmlPull(XmlPullParser pull) {
					}

					@Override
					public void endTagDo(String name, XmlPullParser pull,
							FlowItemBean object) {

					}
				}, new NewBaseAsyncTask.AsyncTaskBack<FlowItemBean>() {

					@Override
					public void nomalBack(FlowItemBean result) {
						// On success the description is shown and also becomes the name used in
						// the confirmation text.
						if (result != null) {
							content.setText("产品描述:"
									+ flowItemBean.getMeal_infomation());
							flowItemBean.setMeal_name(flowItemBean.getMeal_infomation());
						}
					}

					@Override
					public void errorBack(String error) {
					}

					@Override
					public void backPress() {
					}
				});

	}

	@Override
	public void onClick(View v) {
		// With no dialog URL the code comes first, and only when the service gave an SMS type;
		// otherwise the user is warned and nothing starts.
		if (dialogUrl == null) {
			if (flowItemBean != null
					&& !StringUtil.isNullOrWhitespaces(flowItemBean
							.getSmstype())) {
				codeActivity(0);
			} else if (flowItemBean != null) {
				getToastPop("未检测到短信验证，保证安全，请稍后再试！");
			}
		} else {
			onClickSure("");
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes match the index passed to codeActivity: 0 continues to the confirmation
		// popup, 1 goes straight to the order request; a blank code is ignored.
		if (resultCode == RESULT_OK && data != null) {
			switch (requestCode) {
			case 0:
				String smscode = data.getStringExtra("smscode");
				if (!StringUtil.isNullOrWhitespaces(smscode)) {
					onClickSure(smscode);
				}
				break;
			case 1:
				String smscode1 = data.getStringExtra("smscode");
				if (!StringUtil.isNullOrWhitespaces(smscode1)) {
					BuyFlow(smscode1);
				}
				break;
			default:
				break;
			}
		}
	}
	private Popup popup;

	/**
	 * The popup text uses the button label, so it reads as ordering or unsubscribing; confirming
	 * closes it and passes the code on.
	 */
	public void onClickSure(final String smscode) {
		popup = new Popup(MyTariffDetailActivity.this, "温馨提示",
				"您是否要" + submit.getText().toString() + "套餐？描述：" + flowItemBean.getMeal_name(), new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						popup.cancel();
						onNextClick(v, smscode);
					}
				}, "确定");
		 popup.show();
	}

	public void onNextClick(View v, String smscode) {
		if (dialogUrl == null) {
			BuyFlow(smscode);
		} else {
			BaseBean bean = new BaseBean();
			// Queries the dialog URL; the parser adds nothing, so only the result's code and
			// message are read.
			initAsyncTask(bean, dialogUrl, new BaseXmlDoing<BaseBean>() {
				@Override
				public void startTagDo(String name, XmlPullParser pull,
						BaseBean object) {
				}

				@Override
				public void initXmlPull(XmlPullParser pull) {
				}

				@Override
				public void endTagDo(String name, XmlPullParser pull,
						BaseBean object) {
				}
			}, new NewBaseAsyncTask.AsyncTaskBack<BaseBean>() {

				@Override
				public void nomalBack(BaseBean result) {
					if (result != null) {
						// Code "-200501" goes straight to code entry, "0" asks yes/no with the
						// server message first, and any other code ends the flow silently.
						if ("-200501".equals(result.getCode())) {
							codeActivity(1);
						} else if ("0".equals(result.getCode())) {
							View view = getLayoutInflater().inflate(R.layout.popup_dialog, null);
							// Kept in a field so onPause can dismiss it.
							dg = new Dialog(MyTariffDetailActivity.this, R.style.userlogin);
							dg.setContentView(view);
							TextView title = ((TextView) view.findViewById(R.id.popup_title));
							title.setText("提示");
							TextView tv_content = ((TextView) view .findViewById(R.id.popup_content));
							tv_content.setText(result.getMessage());
							Button ok = (Button) view.findViewById(R.id.popup_bt_ok);
							ok.setText("是");
							Button cancle = (Button) view.findViewById(R.id.popup_bt_cancle);
							cancle.setText("否");
							dg.show();
							ok.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									codeActivity(1);
									dg.dismiss();
								}
							});
							cancle.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dg.dismiss();
								}
							});
						}
					}
				}

				@Override
				public void errorBack(String error) {
					ToastUtils.showToast(MyTariffDetailActivity.this, error);
					// A failed dialog query still continues to code entry after the toast.
					codeActivity(1);
				}

				@Override
				public void backPress() {
				}
			});
		}
	}

	/**
	 * For area-restricted services an area must be chosen first; closing the picker without a
	 * choice returns without opening the code screen. The choice is stored in phone for BuyFlow.
	 */
	private void codeActivity(final int index) {
		if (isBusinessPhones) {
			if (businessPhones != null && businessPhones.size() != 0) {
				final DialogPhone dialogPhone = DialogPhone.newInstance(
						MyTariffDetailActivity.this,
						businessPhones, "选择区域");
				dialogPhone
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								BusinessPhone dphone = dialogPhone
										.getBusinessPhone();
								if (dphone != null) {
									phone = dphone;
								} else {
									return;
								}
								getCode(index);
							}
						});
				dialogPhone.show();
			} else {

				getToastPop("该业务有区域限制，没有获取到可办理的区域信息，请稍后再试！");
			}
		} else {
			getCode(index);
		}
	}
	private void getCode(int index){
		if(canActivity){
			// The index becomes the request code that onActivityResult branches on.
			Intent i = new Intent(MyTariffDetailActivity.this, CodeResultActivity.class);
			i.putExtra("smstype", flowItemBean.getSmstype());
			startActivityForResult(i, index);
			canActivity=false;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		canActivity=true;
	}
	@Override
	public void onPause() {
		super.onPause();
		if (dg != null) {
			dg.dismiss();
		}
	}
	private void BuyFlow(String smscode) {
		// For example, order URL "u?a=1", code "1234" and area code "571" give
		// "u?a=1&smscode=1234&rateStr=571".
		String url=submitUrl + "&smscode=" + smscode;
		// An area-restricted order without a chosen area code stops here with a warning.
		if (isBusinessPhones) {
			if (phone == null
					|| StringUtil.isNullOrEmpty(phone
							.getCode())) {
				getToastPop("该业务有区域限制，请选择对应的区域！");
				return;
			} else {
				url=url + "&rateStr="
						+ phone.getCode();
			}
		}
		FlowItemBean bean = new FlowItemBean();
		NewBaseAsyncTask asyncTask = new NewBaseAsyncTask(false, bean, url,
				null, new BaseXmlDoing<FlowItemBean>() {
					@Override
					public void startTagDo(String name, XmlPullParser pull,
							FlowItemBean object) {
					}

					@Override
					public void initXmlPull(XmlPullParser pull) {
					}

					@Override
					public void endTagDo(String name, XmlPullParser pull,
							FlowItemBean object) {

					}
				}, new NewBaseAsyncTask.AsyncTaskBack<FlowItemBean>() {

					@Override
					public void nomalBack(FlowItemBean result) {
						// A null result shows the no-data message and keeps the screen open;
						// otherwise the server message is shown, RESULT_OK is returned to the
						// caller and the screen closes.
						if (result == null) {
							ToastUtils.showToast(getApplicationContext(),
									R.string.httpNoData);
						} else {
							ToastUtils.showToast(MyTariffDetailActivity.this,
									result.getMessage());
							setResult(RESULT_OK, new Intent());
							finish();
						}
					}

					@Override
					public void errorBack(String error) {
						// The toast goes to the activity on top of the stack because this one
						// finishes right after.
						ToastUtils.showToast(ActivityStack.getInstance()
								.theLast(), error);
						finish();
					}

					@Override
					public void backPress() {

					}
				});
		asyncTask.execute();
		
	}
}
